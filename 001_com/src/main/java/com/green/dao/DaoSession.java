package com.green.dao;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.greendao.model.GameIconActivityEntity;
import com.evmebex.android.greendao.model.GameIconCheckUpdateEntity;
import com.evmebex.android.greendao.model.GameIconEntity;
import com.evmebex.android.greendao.model.GameIconFriendListEntity;
import com.evmebex.android.greendao.model.GameIconGroupThemeEntity;
import com.evmebex.android.greendao.model.GameIconProfileBindListEntity;
import com.evmebex.android.greendao.model.GameIconProfileQueryEntity;
import com.evmebex.android.greendao.model.GameIconsString;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.greendao.model.UserInfoModel;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.model.val.StringBlackUserGameIcon;
import com.evmebex.android.greendao.model.val.StringStrangerGameIcon;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * One session holds one DAO per entity type. All of them share the database given to the
 * constructor, and each has its own identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final DaoConfig gameIconActivityEntityDaoConfig;
    private final DaoConfig gameIconCheckUpdateEntityDaoConfig;
    private final DaoConfig gameIconEntityDaoConfig;
    private final DaoConfig gameIconFriendListEntityDaoConfig;
    private final DaoConfig gameIconGroupThemeEntityDaoConfig;
    private final DaoConfig gameIconProfileBindListEntityDaoConfig;
    private final DaoConfig gameIconProfileQueryEntityDaoConfig;
    private final DaoConfig gameIconsStringDaoConfig;
    private final DaoConfig userBlankModelDaoConfig;
    private final DaoConfig userInfoModelDaoConfig;
    private final DaoConfig v2StrangerModelDaoConfig;
    private final DaoConfig stringBlackUserGameIconDaoConfig;
    private final DaoConfig stringStrangerGameIconDaoConfig;

    private final UserDao userDao;
    private final GameIconActivityEntityDao gameIconActivityEntityDao;
    private final GameIconCheckUpdateEntityDao gameIconCheckUpdateEntityDao;
    private final GameIconEntityDao gameIconEntityDao;
    private final GameIconFriendListEntityDao gameIconFriendListEntityDao;
    private final GameIconGroupThemeEntityDao gameIconGroupThemeEntityDao;
    private final GameIconProfileBindListEntityDao gameIconProfileBindListEntityDao;
    private final GameIconProfileQueryEntityDao gameIconProfileQueryEntityDao;
    private final GameIconsStringDao gameIconsStringDao;
    private final UserBlankModelDao userBlankModelDao;
    private final UserInfoModelDao userInfoModelDao;
    private final V2StrangerModelDao v2StrangerModelDao;
    private final StringBlackUserGameIconDao stringBlackUserGameIconDao;
    private final StringStrangerGameIconDao stringStrangerGameIconDao;

    /**
     * daoConfigMap must hold a config for every DAO class used below. A missing entry makes get
     * return null, and the clone call then throws NullPointerException. The type argument decides
     * for every DAO whether loaded entities are cached by key. A new entity type needs a config
     * field, a clone with initIdentityScope, a DAO, a registerDao call, a clear entry and a
     * getter.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that the identity scope set up next belongs to this session
        // alone. The configs in the shared map stay untouched, and another session built from the
        // same map gets its own cache.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // This must run before the DAO is built from this config, because the DAO takes its
        // identity scope from the config when it is constructed.
        userDaoConfig.initIdentityScope(type);

        gameIconActivityEntityDaoConfig = daoConfigMap.get(GameIconActivityEntityDao.class).clone();
        gameIconActivityEntityDaoConfig.initIdentityScope(type);

        gameIconCheckUpdateEntityDaoConfig = daoConfigMap.get(GameIconCheckUpdateEntityDao.class).clone();
        gameIconCheckUpdateEntityDaoConfig.initIdentityScope(type);

        gameIconEntityDaoConfig = daoConfigMap.get(GameIconEntityDao.class).clone();
        gameIconEntityDaoConfig.initIdentityScope(type);

        gameIconFriendListEntityDaoConfig = daoConfigMap.get(GameIconFriendListEntityDao.class).clone();
        gameIconFriendListEntityDaoConfig.initIdentityScope(type);

        gameIconGroupThemeEntityDaoConfig = daoConfigMap.get(GameIconGroupThemeEntityDao.class).clone();
        gameIconGroupThemeEntityDaoConfig.initIdentityScope(type);

        gameIconProfileBindListEntityDaoConfig = daoConfigMap.get(GameIconProfileBindListEntityDao.class).clone();
        gameIconProfileBindListEntityDaoConfig.initIdentityScope(type);

        gameIconProfileQueryEntityDaoConfig = daoConfigMap.get(GameIconProfileQueryEntityDao.class).clone();
        gameIconProfileQueryEntityDaoConfig.initIdentityScope(type);

        gameIconsStringDaoConfig = daoConfigMap.get(GameIconsStringDao.class).clone();
        gameIconsStringDaoConfig.initIdentityScope(type);

        userBlankModelDaoConfig = daoConfigMap.get(UserBlankModelDao.class).clone();
        userBlankModelDaoConfig.initIdentityScope(type);

        userInfoModelDaoConfig = daoConfigMap.get(UserInfoModelDao.class).clone();
        userInfoModelDaoConfig.initIdentityScope(type);

        v2StrangerModelDaoConfig = daoConfigMap.get(V2StrangerModelDao.class).clone();
        v2StrangerModelDaoConfig.initIdentityScope(type);

        stringBlackUserGameIconDaoConfig = daoConfigMap.get(StringBlackUserGameIconDao.class).clone();
        stringBlackUserGameIconDaoConfig.initIdentityScope(type);

        stringStrangerGameIconDaoConfig = daoConfigMap.get(StringStrangerGameIconDao.class).clone();
        stringStrangerGameIconDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope. These same instances live as long
        // as the session and are what the getters return.
        userDao = new UserDao(userDaoConfig, this);
        gameIconActivityEntityDao = new GameIconActivityEntityDao(gameIconActivityEntityDaoConfig, this);
        gameIconCheckUpdateEntityDao = new GameIconCheckUpdateEntityDao(gameIconCheckUpdateEntityDaoConfig, this);
        gameIconEntityDao = new GameIconEntityDao(gameIconEntityDaoConfig, this);
        gameIconFriendListEntityDao = new GameIconFriendListEntityDao(gameIconFriendListEntityDaoConfig, this);
        gameIconGroupThemeEntityDao = new GameIconGroupThemeEntityDao(gameIconGroupThemeEntityDaoConfig, this);
        gameIconProfileBindListEntityDao = new GameIconProfileBindListEntityDao(gameIconProfileBindListEntityDaoConfig, this);
        gameIconProfileQueryEntityDao = new GameIconProfileQueryEntityDao(gameIconProfileQueryEntityDaoConfig, this);
        gameIconsStringDao = new GameIconsStringDao(gameIconsStringDaoConfig, this);
        userBlankModelDao = new UserBlankModelDao(userBlankModelDaoConfig, this);
        userInfoModelDao = new UserInfoModelDao(userInfoModelDaoConfig, this);
        v2StrangerModelDao = new V2StrangerModelDao(v2StrangerModelDaoConfig, this);
        stringBlackUserGameIconDao = new StringBlackUserGameIconDao(stringBlackUserGameIconDaoConfig, this);
        stringStrangerGameIconDao = new StringStrangerGameIconDao(stringStrangerGameIconDaoConfig, this);

        // registerDao maps each entity class to its DAO. The session's generic methods, which take
        // only an entity or its class, look up the DAO here. An entity class not registered has no
        // DAO in this session.
        registerDao(User.class, userDao);
        registerDao(GameIconActivityEntity.class, gameIconActivityEntityDao);
        registerDao(GameIconCheckUpdateEntity.class, gameIconCheckUpdateEntityDao);
        registerDao(GameIconEntity.class, gameIconEntityDao);
        registerDao(GameIconFriendListEntity.class, gameIconFriendListEntityDao);
        registerDao(GameIconGroupThemeEntity.class, gameIconGroupThemeEntityDao);
        registerDao(GameIconProfileBindListEntity.class, gameIconProfileBindListEntityDao);
        registerDao(GameIconProfileQueryEntity.class, gameIconProfileQueryEntityDao);
        registerDao(GameIconsString.class, gameIconsStringDao);
        registerDao(UserBlankModel.class, userBlankModelDao);
        registerDao(UserInfoModel.class, userInfoModelDao);
        registerDao(V2StrangerModel.class, v2StrangerModelDao);
        registerDao(StringBlackUserGameIcon.class, stringBlackUserGameIconDao);
        registerDao(StringStrangerGameIcon.class, stringStrangerGameIconDao);
    }
    
    /**
     * This empties the identity cache of every DAO, so later loads read rows from the database
     * instead of returning cached objects. Entity objects already handed out keep their field
     * values. Any config added to the constructor must be cleared here too, or its cache survives
     * clear.
     */
    public void clear() {
        userDaoConfig.clearIdentityScope();
        gameIconActivityEntityDaoConfig.clearIdentityScope();
        gameIconCheckUpdateEntityDaoConfig.clearIdentityScope();
        gameIconEntityDaoConfig.clearIdentityScope();
        gameIconFriendListEntityDaoConfig.clearIdentityScope();
        gameIconGroupThemeEntityDaoConfig.clearIdentityScope();
        gameIconProfileBindListEntityDaoConfig.clearIdentityScope();
        gameIconProfileQueryEntityDaoConfig.clearIdentityScope();
        gameIconsStringDaoConfig.clearIdentityScope();
        userBlankModelDaoConfig.clearIdentityScope();
        userInfoModelDaoConfig.clearIdentityScope();
        v2StrangerModelDaoConfig.clearIdentityScope();
        stringBlackUserGameIconDaoConfig.clearIdentityScope();
        stringStrangerGameIconDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the one DAO built in the constructor, never a new instance.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public GameIconActivityEntityDao getGameIconActivityEntityDao() {
        return gameIconActivityEntityDao;
    }

    public GameIconCheckUpdateEntityDao getGameIconCheckUpdateEntityDao() {
        return gameIconCheckUpdateEntityDao;
    }

    public GameIconEntityDao getGameIconEntityDao() {
        return gameIconEntityDao;
    }

    public GameIconFriendListEntityDao getGameIconFriendListEntityDao() {
        return gameIconFriendListEntityDao;
    }

    public GameIconGroupThemeEntityDao getGameIconGroupThemeEntityDao() {
        return gameIconGroupThemeEntityDao;
    }

    public GameIconProfileBindListEntityDao getGameIconProfileBindListEntityDao() {
        return gameIconProfileBindListEntityDao;
    }

    public GameIconProfileQueryEntityDao getGameIconProfileQueryEntityDao() {
        return gameIconProfileQueryEntityDao;
    }

    public GameIconsStringDao getGameIconsStringDao() {
        return gameIconsStringDao;
    }

    public UserBlankModelDao getUserBlankModelDao() {
        return userBlankModelDao;
    }

    public UserInfoModelDao getUserInfoModelDao() {
        return userInfoModelDao;
    }

    public V2StrangerModelDao getV2StrangerModelDao() {
        return v2StrangerModelDao;
    }

    public StringBlackUserGameIconDao getStringBlackUserGameIconDao() {
        return stringBlackUserGameIconDao;
    }

    public StringStrangerGameIconDao getStringStrangerGameIconDao() {
        return stringStrangerGameIconDao;
    }

}
