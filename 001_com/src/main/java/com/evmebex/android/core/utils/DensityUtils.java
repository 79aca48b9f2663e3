package com.evmebex.android.core.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evmebex.android.common.MyApplication;

import java.security.MessageDigest;

/**
 * Screen sizes, app version, network state and the hashes of the request signatures.
 */
public class DensityUtils {

    private static Context app() {
        return MyApplication.getInstance().getApplicationContext();
    }

    public static int dip2px(Context context, int dip) {
        return SysUtils.dip2px(context, dip);
    }

    public static int dp2px(Context context, int dp) {
        return SysUtils.dip2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return SysUtils.dip2px(context, dp);
    }

    public static int getScreenWidth() {
        return app().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return app().getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isNetworkAvailable(Context context) {
        return IOUtils.isNetWorkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return IOUtils.isNetWorkConnected(context);
    }

    /**
     * 0 without a network, 1 on Wi-Fi, 2 on a mobile network.
     */
    public static int getNetworkType(Context context) {
        return com.evmebex.android.lib.utils.DeviceUtils.getNetworkType(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return SysUtils.isApkInstalled(context, packageName);
    }

    public static String getVersionName() {
        return SysUtils.getVersion(app());
    }

    public static String getAppVersion() {
        return SysUtils.getVersion(app());
    }

    public static int getVersionCode() {
        return SysUtils.getVersionCode();
    }

    /**
     * The part of a preference key that ties a setting to this app version.
     */
    public static String getKeyPart() {
        return getVersionName();
    }

    public static String md5(String text) {
        return SysUtils.stringToMD5(text);
    }

    /**
     * The SHA-1 of the text as lower-case hex; the request signature of the main API.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The signature of the upload credentials request, made like the main API's.
     */
    public static String sign(String text) {
        return hash(text);
    }

    /**
     * Base64 of the text, without line breaks.
     */
    public static String encode(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A one-line search field.
     */
    public static void setupEditText(EditText editText) {
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * A password field that takes no spaces.
     */
    public static void initEditText(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                return text.contains(" ") ? text.replace(" ", "") : null;
            }
        }});
    }
}
