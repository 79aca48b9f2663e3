/*
 * Holds one lazily built instance of each manager class from the greendao.dao package, all
 * constructed with a single shared Context. Callers may call init once with any Context, which
 * stores its application context; otherwise verifiContext falls back to MyApplication's context.
 * Every getter except getV2LocationModelManagerInstance first runs verifiContext, then builds its
 * manager on the first call and returns that same object on every later call. The fields are
 * private and never reset here, so each manager, once built, lasts for the rest of the process.
 */
package com.evmebex.android.greendao;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.greendao.dao.GameIconActivityManager;
import com.evmebex.android.greendao.dao.GameIconCheckUpdateManager;
import com.evmebex.android.greendao.dao.GameIconEntityManager;
import com.evmebex.android.greendao.dao.GameIconFriendListManager;
import com.evmebex.android.greendao.dao.GameIconGroupThemeManager;
import com.evmebex.android.greendao.dao.GameIconManager;
import com.evmebex.android.greendao.dao.GameIconProfileBindListManager;
import com.evmebex.android.greendao.dao.GameIconProfileManager;
import com.evmebex.android.greendao.dao.PlayGameListEntityModelManager;
import com.evmebex.android.greendao.dao.StrangerModelManger;
import com.evmebex.android.greendao.dao.StringBlackUserGameIconManager;
import com.evmebex.android.greendao.dao.StringStrangerGameIconManager;
import com.evmebex.android.greendao.dao.UserBlankModelManager;
import com.evmebex.android.greendao.dao.UserInfoManager;
import com.evmebex.android.greendao.dao.UserManager;
import com.evmebex.android.greendao.dao.UserMarkInfoModelManager;
import com.evmebex.android.greendao.dao.V2CreateGroupInfoModelManager;
import com.evmebex.android.greendao.dao.V2GameInfoEntityModelManager;
import com.evmebex.android.greendao.dao.V2LocationModelManager;
import com.evmebex.android.greendao.dao.V2MedalModelManager;
import com.evmebex.android.greendao.dao.V2QueryUserGroupDetailModelManager;
import com.evmebex.android.greendao.dao.V2TagsModelManager;

public class DaoUtils {

    private static UserManager userManager;

    private static GameIconManager gameIconManager;

    private static UserInfoManager userInfoManager;

    private static GameIconProfileManager gameIconProfileManager;

    private static GameIconActivityManager gameIconActivityManager;

    private static GameIconEntityManager gameIconEntityManager;

    private static GameIconProfileBindListManager gameIconProfileBindListManager;

    /**
     * Holds a GameIconGroupThemeManager, returned by getGameIconUserThemeManager.
     */
    private static GameIconGroupThemeManager gameIconUserThemeManager;

    private static GameIconCheckUpdateManager gameiconCheckUpdateManager;

    private static GameIconFriendListManager gameIconFriendListManager;

    private static V2LocationModelManager v2LocationModelManager;

    private static UserMarkInfoModelManager userMarkInfoModelManager;

    private static V2GameInfoEntityModelManager v2GameInfoEntityModelManager;

    /**
     * The field has its type's name; in an expression such as the null check below, the name means
     * this field, while after new it names the class.
     */
    private static PlayGameListEntityModelManager PlayGameListEntityModelManager;

    private static V2TagsModelManager v2TagsModelManager;

    private static V2QueryUserGroupDetailModelManager v2QueryUserGroupDetailModelManager;

    private static V2CreateGroupInfoModelManager v2CreateGroupInfoModelManager;

    private static V2MedalModelManager v2MedalModelManager;

    private static UserBlankModelManager userBlankModelManager;

    /**
     * Holds the StringBlackUserGameIconManager returned by
     * getStringBlackUserGameIconManagerInstance.
     */
    private static StringBlackUserGameIconManager blackUserGameIconManager;

    private static StringStrangerGameIconManager stringStrangerGameIconManager;

    private static StrangerModelManger strangerModelManger;

    /**
     * Public and static, so any code can read it; init stores only an application context here.
     */
    public static Context context;

    /**
     * May be called again; context is replaced, but managers already built are not rebuilt with
     * the new one.
     */
    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /**
     * Replaces context only while it is null, so a context set through init is kept.
     */
    public static void verifiContext() {
        if (context == null) {
            context = MyApplication.getInstance().getApplicationContext();
        }
    }

    /**
     * Pattern shared by the getters below: ensure context, build the manager once, then return the
     * cached one.
     */
    public static UserManager getUserManager() {
        verifiContext();
        if (userManager == null) {
            userManager = new UserManager(context);
        }
        return userManager;
    }

    /**
     * The first call fixes the context the GameIconManager is constructed with.
     */
    public static GameIconManager getGameIconInstance(){
        verifiContext();
        if (gameIconManager == null) {
            gameIconManager = new GameIconManager(context);
        }
        return gameIconManager;
    }

    /**
     * Builds the UserInfoManager on first use and returns it afterwards.
     */
    public static UserInfoManager getUserInfoManagerInstance() {
        verifiContext();
        if (userInfoManager == null) {
            userInfoManager = new UserInfoManager(context);
        }
        return userInfoManager;
    }

    /**
     * Later calls return the same GameIconProfileManager.
     */
    public static GameIconProfileManager getGameIconProfileManager() {
        verifiContext();
        if (gameIconProfileManager == null) {
            gameIconProfileManager = new GameIconProfileManager(context);
        }
        return gameIconProfileManager;
    }


    /**
     * Same lazy creation for the GameIconEntityManager.
     */
    public static GameIconEntityManager getGameIconEntityManager() {
        verifiContext();
        if (gameIconEntityManager == null) {
            gameIconEntityManager = new GameIconEntityManager(context);
        }
        return gameIconEntityManager;
    }

    /**
     * Builds the GameIconProfileBindListManager once, on first use.
     */
    public static GameIconProfileBindListManager getGameIconProfileBindListManager(){
        verifiContext();
        if (gameIconProfileBindListManager == null) {
            gameIconProfileBindListManager = new GameIconProfileBindListManager(context);
        }
        return gameIconProfileBindListManager;
    }

    /**
     * Lazily builds the GameIconGroupThemeManager stored in gameIconUserThemeManager.
     */
    public static GameIconGroupThemeManager getGameIconUserThemeManager() {
        verifiContext();
        if (gameIconUserThemeManager == null) {
            gameIconUserThemeManager = new GameIconGroupThemeManager(context);
        }
        return gameIconUserThemeManager;
    }

    /**
     * Builds the GameIconCheckUpdateManager on its first request.
     */
    public static GameIconCheckUpdateManager getGameIconCheckUpdateManager() {
        verifiContext();
        if (gameiconCheckUpdateManager == null) {
            gameiconCheckUpdateManager = new GameIconCheckUpdateManager(context);
        }
        return gameiconCheckUpdateManager;
    }


    /**
     * Returns the single GameIconFriendListManager, creating it when absent.
     */
    public static GameIconFriendListManager getGameIconFriendListManager() {
        verifiContext();
        if (gameIconFriendListManager == null) {
            gameIconFriendListManager = new GameIconFriendListManager(context);
        }
        return gameIconFriendListManager;
    }


    /**
     * Same pattern for the GameIconActivityManager.
     */
    public static GameIconActivityManager getGameIconActivityManager() {
        verifiContext();
        if (gameIconActivityManager == null) {
            gameIconActivityManager = new GameIconActivityManager(context);
        }
        return gameIconActivityManager;
    }


    /**
     * Skips verifiContext and builds its manager from context as it stands, so it depends on init
     * or another getter having run first.
     */
    public static V2LocationModelManager getV2LocationModelManagerInstance() {
        if (v2LocationModelManager == null) {
            v2LocationModelManager = new V2LocationModelManager(context);
        }
        return v2LocationModelManager;
    }

    /**
     * Lazily builds the UserMarkInfoModelManager.
     */
    public static UserMarkInfoModelManager getUserMarkInfoModelManagerInstance() {
        verifiContext();
        if (userMarkInfoModelManager == null) {
            userMarkInfoModelManager = new UserMarkInfoModelManager(context);
        }
        return userMarkInfoModelManager;
    }

    /**
     * Returns the shared V2GameInfoEntityModelManager, building it on first use.
     */
    public static V2GameInfoEntityModelManager getV2GameInfoEntityModelManagerInstance() {
        verifiContext();
        if (v2GameInfoEntityModelManager == null) {
            v2GameInfoEntityModelManager = new V2GameInfoEntityModelManager(context);
        }
        return v2GameInfoEntityModelManager;
    }

    /**
     * Each name in the check and return refers to the static field, not the class.
     */
    public static PlayGameListEntityModelManager getPlayGameListEntityModelManagerInstance() {
        verifiContext();
        if (PlayGameListEntityModelManager == null) {
            PlayGameListEntityModelManager = new PlayGameListEntityModelManager(context);
        }
        return PlayGameListEntityModelManager;
    }

    /**
     * Builds the V2TagsModelManager once.
     */
    public static V2TagsModelManager getV2TagsModelManagerInstance() {
        verifiContext();
        if (v2TagsModelManager == null) {
            v2TagsModelManager = new V2TagsModelManager(context);
        }
        return v2TagsModelManager;
    }

    /**
     * Same lazy creation for the V2QueryUserGroupDetailModelManager.
     */
    public static V2QueryUserGroupDetailModelManager getV2QueryUserGroupDetailModelManagerInstance() {
        verifiContext();
        if (v2QueryUserGroupDetailModelManager == null) {
            v2QueryUserGroupDetailModelManager = new V2QueryUserGroupDetailModelManager(context);
        }
        return v2QueryUserGroupDetailModelManager;
    }

    /**
     * Returns the single V2CreateGroupInfoModelManager, creating it if absent.
     */
    public static V2CreateGroupInfoModelManager getV2CreateGroupInfoModelManagerInstance() {
        verifiContext();
        if (v2CreateGroupInfoModelManager == null) {
            v2CreateGroupInfoModelManager = new V2CreateGroupInfoModelManager(context);
        }
        return v2CreateGroupInfoModelManager;
    }

    /**
     * Lazily builds the V2MedalModelManager.
     */
    public static V2MedalModelManager getV2MedalModelManagerInstance() {
        verifiContext();
        if (v2MedalModelManager == null) {
            v2MedalModelManager = new V2MedalModelManager(context);
        }
        return v2MedalModelManager;
    }

    /**
     * Builds the UserBlankModelManager on first use and reuses it.
     */
    public static UserBlankModelManager getUserBlankModelManagerInstance() {
        verifiContext();
        if (userBlankModelManager == null) {
            userBlankModelManager = new UserBlankModelManager(context);
        }
        return userBlankModelManager;
    }

    /**
     * Creates the StringBlackUserGameIconManager into blackUserGameIconManager once.
     */
    public static StringBlackUserGameIconManager getStringBlackUserGameIconManagerInstance() {
        verifiContext();
        if (blackUserGameIconManager == null) {
            blackUserGameIconManager = new StringBlackUserGameIconManager(context);
        }
        return blackUserGameIconManager;
    }

    /**
     * Same pattern for the StringStrangerGameIconManager.
     */
    public static StringStrangerGameIconManager getStringStrangerGameIconManagerInstance() {
        verifiContext();
        if (stringStrangerGameIconManager == null) {
            stringStrangerGameIconManager = new StringStrangerGameIconManager(context);
        }
        return stringStrangerGameIconManager;
    }

    /**
     * Lazily builds the StrangerModelManger, with the class's spelling kept in the getter name.
     */
    public static StrangerModelManger getStrangerModelMangerInstance() {
        verifiContext();
        if (strangerModelManger == null) {
            strangerModelManger = new StrangerModelManger(context);
        }
        return strangerModelManger;
    }

}
