package com.evmebex.android.greendao;

import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.manager.UserInfoManager;

/**
 * The stored info of a user, under the names the newer profile screens use. The rows are those
 * of UserInfoManager.
 */
public class UserInfoDaoHelper {

    /** The stored info of the user, or null. */
    public static V2UserInfoModel getUserInfo(String userId) {
        return UserInfoManager.getInstance().getUserInfo(userId);
    }

    /** The stored info of the user, or null. */
    public static V2UserInfoModel getUserInfoById(String userId) {
        return UserInfoManager.getInstance().getUserInfo(userId);
    }

    /**
     * Clears the local data, as helper.UserDataCleaner does.
     */
    public static class UserDataCleaner extends com.evmebex.android.greendao.helper.UserDataCleaner {
    }
}
