/* Stand-in for Session of the MagicWindow deep-link SDK (not served): notes which screen is in front; no session data is sent. */
package cn.magicwindow;

import android.content.Context;

public class Session {

    private static String resumedScreen;

    public static void onResume(Context context) {
        resumedScreen = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumedScreen)) {
            resumedScreen = null;
        }
    }
}
