package com.evmebex.android.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.me.activity.ReUserInfoActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.base.UserSession;

import org.json.JSONArray;

/**
 * Login checks, the login screen, user profile pages and the follow state of the signed-in user.
 */
public class LoginHelper {

    public static boolean isLoggedIn() {
        return UserSession.isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Opens the login / register screen.
     */
    public static void login(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RegisterAndLoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goLogin(Context context) {
        login(context);
    }

    public static void goToLogin(Context context) {
        login(context);
    }

    public static void toLogin(Context context) {
        login(context);
    }

    public static void startLogin(Context context) {
        login(context);
    }

    /**
     * Opens the profile page of a user. fromChat tells that the page is opened from a chat with
     * that user; the profile page is the same either way.
     */
    public static void openUserProfile(Context context, String userId, boolean fromChat) {
        if (context == null || userId == null || userId.length() == 0) {
            return;
        }
        Intent intent = new Intent(context, ReUserInfoActivity.class);
        intent.putExtra("user_id", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUserPage(Context context, String userId, boolean fromChat) {
        openUserProfile(context, userId, fromChat);
    }

    public static void openUserInfo(Context context, String userId, boolean fromChat) {
        openUserProfile(context, userId, fromChat);
    }

    public static void openUserHome(Context context, String userId, boolean fromChat) {
        openUserProfile(context, userId, fromChat);
    }

    public static void openUserCenter(Context context, String userId, boolean fromChat) {
        openUserProfile(context, userId, fromChat);
    }

    public static void openUserCard(Context context, String userId, boolean fromChat) {
        openUserProfile(context, userId, fromChat);
    }

    public static void openUserDetail(Context context, String userId, boolean fromChat) {
        openUserProfile(context, userId, fromChat);
    }

    public static void toUserPage(Context context, String userId, boolean fromChat) {
        openUserProfile(context, userId, fromChat);
    }

    public static void showUserInfo(Context context, String userId, boolean fromChat) {
        openUserProfile(context, userId, fromChat);
    }

    /**
     * The marks (badges) of the signed-in user, as sent with chat messages.
     */
    public static JSONArray getMarks() {
        return UserInfoUtils.getUserMarkArray();
    }

    /**
     * After a follow or unfollow, the signed-in user's following and follower counts take the
     * values the server returned.
     */
    public static void updateFocusState(FocusonState state) {
        UserInfoBean info = UserSession.getUserInfo();
        if (state == null || info == null) {
            return;
        }
        if (state.getFollowing() != null) {
            info.setFollow_count(state.getFollowing());
        }
        if (state.getFollowers() != null) {
            info.setVermicelli_count(state.getFollowers());
        }
    }

    public static void updateFollowState(FocusonState state) {
        updateFocusState(state);
    }

    public static void saveFocusonState(FocusonState state) {
        updateFocusState(state);
    }

    public static void onFocusonStateChanged(FocusonState state) {
        updateFocusState(state);
    }

    /**
     * Stores a user that became a friend (mutual follow) among the contacts.
     */
    public static void addFriend(Object user) {
        if (user == null) {
            return;
        }
        User friend = JSON.parseObject(JSON.toJSONString(user), User.class);
        if (friend != null) {
            UserUtil.insertUserFromDB(friend);
        }
    }

    public static void saveUser(Object user) {
        addFriend(user);
    }
}
