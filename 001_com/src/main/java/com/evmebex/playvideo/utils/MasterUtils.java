package com.evmebex.playvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.evmebex.base.UserSession;

/**
 * Checks of the master video pages: the network, permissions, and that users do not chat with,
 * order from or send gifts to themselves.
 */
public final class MasterUtils {

    /** Permissions a picture page (type 1) needs before it may be left: none. */
    public static final String[] permissionsType1 = new String[0];

    /** Permissions a video page (type 2) needs before it may be left: none. */
    public static final String[] permissionsType2 = new String[0];

    /** Screens that, coming to the front, stop a picture page (type 1) of the video pages. */
    public static final String[] TYPE_ONE_FILTER_CLASSES = {
            "com.evmebex.playvideo.activity.MasterInfoActivity",
            "com.evmebex.android.share.ShareActivity",
            "com.evmebex.android.share.activity.ShareActivity",
            "com.evmebex.voice.activity.CallingActivity",
    };

    /** Screens that, coming to the front, stop a video page (type 2) of the video pages. */
    public static final String[] TYPE_TWO_FILTER_CLASSES = {
            "com.evmebex.playvideo.activity.MasterInfoActivity",
            "com.evmebex.android.share.ShareActivity",
            "com.evmebex.android.share.activity.ShareActivity",
            "com.evmebex.voice.activity.CallingActivity",
            "com.evmebex.android.video.PlayShortVideoActivity",
            "com.evmebex.android.video.PlayActivity",
    };

    /** No network. */
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;

    static final String SELF_MESSAGE = "不能对自己进行此操作";

    private MasterUtils() {
    }

    /** 0 without a network, 1 on Wi-Fi, 2 on mobile data. */
    public static int getNetState(Context context) {
        if (context == null) {
            return NET_NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    /** Whether every permission is granted (true for none). */
    public static boolean checkPermissions(Activity activity, String[] permissions) {
        if (activity == null || permissions == null) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether cls is one of classes. */
    public static boolean containsClass(String cls, String[] classes) {
        if (TextUtils.isEmpty(cls) || classes == null) {
            return false;
        }
        for (String c : classes) {
            if (cls.equals(c)) {
                return true;
            }
        }
        return false;
    }

    /** True (with a toast) when master godId is the user: no chat with oneself. */
    public static boolean checkChatBlocked(Context context, int godId) {
        return isSelf(context, godId);
    }

    /** True (with a toast) when master godId is the user: no order from oneself. */
    public static boolean checkOrderBlocked(Context context, int godId) {
        return isSelf(context, godId);
    }

    public static boolean interceptChat(Context context, int godId) {
        return isSelf(context, godId);
    }

    public static boolean interceptOrder(Context context, int godId) {
        return isSelf(context, godId);
    }

    /** True (with a toast) when master godId is the user: no gifts to oneself. */
    public static boolean interceptGift(Context context, int godId) {
        return isSelf(context, godId);
    }

    private static boolean isSelf(Context context, int godId) {
        String userId = UserSession.getUserId();
        if (godId > 0 && String.valueOf(godId).equals(userId)) {
            if (context != null) {
                Toast.makeText(context, SELF_MESSAGE, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }
}
