package com.evmebex.android.utils;

import android.content.Context;

import com.evmebex.android.events.EventSyncGameFollowList;
import com.evmebex.android.link.LoginHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Whether the user may use the features that need an account, and the notice that the user's
 * games changed.
 */
public class AppInstallUtils {

    public static boolean isLogin() {
        return LoginHelper.isLoggedIn();
    }

    /**
     * Ready for account features (such as receiving a gift) when signed in.
     */
    public static boolean isReady() {
        return isLogin();
    }

    public static void handleNotReady(Context context) {
        LoginHelper.login(context);
    }

    /**
     * Sharing to friends inside the app needs an account.
     */
    public static boolean isAppInstalled() {
        return isLogin();
    }

    /**
     * A guest has no games to follow, so the game choice is skipped.
     */
    public static boolean isGameSelectSkipped() {
        return !isLogin();
    }

    public static void notifyGamesChanged() {
        EventBus.getDefault().post(new EventSyncGameFollowList());
    }
}
