package com.evmebex.android.bind;

import android.content.Context;

import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.utils.UserInfoUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * What follows a bind or unbind of game roles, and the account check that comes before the
 * actions a guest can't take (they lead to the login screen).
 */
public class BindResultHelper {

    /**
     * A role was bound: the role lists reload.
     */
    public static void notifyBindSuccess() {
        EventBus.getDefault().post(new EventSyncBindRoleList());
    }

    public static void notifyGameBound() {
        notifyBindSuccess();
    }

    /**
     * The bound-role lists changed elsewhere (a web page): they reload.
     */
    public static void updateBindGames() {
        notifyBindSuccess();
    }

    /**
     * Keeps the roles an unbind left as the cached role list, then lets the lists reload.
     */
    public static void saveResult(V2GameInfoResult result) {
        if (result != null) {
            CacheManager.getInstance().addCache(new CacheData<V2GameInfoResult>("roles_list_new" + UserInfoUtils.getUserId(), result));
        }
        notifyBindSuccess();
    }

    public static boolean isLogin() {
        return LoginHelper.isLogin();
    }

    public static boolean isBound() {
        return isLogin();
    }

    public static boolean hasBoundAccount() {
        return isLogin();
    }

    public static void toLogin(Context context) {
        LoginHelper.toLogin(context);
    }

    public static void startBind(Context context) {
        toLogin(context);
    }

    public static void requestBind(Context context) {
        toLogin(context);
    }

    public static void openUserHome(Context context, String userId, boolean fromChat) {
        LoginHelper.openUserHome(context, userId, fromChat);
    }
}
