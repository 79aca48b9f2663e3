package com.evmebex.android.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.RequestCallback;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.services.GetUserInfoService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.base.UserSession;
import com.evmebex.project.prefs.PreferenceUtil;

import java.util.HashMap;

/**
 * Profiles of users as last loaded: kept in memory and in the preferences (as JSON), so they
 * show before the server answers. Also the cached game roles of a user and the profile request
 * of the user page.
 */
public class UserInfoManager {

    private static final String KEY_USER_INFO = "user_info_model_";

    private static UserInfoManager instance;

    private final HashMap<String, V2UserInfoModel> users = new HashMap<String, V2UserInfoModel>();
    private GetUserInfoService userInfoRequest;

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    public synchronized V2UserInfoModel getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        V2UserInfoModel user = users.get(userId);
        if (user == null) {
            String json = PreferenceUtil.getString(AppMaster.getInstance().getAppContext(), KEY_USER_INFO + userId, null);
            if (json != null) {
                try {
                    user = JSON.parseObject(json, V2UserInfoModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (user != null) {
                    users.put(userId, user);
                }
            }
        }
        return user;
    }

    public synchronized void saveUserInfo(V2UserInfoModel user) {
        if (user == null || user.getUser_id() == null) {
            return;
        }
        users.put(user.getUser_id(), user);
        PreferenceUtil.putString(AppMaster.getInstance().getAppContext(), KEY_USER_INFO + user.getUser_id(), JSON.toJSONString(user));
    }

    /**
     * The bound game roles of a user, cached under the same key as the role list screens use.
     */
    public void saveGameInfo(String userId, V2GameInfoResult result) {
        AppUtils.cacheRolesList(userId, result);
    }

    public void removeGameInfo(String userId) {
        R.clearRolesCache(userId);
    }

    /**
     * After roles were bound or unbound, the signed-in user's profile is loaded again.
     */
    public void notifyGameInfoChanged(Context context) {
        R.requestProfileDetail(context);
    }

    /**
     * Loads a user's profile from the server; the callback gets the response text, or null with
     * the error.
     */
    public synchronized void requestUserInfo(Context context, String userId, final RequestCallback callback) {
        cancelRequest();
        userInfoRequest = new GetUserInfoService(context);
        userInfoRequest.setUserInfoParams(UserSession.getUserId(), UserSession.getToken(), userId);
        userInfoRequest.setCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
                if (callback != null) {
                    callback.onResult(isSuccess ? result : null, false, errorMessage);
                }
            }
        });
        ServiceManager.getInstance(context).addRequest(userInfoRequest);
    }

    public synchronized void cancelRequest() {
        if (userInfoRequest != null) {
            userInfoRequest.cancel();
            userInfoRequest = null;
        }
    }
}
