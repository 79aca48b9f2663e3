package com.evmebex.base;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.project.prefs.PreferenceUtil;
import com.google.gson.Gson;

import java.util.List;

/**
 * The signed-in user as the modules see it. Id, token, name, avatar and Gouhao are the login state
 * MyApplication keeps; the full profile is the one cached under "module_user_info".
 */
public class UserSession {

    private static final String USER_INFO_KEY = "module_user_info";

    private static int currentPage = -1;
    private static String updateTime;

    private static MyApplication app() {
        return MyApplication.getInstance();
    }

    private static Context context() {
        return app().getApplicationContext();
    }

    public static String getUserId() {
        String id = app().getUserId_2();
        return id == null ? "" : id;
    }

    public static String getCurrentUserId() {
        return getUserId();
    }

    /**
     * Clearing the id (an empty one) ends the session.
     */
    public static void setUserId(String userId) {
        if (StringUtils.isEmpty(userId)) {
            MyApplication.clearUserSession();
        }
    }

    public static String getToken() {
        String token = app().getToken();
        return token == null ? "" : token;
    }

    public static String getUserToken() {
        return getToken();
    }

    public static boolean isLoggedIn() {
        return !StringUtils.isEmptyOrNullStr(getUserId()) && !StringUtils.isEmptyOrNullStr(getToken());
    }

    /**
     * True when signed in; otherwise the sign-in screen is opened.
     */
    public static boolean checkLogin() {
        if (isLoggedIn()) {
            return true;
        }
        IntentManager.get().target(context(), "TARGET_REGISTER_AND_LOGIN").startActivity(context());
        return false;
    }

    public static boolean isCurrentUser(String userId) {
        return userId != null && userId.equals(getUserId());
    }

    public static boolean isSelf(String userId) {
        return isCurrentUser(userId);
    }

    public static boolean isSelfById(int userId) {
        return isCurrentUser(String.valueOf(userId));
    }

    /**
     * A master (god) id is valid when it is positive.
     */
    public static boolean isGodIdValid(int godId) {
        return godId > 0;
    }

    public static String getUserName() {
        return app().getUserName();
    }

    public static String getUsername() {
        return getUserName();
    }

    public static String getNickname() {
        return getUserName();
    }

    public static String getNickName() {
        return getUserName();
    }

    public static String getAvatar() {
        return app().getAvatar();
    }

    public static String getAvatarUrl() {
        return getAvatar();
    }

    public static String getGouhao() {
        return app().getGouhao();
    }

    public static String getGouHao() {
        return getGouhao();
    }

    public static void setGouhao(String gouhao) {
        app().setGouhao(gouhao);
    }

    // The avatar helpers of ImageLoader take the signed-in user's id as their "my user" argument.
    public static String getAvatarHost() {
        return getUserId();
    }

    public static String getAvatarConfig() {
        return getUserId();
    }

    public static String getAvatarOption() {
        return getUserId();
    }

    public static String getAvatarParam() {
        return getUserId();
    }

    public static String getAvatarKey() {
        return getUserId();
    }

    public static String getAvatarType() {
        return getUserId();
    }

    /**
     * The update time of the own profile, which versions the own avatar.
     */
    public static String getAvatarVersion() {
        return getUpdateTime();
    }

    public static int getDefaultAvatar() {
        return com.evmebex.image.ImageLoader.getInstance().getDefaultAvatarRes(getUserId());
    }

    /**
     * The cached full profile, or null when none is cached.
     */
    public static UserInfoBean getUserInfo() {
        String json = PreferenceUtil.getString(context(), USER_INFO_KEY, "");
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserInfoBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static UserInfoBean getCurrentUser() {
        return getUserInfo();
    }

    public static void saveUserInfo(UserInfoBean info) {
        PreferenceUtil.putString(context(), USER_INFO_KEY, info == null ? "" : new Gson().toJson(info));
    }

    public static void loadCurrentUser(Callback<UserInfoBean> callback) {
        loadUserInfo(callback);
    }

    /**
     * Hands over the cached profile; without one, it is requested first.
     */
    public static void loadUserInfo(Callback<UserInfoBean> callback) {
        UserInfoBean info = getUserInfo();
        if (info != null) {
            if (callback != null) {
                callback.call(info);
            }
        } else {
            requestUserInfo(callback);
        }
    }

    /**
     * Fetches the own profile (/profile/query), caches it and hands it over; null when the
     * request fails.
     */
    public static void requestUserInfo(final Callback<UserInfoBean> callback) {
        UserInfoRequest.request(getUserId(), getToken(), callback);
    }

    /**
     * Drops the cached profile and fetches it again.
     */
    public static void refresh(int reason) {
        requestUserInfo(null);
    }

    public static int getGender() {
        UserInfoBean info = getUserInfo();
        return info == null ? 0 : info.getGender();
    }

    public static int getSex() {
        return getGender();
    }

    public static String getUpdateTime() {
        if (!StringUtils.isEmpty(updateTime)) {
            return updateTime;
        }
        UserInfoBean info = getUserInfo();
        return info == null || info.getUpdate_time() == null ? "" : info.getUpdate_time();
    }

    public static void setUpdateTime(String time) {
        updateTime = time;
    }

    public static String getUt() {
        return getUpdateTime();
    }

    public static List<String> getAvatars() {
        UserInfoBean info = getUserInfo();
        return info == null ? null : info.getAvatars();
    }

    public static String getPhone() {
        String phone = PreferenceUtil.getString(context(), "user_phone" + getUserId(), "");
        if (StringUtils.isEmpty(phone)) {
            UserInfoBean info = getUserInfo();
            phone = info == null || info.getPhone() == null ? "" : info.getPhone();
        }
        return phone;
    }

    public static String getUserPhone() {
        return getPhone();
    }

    public static void setPhone(String phone) {
        PreferenceUtil.putString(context(), "user_phone" + getUserId(), phone == null ? "" : phone);
    }

    public static void savePhone(String phone) {
        setPhone(phone);
    }

    /**
     * The text shared when the user invites friends: the own share link.
     */
    public static String getShareConfig() {
        return app().getShareUrl();
    }

    // The screen or tab the user is on (-1 when none); the online-status reports read it.
    public static void setCurrentPage(int page) {
        currentPage = page;
    }

    public static void setSelectedPlayTab(int tab) {
        currentPage = tab;
    }

    public static int getSelectedPlayTab() {
        return currentPage;
    }

    public static void setPlayTabState(int state) {
        currentPage = state;
    }

    public static void setLastPage(int page) {
        currentPage = page;
    }

    public static void setIndex(int index) {
        currentPage = index;
    }

    public static void setState(int state) {
        currentPage = state;
    }

    public static void setStatSource(int source) {
        currentPage = source;
    }

    public static void setLoginType(int type) {
        currentPage = type;
    }

    public static void setLoginFrom(int from) {
        currentPage = from;
    }

    public static void updateFlag(int flag) {
        currentPage = flag;
    }

    public static void updateTab(int tab) {
        currentPage = tab;
    }
}
