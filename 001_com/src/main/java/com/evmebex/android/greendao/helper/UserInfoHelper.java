package com.evmebex.android.greendao.helper;

import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.manager.UserInfoManager;

/**
 * The stored info of a user, under the name the older profile tab uses.
 */
public class UserInfoHelper {

    /** The stored info of the user, or null. */
    public static V2UserInfoModel getUserInfo(String userId) {
        return UserInfoManager.getInstance().getUserInfo(userId);
    }
}
