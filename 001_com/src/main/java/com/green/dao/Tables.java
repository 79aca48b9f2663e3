package com.green.dao;

import org.greenrobot.greendao.database.Database;

/**
 * The tables of the current schema, created together. A new install gets all of them
 * at once; the open helpers call this from onCreate.
 */
public final class Tables {

    private Tables() {
    }

    /** Creates all tables; with ifNotExists true, tables that already exist are kept. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        GameIconActivityEntityDao.createTable(db, ifNotExists);
        GameIconCheckUpdateEntityDao.createTable(db, ifNotExists);
        GameIconEntityDao.createTable(db, ifNotExists);
        GameIconFriendListEntityDao.createTable(db, ifNotExists);
        GameIconGroupThemeEntityDao.createTable(db, ifNotExists);
        GameIconProfileBindListEntityDao.createTable(db, ifNotExists);
        GameIconProfileQueryEntityDao.createTable(db, ifNotExists);
        GameIconsStringDao.createTable(db, ifNotExists);
        UserBlankModelDao.createTable(db, ifNotExists);
        UserInfoModelDao.createTable(db, ifNotExists);
        V2StrangerModelDao.createTable(db, ifNotExists);
        StringBlackUserGameIconDao.createTable(db, ifNotExists);
        StringStrangerGameIconDao.createTable(db, ifNotExists);
        ApplyGameEntityDao.createTable(db, ifNotExists);
        BannerEntityDao.createTable(db, ifNotExists);
        BiActionDao.createTable(db, ifNotExists);
        ChatDraftEntityDao.createTable(db, ifNotExists);
        CourseHeaderInfoDao.createTable(db, ifNotExists);
        CurrentVideoPositionBeanDao.createTable(db, ifNotExists);
        DBFeedBeanDao.createTable(db, ifNotExists);
        DBGameNameBeanDao.createTable(db, ifNotExists);
        DBGameNamesBeanDao.createTable(db, ifNotExists);
        DBGroupBeanDao.createTable(db, ifNotExists);
        DBGroupInfoBeanDao.createTable(db, ifNotExists);
        DBGroupMemberBeanDao.createTable(db, ifNotExists);
        DBGroupNoticeBeanDao.createTable(db, ifNotExists);
        DBJoinBeanDao.createTable(db, ifNotExists);
        DBMsgBeanDao.createTable(db, ifNotExists);
        DbCollectBeanDao.createTable(db, ifNotExists);
        DbYearBeanDao.createTable(db, ifNotExists);
        GamDateTypeDao.createTable(db, ifNotExists);
        GameAreaEntityDao.createTable(db, ifNotExists);
        GameChatroomEntityDao.createTable(db, ifNotExists);
        GameEntityDao.createTable(db, ifNotExists);
        GameYardEntityDao.createTable(db, ifNotExists);
        GamesInfoGodAcceptEntityDao.createTable(db, ifNotExists);
        GodAcceptEntityDao.createTable(db, ifNotExists);
        GodByIdAllEntityDao.createTable(db, ifNotExists);
        LoginUserInfoModelDao.createTable(db, ifNotExists);
        MasterStoryItemEntityDao.createTable(db, ifNotExists);
        MenuEntityDao.createTable(db, ifNotExists);
        MessageGagEntityDao.createTable(db, ifNotExists);
        MixedFlowEntityDao.createTable(db, ifNotExists);
        MyFocusonYardBeanDao.createTable(db, ifNotExists);
        OkAmiInfoEntityDao.createTable(db, ifNotExists);
        OrderCenterEntityDao.createTable(db, ifNotExists);
        PhoneContactDao.createTable(db, ifNotExists);
        PlayBannerEntityDao.createTable(db, ifNotExists);
        PlayGodsEntityDao.createTable(db, ifNotExists);
        PlayImOrderInfoEntityDao.createTable(db, ifNotExists);
        PlayPriceEntityDao.createTable(db, ifNotExists);
        QuickMsgEntityDao.createTable(db, ifNotExists);
        RankGamesEntityDao.createTable(db, ifNotExists);
        ReBillingDetaiEntityDao.createTable(db, ifNotExists);
        RecUserEntityDao.createTable(db, ifNotExists);
        RecommendedUserEntityDao.createTable(db, ifNotExists);
        RoleDetailEntityDao.createTable(db, ifNotExists);
        RoleInfoModelDao.createTable(db, ifNotExists);
        SystemMessageDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        YardFeedRecBeanDao.createTable(db, ifNotExists);
    }
}
