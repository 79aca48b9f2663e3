package com.evmebex.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.utils.InputUtils;
import com.evmebex.im.sdk.util.Digest;
import com.evmebex.utils.TimeZoneUtils;

import java.util.List;

/**
 * The app's version, request signatures, the foreground check, and the set-up of phone number
 * inputs and chat lists.
 */
public class AppVersionUtil {

    public static String getVersionName() {
        return AppMaster.getInstance().getVersionName();
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static String getAppVersion() {
        return getVersionName();
    }

    public static long getVersionCode() {
        return AppMaster.getInstance().getVersionCode();
    }

    /**
     * The version of the React Native bundle in use: the one shipped with this app version.
     */
    public static String getJsBundleVersion(Context context) {
        return getVersionName();
    }

    /**
     * The signature of a request's sign string (see TimeZoneUtils.sign).
     */
    public static String getSign(String text) {
        return TimeZoneUtils.sign(text);
    }

    /**
     * SHA-1 of text as lower-case hex, for the requests that are signed that way.
     */
    public static String getSha1Sign(String text) {
        return Digest.compute(text, "SHA-1");
    }

    /**
     * True when a process of packageName is in the foreground.
     */
    public static boolean isForeground(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static void setupEditText(EditText editText) {
        InputUtils.initPhoneInput(editText);
    }

    public static void initEditText(EditText editText) {
        InputUtils.initPhoneInput(editText);
    }

    public static void setupPhoneInput(EditText editText) {
        InputUtils.initPhoneInput(editText);
    }

    public static void applyInputFilter(EditText editText) {
        InputUtils.initPhoneInput(editText);
    }

    /**
     * A chat list stays at its newest message when messages arrive while it is at the bottom.
     */
    public static void setupListView(ListView listView) {
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setStackFromBottom(false);
    }
}
