package com.evmebex.android.greendao.helper;

import com.evmebex.android.greendao.DatabaseManager;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.manager.UserInfoManager;
import com.green.dao.DaoSession;

import org.greenrobot.greendao.AbstractDao;

/**
 * The data that the app keeps on the device for its user.
 */
public class UserDataCleaner {

    /**
     * Deletes every row of the app database (contacts, strangers, blacklist, cached cards, icon
     * cache, drafts and the other cached server data); the app loads them from the server again.
     * The callback, when given, is called with true afterwards.
     */
    public static void clear(Callback callback) {
        DaoSession session = DatabaseManager.getInstance().getDaoSession();
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            dao.deleteAll();
        }
        session.clear();
        if (callback != null) {
            callback.call(true);
        }
    }

    /** The stored info of the user, or null. */
    public static V2UserInfoModel getUserInfo(String userId) {
        return UserInfoManager.getInstance().getUserInfo(userId);
    }
}
