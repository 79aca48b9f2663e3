/* Stand-in for the Tencent QQ Open SDK (not served; QQ sign-in and sharing are not rebuilt). */
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {

    /** No QQ screen ever ran, so a result handed in is reported to the listener as an error. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ is not available", null));
        }
        return true;
    }
}
