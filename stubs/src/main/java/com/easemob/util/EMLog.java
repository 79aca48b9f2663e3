/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.util;

import android.util.Log;

public class EMLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
