package com.evmebex.android.greendao;

import com.green.dao.DaoSession;

/**
 * Entry to the app's stored data for code that works on the session directly.
 */
public class GreenDaoManager {

    public static DaoSession getDaoSession() {
        return DatabaseManager.getInstance().getDaoSession();
    }

    public static GameInfoHelper getGameInfoManager() {
        return GameInfoHelper.getInstance();
    }
}
