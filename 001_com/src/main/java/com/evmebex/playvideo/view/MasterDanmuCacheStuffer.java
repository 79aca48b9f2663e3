package com.evmebex.playvideo.view;

import android.content.Context;

import com.evmebex.playvideo.listener.OperationListener;

/**
 * Draws the master pages' danmu (see MyCacheStuffer); the screen's listener may be null.
 */
public class MasterDanmuCacheStuffer extends MyCacheStuffer {

    private final OperationListener operationListener;

    public MasterDanmuCacheStuffer(Context context, OperationListener operationListener) {
        super(context);
        this.operationListener = operationListener;
    }

    public OperationListener getOperationListener() {
        return operationListener;
    }
}
