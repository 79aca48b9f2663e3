package com.green.dao;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 115): knows all DAOs and hands out sessions on one database.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 115;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        Tables.createAllTables(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(GameIconActivityEntityDao.class);
        registerDaoClass(GameIconCheckUpdateEntityDao.class);
        registerDaoClass(GameIconEntityDao.class);
        registerDaoClass(GameIconFriendListEntityDao.class);
        registerDaoClass(GameIconGroupThemeEntityDao.class);
        registerDaoClass(GameIconProfileBindListEntityDao.class);
        registerDaoClass(GameIconProfileQueryEntityDao.class);
        registerDaoClass(GameIconsStringDao.class);
        registerDaoClass(UserBlankModelDao.class);
        registerDaoClass(UserInfoModelDao.class);
        registerDaoClass(V2StrangerModelDao.class);
        registerDaoClass(StringBlackUserGameIconDao.class);
        registerDaoClass(StringStrangerGameIconDao.class);
        registerDaoClass(ApplyGameEntityDao.class);
        registerDaoClass(BannerEntityDao.class);
        registerDaoClass(BiActionDao.class);
        registerDaoClass(ChatDraftEntityDao.class);
        registerDaoClass(CourseHeaderInfoDao.class);
        registerDaoClass(CurrentVideoPositionBeanDao.class);
        registerDaoClass(DBFeedBeanDao.class);
        registerDaoClass(DBGameNameBeanDao.class);
        registerDaoClass(DBGameNamesBeanDao.class);
        registerDaoClass(DBGroupBeanDao.class);
        registerDaoClass(DBGroupInfoBeanDao.class);
        registerDaoClass(DBGroupMemberBeanDao.class);
        registerDaoClass(DBGroupNoticeBeanDao.class);
        registerDaoClass(DBJoinBeanDao.class);
        registerDaoClass(DBMsgBeanDao.class);
        registerDaoClass(DbCollectBeanDao.class);
        registerDaoClass(DbYearBeanDao.class);
        registerDaoClass(GamDateTypeDao.class);
        registerDaoClass(GameAreaEntityDao.class);
        registerDaoClass(GameChatroomEntityDao.class);
        registerDaoClass(GameEntityDao.class);
        registerDaoClass(GameYardEntityDao.class);
        registerDaoClass(GamesInfoGodAcceptEntityDao.class);
        registerDaoClass(GodAcceptEntityDao.class);
        registerDaoClass(GodByIdAllEntityDao.class);
        registerDaoClass(LoginUserInfoModelDao.class);
        registerDaoClass(MasterStoryItemEntityDao.class);
        registerDaoClass(MenuEntityDao.class);
        registerDaoClass(MessageGagEntityDao.class);
        registerDaoClass(MixedFlowEntityDao.class);
        registerDaoClass(MyFocusonYardBeanDao.class);
        registerDaoClass(OkAmiInfoEntityDao.class);
        registerDaoClass(OrderCenterEntityDao.class);
        registerDaoClass(PhoneContactDao.class);
        registerDaoClass(PlayBannerEntityDao.class);
        registerDaoClass(PlayGodsEntityDao.class);
        registerDaoClass(PlayImOrderInfoEntityDao.class);
        registerDaoClass(PlayPriceEntityDao.class);
        registerDaoClass(QuickMsgEntityDao.class);
        registerDaoClass(RankGamesEntityDao.class);
        registerDaoClass(ReBillingDetaiEntityDao.class);
        registerDaoClass(RecUserEntityDao.class);
        // RecommendedUserEntityDao extends the raw AbstractDao type.
        registerDaoClass((Class) RecommendedUserEntityDao.class);
        registerDaoClass(RoleDetailEntityDao.class);
        registerDaoClass(RoleInfoModelDao.class);
        registerDaoClass(SystemMessageDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(YardFeedRecBeanDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
