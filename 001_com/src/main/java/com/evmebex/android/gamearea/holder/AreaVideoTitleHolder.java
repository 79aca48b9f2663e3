package com.evmebex.android.gamearea.holder;

import android.view.View;

import com.evmebex.android.gamearea.view.GameAreaVideoTitle;

/**
 * 游戏区视频列表标头
 */
public class AreaVideoTitleHolder extends GameAreaHolder {
    public GameAreaVideoTitle videoTitleView;

    protected AreaVideoTitleHolder() {
        super(null,0);
    }

    @Override
    protected void bindView(View itemView) {
        // Runs inside the base constructor, so videoTitleView must keep no field initializer.
        videoTitleView = (GameAreaVideoTitle)itemView;
    }
}
