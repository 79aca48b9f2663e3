package com.evmebex.android.share;

import cn.sharesdk.onekeyshare.OnShareCallback;

/**
 * A page that runs the JS parameter of a finished share as script.
 */
public interface JsCallback extends OnShareCallback {

    void executeJs(String js);

    @Override
    default void onShareCallback(String msg) {
        executeJs(msg);
    }
}
