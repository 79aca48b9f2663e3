package com.evmebex.android.greendao;

import android.content.Context;

import com.evmebex.android.greendao.dao.GameIconActivityManager;
import com.evmebex.android.greendao.dao.GameIconCheckUpdateManager;
import com.evmebex.android.greendao.dao.GameIconEntityManager;
import com.evmebex.android.greendao.dao.GameIconFriendListManager;
import com.evmebex.android.greendao.dao.GameIconGroupThemeManager;
import com.evmebex.android.greendao.dao.GameIconManager;
import com.evmebex.android.greendao.dao.GameIconProfileBindListManager;
import com.evmebex.android.greendao.dao.GameIconProfileManager;
import com.evmebex.android.greendao.dao.PhoneContactManager;
import com.evmebex.android.greendao.dao.StringBlackUserGameIconManager;
import com.evmebex.android.greendao.dao.StringStrangerGameIconManager;
import com.evmebex.android.greendao.dao.UserBlankModelManager;
import com.evmebex.android.greendao.dao.UserManager;
import com.evmebex.android.greendao.model.UserInfoModel;
import com.evmebex.android.me.DBManager.MyFeedManager;
import com.evmebex.android.me.DBManager.MyJoinManager;
import com.evmebex.android.me.DBManager.MyMessageManager;

/**
 * The managers of the stored data under the names that the newer screens use. The managers that
 * DaoUtils already keeps come from there, so each manager exists once per process.
 */
public class DaoSessionManager {

    private static DaoSessionManager instance;

    private static PhoneContactManager phoneContactManager;
    private static MyMessageManager msgDao;
    private static MyFeedManager feedDao;
    private static MyJoinManager joinDao;

    public static synchronized DaoSessionManager getInstance() {
        if (instance == null) {
            instance = new DaoSessionManager();
        }
        return instance;
    }

    /**
     * Opens the database and keeps the application context for the managers.
     */
    public static void init(Context context) {
        DaoUtils.init(context);
        DatabaseManager.getInstance().init(context);
    }

    /**
     * Stores the user card, replacing the stored card of the same user.
     */
    public void saveUserInfo(UserInfoModel userInfoModel) {
        DaoUtils.getUserInfoManagerInstance().insertOrReplace(userInfoModel);
    }

    public static UserManager getUserManager() {
        return DaoUtils.getUserManager();
    }

    public static GameIconManager getGameIconManager() {
        return DaoUtils.getGameIconInstance();
    }

    public static StringBlackUserGameIconManager getStringBlackUserGameIconManager() {
        return DaoUtils.getStringBlackUserGameIconManagerInstance();
    }

    public static StringStrangerGameIconManager getStringStrangerGameIconManager() {
        return DaoUtils.getStringStrangerGameIconManagerInstance();
    }

    public static UserBlankModelManager getUserBlankModelManager() {
        return DaoUtils.getUserBlankModelManagerInstance();
    }

    public static GameIconEntityManager getGameIconDao() {
        return DaoUtils.getGameIconEntityManager();
    }

    public static GameIconProfileManager getProfileQueryDao() {
        return DaoUtils.getGameIconProfileManager();
    }

    public static GameIconProfileBindListManager getProfileBindlistDao() {
        return DaoUtils.getGameIconProfileBindListManager();
    }

    public static GameIconGroupThemeManager getGroupUserThemeDao() {
        return DaoUtils.getGameIconUserThemeManager();
    }

    public static GameIconActivityManager getActivityGamesDao() {
        return DaoUtils.getGameIconActivityManager();
    }

    public static GameIconCheckUpdateManager getFiveCheckUpdateDao() {
        return DaoUtils.getGameIconCheckUpdateManager();
    }

    public static GameIconFriendListManager getFriendListDao() {
        return DaoUtils.getGameIconFriendListManager();
    }

    public static synchronized PhoneContactManager getPhoneContactManager() {
        DaoUtils.verifiContext();
        if (phoneContactManager == null) {
            phoneContactManager = new PhoneContactManager(DaoUtils.context);
        }
        return phoneContactManager;
    }

    public static synchronized MyMessageManager getMsgDao() {
        DaoUtils.verifiContext();
        if (msgDao == null) {
            msgDao = new MyMessageManager(DaoUtils.context);
        }
        return msgDao;
    }

    public static synchronized MyFeedManager getFeedDao() {
        DaoUtils.verifiContext();
        if (feedDao == null) {
            feedDao = new MyFeedManager(DaoUtils.context);
        }
        return feedDao;
    }

    public static synchronized MyJoinManager getJoinDao() {
        DaoUtils.verifiContext();
        if (joinDao == null) {
            joinDao = new MyJoinManager(DaoUtils.context);
        }
        return joinDao;
    }
}
