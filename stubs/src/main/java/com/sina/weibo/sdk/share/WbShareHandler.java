/* Stand-in for the Weibo SDK 4.x (not served; Weibo sign-in and sharing are not rebuilt). */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

public class WbShareHandler {

    private final Activity activity;
    private int progressColor;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    /** There is no Weibo client to register with. */
    public boolean registerApp() {
        return false;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
    }

    /** No share was made, so a returning intent is reported as a failure. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback != null) {
            callback.onWbShareFail();
        }
    }
}
