/* Stand-in for MobTech tools (com.mob.tools, shipped with ShareSDK; not served). */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Delivers a message to a callback on the main thread. */
public class UIHandler {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static boolean sendMessage(final Message msg, final Handler.Callback callback) {
        return MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.handleMessage(msg);
            }
        });
    }
}
