/*
 * Holds one DAO per entity table of a greenDAO database, all bound to the Database passed to the
 * constructor, and lets callers reach them by typed getter or by entity class. The constructor
 * runs in three fixed phases: copy each table's DaoConfig out of the shared map and give the copy
 * an identity scope of the requested type, build each DAO around its copy and this session, then
 * register each DAO under its entity class with the base session. clear() empties all those
 * identity scopes, and the getters return the instances built here.
 */
package com.green.dao;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.entitys.FriendsEntity;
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
import com.evmebex.android.replay.entity.ApplyGameEntity;
import com.evmebex.android.gamearea.entity.BannerEntity;
import com.evmebex.android.greendao.model.BiAction;
import com.evmebex.android.greendao.model.ChatDraftEntity;
import com.evmebex.android.gamearea.entity.CourseHeaderInfo;
import com.evmebex.android.reyard.bean.dbbean.CurrentVideoPositionBean;
import com.evmebex.android.me.bean.DataBean.DBFeedBean;
import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;
import com.evmebex.android.regroup.bean.dbbean.DBGameNamesBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.me.bean.DataBean.DBJoinBean;
import com.evmebex.android.me.bean.DataBean.DBMsgBean;
import com.evmebex.android.reyard.bean.dbbean.DbCollectBean;
import com.evmebex.android.reyard.bean.dbbean.DbYearBean;
import com.evmebex.android.replay.entity.GamDateType;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.GameChatroomEntity;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.greendao.model.GameYardEntity;
import com.evmebex.android.replay.entity.GamesInfoGodAcceptEntity;
import com.evmebex.android.replay.entity.GodAcceptEntity;
import com.evmebex.android.replay.entity.GodByIdAllEntity;
import com.evmebex.android.greendao.model.LoginUserInfoModel;
import com.evmebex.android.replay.entity.MasterStoryItemEntity;
import com.evmebex.android.gamearea.entity.MenuEntity;
import com.evmebex.android.greendao.model.MessageGagEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.replay.entity.OkAmiInfoEntity;
import com.evmebex.android.replay.entity.OrderCenterEntity;
import com.evmebex.android.core.services.entitys.PhoneContact;
import com.evmebex.android.replay.entity.PlayBannerEntity;
import com.evmebex.android.replay.entity.PlayGodsEntity;
import com.evmebex.android.replay.entity.PlayImOrderInfoEntity;
import com.evmebex.android.replay.entity.PlayPriceEntity;
import com.evmebex.android.replay.entity.QuickMsgEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;
import com.evmebex.android.gamearea.entity.RecUserEntity;
import com.evmebex.android.gamearea.entity.RecommendedUserEntity;
import com.evmebex.android.rebindgames.entity.RoleDetailEntity;
import com.evmebex.android.greendao.model.RoleInfoModel;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.reyard.bean.YardFeedRecBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * AbstractDaoSession keeps the Database and the entity-class-to-DAO map that registerDao fills;
 * its class-based calls such as insert(entity), load(Class, key), queryBuilder(Class) and
 * getDao(Class) look the DAO up in that map, so they only work for the classes registered in the
 * constructor.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of each table's DaoConfig, one per DAO field below; each holds the
     * identity scope its DAO caches entities in, which is why clear() works through these fields
     * rather than through the DAOs.
     */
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

    /**
     * Same role as the block above for the remaining 48 tables; the two blocks are set up, used
     * and cleared in the same way.
     */
    private final DaoConfig applyGameEntityDaoConfig;
    private final DaoConfig bannerEntityDaoConfig;
    private final DaoConfig biActionDaoConfig;
    private final DaoConfig chatDraftEntityDaoConfig;
    private final DaoConfig courseHeaderInfoDaoConfig;
    private final DaoConfig currentVideoPositionBeanDaoConfig;
    private final DaoConfig dBFeedBeanDaoConfig;
    private final DaoConfig dBGameNameBeanDaoConfig;
    private final DaoConfig dBGameNamesBeanDaoConfig;
    private final DaoConfig dBGroupBeanDaoConfig;
    private final DaoConfig dBGroupInfoBeanDaoConfig;
    private final DaoConfig dBGroupMemberBeanDaoConfig;
    private final DaoConfig dBGroupNoticeBeanDaoConfig;
    private final DaoConfig dBJoinBeanDaoConfig;
    private final DaoConfig dBMsgBeanDaoConfig;
    private final DaoConfig dbCollectBeanDaoConfig;
    private final DaoConfig dbYearBeanDaoConfig;
    private final DaoConfig gamDateTypeDaoConfig;
    private final DaoConfig gameAreaEntityDaoConfig;
    private final DaoConfig gameChatroomEntityDaoConfig;
    private final DaoConfig gameEntityDaoConfig;
    private final DaoConfig gameYardEntityDaoConfig;
    private final DaoConfig gamesInfoGodAcceptEntityDaoConfig;
    private final DaoConfig godAcceptEntityDaoConfig;
    private final DaoConfig godByIdAllEntityDaoConfig;
    private final DaoConfig loginUserInfoModelDaoConfig;
    private final DaoConfig masterStoryItemEntityDaoConfig;
    private final DaoConfig menuEntityDaoConfig;
    private final DaoConfig messageGagEntityDaoConfig;
    private final DaoConfig mixedFlowEntityDaoConfig;
    private final DaoConfig myFocusonYardBeanDaoConfig;
    private final DaoConfig okAmiInfoEntityDaoConfig;
    private final DaoConfig orderCenterEntityDaoConfig;
    private final DaoConfig phoneContactDaoConfig;
    private final DaoConfig playBannerEntityDaoConfig;
    private final DaoConfig playGodsEntityDaoConfig;
    private final DaoConfig playImOrderInfoEntityDaoConfig;
    private final DaoConfig playPriceEntityDaoConfig;
    private final DaoConfig quickMsgEntityDaoConfig;
    private final DaoConfig rankGamesEntityDaoConfig;
    private final DaoConfig reBillingDetaiEntityDaoConfig;
    private final DaoConfig recUserEntityDaoConfig;
    private final DaoConfig recommendedUserEntityDaoConfig;
    private final DaoConfig roleDetailEntityDaoConfig;
    private final DaoConfig roleInfoModelDaoConfig;
    private final DaoConfig systemMessageDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig yardFeedRecBeanDaoConfig;






    /**
     * Each DAO field is final and assigned once in the constructor from the config of the same
     * name, so a getter returns the same instance for the whole life of the session.
     */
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

    private final ApplyGameEntityDao applyGameEntityDao;
    private final BannerEntityDao bannerEntityDao;
    private final BiActionDao biActionDao;
    private final ChatDraftEntityDao chatDraftEntityDao;
    private final CourseHeaderInfoDao courseHeaderInfoDao;
    private final CurrentVideoPositionBeanDao currentVideoPositionBeanDao;
    private final DBFeedBeanDao dBFeedBeanDao;
    private final DBGameNameBeanDao dBGameNameBeanDao;
    private final DBGameNamesBeanDao dBGameNamesBeanDao;
    private final DBGroupBeanDao dBGroupBeanDao;
    private final DBGroupInfoBeanDao dBGroupInfoBeanDao;
    private final DBGroupMemberBeanDao dBGroupMemberBeanDao;
    private final DBGroupNoticeBeanDao dBGroupNoticeBeanDao;
    private final DBJoinBeanDao dBJoinBeanDao;
    private final DBMsgBeanDao dBMsgBeanDao;
    private final DbCollectBeanDao dbCollectBeanDao;
    private final DbYearBeanDao dbYearBeanDao;
    private final GamDateTypeDao gamDateTypeDao;
    private final GameAreaEntityDao gameAreaEntityDao;
    private final GameChatroomEntityDao gameChatroomEntityDao;
    private final GameEntityDao gameEntityDao;
    private final GameYardEntityDao gameYardEntityDao;
    private final GamesInfoGodAcceptEntityDao gamesInfoGodAcceptEntityDao;
    private final GodAcceptEntityDao godAcceptEntityDao;
    private final GodByIdAllEntityDao godByIdAllEntityDao;
    private final LoginUserInfoModelDao loginUserInfoModelDao;
    private final MasterStoryItemEntityDao masterStoryItemEntityDao;
    private final MenuEntityDao menuEntityDao;
    private final MessageGagEntityDao messageGagEntityDao;
    private final MixedFlowEntityDao mixedFlowEntityDao;
    private final MyFocusonYardBeanDao myFocusonYardBeanDao;
    private final OkAmiInfoEntityDao okAmiInfoEntityDao;
    private final OrderCenterEntityDao orderCenterEntityDao;
    private final PhoneContactDao phoneContactDao;
    private final PlayBannerEntityDao playBannerEntityDao;
    private final PlayGodsEntityDao playGodsEntityDao;
    private final PlayImOrderInfoEntityDao playImOrderInfoEntityDao;
    private final PlayPriceEntityDao playPriceEntityDao;
    private final QuickMsgEntityDao quickMsgEntityDao;
    private final RankGamesEntityDao rankGamesEntityDao;
    private final ReBillingDetaiEntityDao reBillingDetaiEntityDao;
    private final RecUserEntityDao recUserEntityDao;
    private final RecommendedUserEntityDao recommendedUserEntityDao;
    private final RoleDetailEntityDao roleDetailEntityDao;
    private final RoleInfoModelDao roleInfoModelDao;
    private final SystemMessageDao systemMessageDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final YardFeedRecBeanDao yardFeedRecBeanDao;






    /**
     * type decides whether the DAOs cache entities: with IdentityScopeType.None each config gets
     * no scope and every load builds a new object, with Session each table gets its own cache
     * keyed by primary key. daoConfigMap must hold an entry for every DAO class named below; a
     * missing key makes get return null and the clone after it throw NullPointerException, so the
     * session is never built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it for getDatabase and for its
        // transaction helpers such as runInTx; every DAO built below works against this same
        // database.
        super(db);

        // Cloning leaves the shared map entry untouched, so initIdentityScope on the copy gives
        // this session its own cache instead of one shared by every session built from the same
        // map.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        // With type Session the scope matches the table key: a numeric primary key gets a
        // long-keyed scope, any other key type an object-keyed one.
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

        // From here the pairs run without blank lines but follow the same
        // clone-then-initIdentityScope rule. Adding a table means adding its config and DAO
        // fields, its pair here, a DAO construction line, a registerDao line, a clearIdentityScope
        // line and a getter; leaving one out drops the table from that step only.
        applyGameEntityDaoConfig = daoConfigMap.get(ApplyGameEntityDao.class).clone();
        applyGameEntityDaoConfig.initIdentityScope(type);
        bannerEntityDaoConfig = daoConfigMap.get(BannerEntityDao.class).clone();
        bannerEntityDaoConfig.initIdentityScope(type);
        biActionDaoConfig = daoConfigMap.get(BiActionDao.class).clone();
        biActionDaoConfig.initIdentityScope(type);
        chatDraftEntityDaoConfig = daoConfigMap.get(ChatDraftEntityDao.class).clone();
        chatDraftEntityDaoConfig.initIdentityScope(type);
        courseHeaderInfoDaoConfig = daoConfigMap.get(CourseHeaderInfoDao.class).clone();
        courseHeaderInfoDaoConfig.initIdentityScope(type);
        currentVideoPositionBeanDaoConfig = daoConfigMap.get(CurrentVideoPositionBeanDao.class).clone();
        currentVideoPositionBeanDaoConfig.initIdentityScope(type);
        dBFeedBeanDaoConfig = daoConfigMap.get(DBFeedBeanDao.class).clone();
        dBFeedBeanDaoConfig.initIdentityScope(type);
        dBGameNameBeanDaoConfig = daoConfigMap.get(DBGameNameBeanDao.class).clone();
        dBGameNameBeanDaoConfig.initIdentityScope(type);
        dBGameNamesBeanDaoConfig = daoConfigMap.get(DBGameNamesBeanDao.class).clone();
        dBGameNamesBeanDaoConfig.initIdentityScope(type);
        dBGroupBeanDaoConfig = daoConfigMap.get(DBGroupBeanDao.class).clone();
        dBGroupBeanDaoConfig.initIdentityScope(type);
        dBGroupInfoBeanDaoConfig = daoConfigMap.get(DBGroupInfoBeanDao.class).clone();
        dBGroupInfoBeanDaoConfig.initIdentityScope(type);
        dBGroupMemberBeanDaoConfig = daoConfigMap.get(DBGroupMemberBeanDao.class).clone();
        dBGroupMemberBeanDaoConfig.initIdentityScope(type);
        dBGroupNoticeBeanDaoConfig = daoConfigMap.get(DBGroupNoticeBeanDao.class).clone();
        dBGroupNoticeBeanDaoConfig.initIdentityScope(type);
        dBJoinBeanDaoConfig = daoConfigMap.get(DBJoinBeanDao.class).clone();
        dBJoinBeanDaoConfig.initIdentityScope(type);
        dBMsgBeanDaoConfig = daoConfigMap.get(DBMsgBeanDao.class).clone();
        dBMsgBeanDaoConfig.initIdentityScope(type);
        dbCollectBeanDaoConfig = daoConfigMap.get(DbCollectBeanDao.class).clone();
        dbCollectBeanDaoConfig.initIdentityScope(type);
        dbYearBeanDaoConfig = daoConfigMap.get(DbYearBeanDao.class).clone();
        dbYearBeanDaoConfig.initIdentityScope(type);
        gamDateTypeDaoConfig = daoConfigMap.get(GamDateTypeDao.class).clone();
        gamDateTypeDaoConfig.initIdentityScope(type);
        gameAreaEntityDaoConfig = daoConfigMap.get(GameAreaEntityDao.class).clone();
        gameAreaEntityDaoConfig.initIdentityScope(type);
        gameChatroomEntityDaoConfig = daoConfigMap.get(GameChatroomEntityDao.class).clone();
        gameChatroomEntityDaoConfig.initIdentityScope(type);
        gameEntityDaoConfig = daoConfigMap.get(GameEntityDao.class).clone();
        gameEntityDaoConfig.initIdentityScope(type);
        gameYardEntityDaoConfig = daoConfigMap.get(GameYardEntityDao.class).clone();
        gameYardEntityDaoConfig.initIdentityScope(type);
        gamesInfoGodAcceptEntityDaoConfig = daoConfigMap.get(GamesInfoGodAcceptEntityDao.class).clone();
        gamesInfoGodAcceptEntityDaoConfig.initIdentityScope(type);
        godAcceptEntityDaoConfig = daoConfigMap.get(GodAcceptEntityDao.class).clone();
        godAcceptEntityDaoConfig.initIdentityScope(type);
        godByIdAllEntityDaoConfig = daoConfigMap.get(GodByIdAllEntityDao.class).clone();
        godByIdAllEntityDaoConfig.initIdentityScope(type);
        loginUserInfoModelDaoConfig = daoConfigMap.get(LoginUserInfoModelDao.class).clone();
        loginUserInfoModelDaoConfig.initIdentityScope(type);
        masterStoryItemEntityDaoConfig = daoConfigMap.get(MasterStoryItemEntityDao.class).clone();
        masterStoryItemEntityDaoConfig.initIdentityScope(type);
        menuEntityDaoConfig = daoConfigMap.get(MenuEntityDao.class).clone();
        menuEntityDaoConfig.initIdentityScope(type);
        messageGagEntityDaoConfig = daoConfigMap.get(MessageGagEntityDao.class).clone();
        messageGagEntityDaoConfig.initIdentityScope(type);
        mixedFlowEntityDaoConfig = daoConfigMap.get(MixedFlowEntityDao.class).clone();
        mixedFlowEntityDaoConfig.initIdentityScope(type);
        myFocusonYardBeanDaoConfig = daoConfigMap.get(MyFocusonYardBeanDao.class).clone();
        myFocusonYardBeanDaoConfig.initIdentityScope(type);
        okAmiInfoEntityDaoConfig = daoConfigMap.get(OkAmiInfoEntityDao.class).clone();
        okAmiInfoEntityDaoConfig.initIdentityScope(type);
        orderCenterEntityDaoConfig = daoConfigMap.get(OrderCenterEntityDao.class).clone();
        orderCenterEntityDaoConfig.initIdentityScope(type);
        phoneContactDaoConfig = daoConfigMap.get(PhoneContactDao.class).clone();
        phoneContactDaoConfig.initIdentityScope(type);
        playBannerEntityDaoConfig = daoConfigMap.get(PlayBannerEntityDao.class).clone();
        playBannerEntityDaoConfig.initIdentityScope(type);
        playGodsEntityDaoConfig = daoConfigMap.get(PlayGodsEntityDao.class).clone();
        playGodsEntityDaoConfig.initIdentityScope(type);
        playImOrderInfoEntityDaoConfig = daoConfigMap.get(PlayImOrderInfoEntityDao.class).clone();
        playImOrderInfoEntityDaoConfig.initIdentityScope(type);
        playPriceEntityDaoConfig = daoConfigMap.get(PlayPriceEntityDao.class).clone();
        playPriceEntityDaoConfig.initIdentityScope(type);
        quickMsgEntityDaoConfig = daoConfigMap.get(QuickMsgEntityDao.class).clone();
        quickMsgEntityDaoConfig.initIdentityScope(type);
        rankGamesEntityDaoConfig = daoConfigMap.get(RankGamesEntityDao.class).clone();
        rankGamesEntityDaoConfig.initIdentityScope(type);
        reBillingDetaiEntityDaoConfig = daoConfigMap.get(ReBillingDetaiEntityDao.class).clone();
        reBillingDetaiEntityDaoConfig.initIdentityScope(type);
        recUserEntityDaoConfig = daoConfigMap.get(RecUserEntityDao.class).clone();
        recUserEntityDaoConfig.initIdentityScope(type);
        recommendedUserEntityDaoConfig = daoConfigMap.get(RecommendedUserEntityDao.class).clone();
        recommendedUserEntityDaoConfig.initIdentityScope(type);
        roleDetailEntityDaoConfig = daoConfigMap.get(RoleDetailEntityDao.class).clone();
        roleDetailEntityDaoConfig.initIdentityScope(type);
        roleInfoModelDaoConfig = daoConfigMap.get(RoleInfoModelDao.class).clone();
        roleInfoModelDaoConfig.initIdentityScope(type);
        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageDaoConfig.initIdentityScope(type);
        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);
        // Last pair of the first phase; after it every config field is non-null, which clear()
        // depends on since it calls each one with no null check.
        yardFeedRecBeanDaoConfig = daoConfigMap.get(YardFeedRecBeanDao.class).clone();
        yardFeedRecBeanDaoConfig.initIdentityScope(type);






        // Each DAO is built only after its config has its identity scope, because AbstractDao
        // reads the scope from the config once, in its constructor; a DAO built before
        // initIdentityScope would keep no cache even with type Session. Passing this gives the DAO
        // a link back to the session it belongs to.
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

        applyGameEntityDao = new ApplyGameEntityDao(applyGameEntityDaoConfig, this);
        bannerEntityDao = new BannerEntityDao(bannerEntityDaoConfig, this);
        biActionDao = new BiActionDao(biActionDaoConfig, this);
        chatDraftEntityDao = new ChatDraftEntityDao(chatDraftEntityDaoConfig, this);
        courseHeaderInfoDao = new CourseHeaderInfoDao(courseHeaderInfoDaoConfig, this);
        currentVideoPositionBeanDao = new CurrentVideoPositionBeanDao(currentVideoPositionBeanDaoConfig, this);
        dBFeedBeanDao = new DBFeedBeanDao(dBFeedBeanDaoConfig, this);
        dBGameNameBeanDao = new DBGameNameBeanDao(dBGameNameBeanDaoConfig, this);
        dBGameNamesBeanDao = new DBGameNamesBeanDao(dBGameNamesBeanDaoConfig, this);
        dBGroupBeanDao = new DBGroupBeanDao(dBGroupBeanDaoConfig, this);
        dBGroupInfoBeanDao = new DBGroupInfoBeanDao(dBGroupInfoBeanDaoConfig, this);
        dBGroupMemberBeanDao = new DBGroupMemberBeanDao(dBGroupMemberBeanDaoConfig, this);
        dBGroupNoticeBeanDao = new DBGroupNoticeBeanDao(dBGroupNoticeBeanDaoConfig, this);
        dBJoinBeanDao = new DBJoinBeanDao(dBJoinBeanDaoConfig, this);
        dBMsgBeanDao = new DBMsgBeanDao(dBMsgBeanDaoConfig, this);
        dbCollectBeanDao = new DbCollectBeanDao(dbCollectBeanDaoConfig, this);
        dbYearBeanDao = new DbYearBeanDao(dbYearBeanDaoConfig, this);
        gamDateTypeDao = new GamDateTypeDao(gamDateTypeDaoConfig, this);
        gameAreaEntityDao = new GameAreaEntityDao(gameAreaEntityDaoConfig, this);
        gameChatroomEntityDao = new GameChatroomEntityDao(gameChatroomEntityDaoConfig, this);
        gameEntityDao = new GameEntityDao(gameEntityDaoConfig, this);
        gameYardEntityDao = new GameYardEntityDao(gameYardEntityDaoConfig, this);
        gamesInfoGodAcceptEntityDao = new GamesInfoGodAcceptEntityDao(gamesInfoGodAcceptEntityDaoConfig, this);
        godAcceptEntityDao = new GodAcceptEntityDao(godAcceptEntityDaoConfig, this);
        godByIdAllEntityDao = new GodByIdAllEntityDao(godByIdAllEntityDaoConfig, this);
        loginUserInfoModelDao = new LoginUserInfoModelDao(loginUserInfoModelDaoConfig, this);
        masterStoryItemEntityDao = new MasterStoryItemEntityDao(masterStoryItemEntityDaoConfig, this);
        menuEntityDao = new MenuEntityDao(menuEntityDaoConfig, this);
        messageGagEntityDao = new MessageGagEntityDao(messageGagEntityDaoConfig, this);
        mixedFlowEntityDao = new MixedFlowEntityDao(mixedFlowEntityDaoConfig, this);
        myFocusonYardBeanDao = new MyFocusonYardBeanDao(myFocusonYardBeanDaoConfig, this);
        okAmiInfoEntityDao = new OkAmiInfoEntityDao(okAmiInfoEntityDaoConfig, this);
        orderCenterEntityDao = new OrderCenterEntityDao(orderCenterEntityDaoConfig, this);
        phoneContactDao = new PhoneContactDao(phoneContactDaoConfig, this);
        playBannerEntityDao = new PlayBannerEntityDao(playBannerEntityDaoConfig, this);
        playGodsEntityDao = new PlayGodsEntityDao(playGodsEntityDaoConfig, this);
        playImOrderInfoEntityDao = new PlayImOrderInfoEntityDao(playImOrderInfoEntityDaoConfig, this);
        playPriceEntityDao = new PlayPriceEntityDao(playPriceEntityDaoConfig, this);
        quickMsgEntityDao = new QuickMsgEntityDao(quickMsgEntityDaoConfig, this);
        rankGamesEntityDao = new RankGamesEntityDao(rankGamesEntityDaoConfig, this);
        reBillingDetaiEntityDao = new ReBillingDetaiEntityDao(reBillingDetaiEntityDaoConfig, this);
        recUserEntityDao = new RecUserEntityDao(recUserEntityDaoConfig, this);
        recommendedUserEntityDao = new RecommendedUserEntityDao(recommendedUserEntityDaoConfig, this);
        roleDetailEntityDao = new RoleDetailEntityDao(roleDetailEntityDaoConfig, this);
        roleInfoModelDao = new RoleInfoModelDao(roleInfoModelDaoConfig, this);
        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        // After this line every DAO field is set, which the registration phase needs: registerDao
        // stores whatever it is given, and a null entry would only fail later, when a class-based
        // lookup finds it.
        yardFeedRecBeanDao = new YardFeedRecBeanDao(yardFeedRecBeanDaoConfig, this);






        // Registration maps an entity class to its DAO in the base session, which is how
        // session-level calls such as insert(entity) or getDao(SomeEntity.class) reach the right
        // DAO; a class left out makes those calls throw DaoException.
        registerDao(User.class, userDao);
        // FriendsEntity has no DAO of its own: it is registered to the same UserDao instance as
        // User, and the raw AbstractDao cast is what lets the compiler accept a DAO typed for User
        // under another class. Session-level calls made with a FriendsEntity therefore go to the
        // user table's DAO, which makes 63 registrations for 62 DAOs.
        registerDao(FriendsEntity.class, (AbstractDao) userDao);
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

        // Registration order has no effect on lookups, since each call adds one independent
        // class-to-DAO entry; registering the same class twice would keep only the later DAO.
        registerDao(ApplyGameEntity.class, applyGameEntityDao);
        registerDao(BannerEntity.class, bannerEntityDao);
        registerDao(BiAction.class, biActionDao);
        registerDao(ChatDraftEntity.class, chatDraftEntityDao);
        registerDao(CourseHeaderInfo.class, courseHeaderInfoDao);
        registerDao(CurrentVideoPositionBean.class, currentVideoPositionBeanDao);
        registerDao(DBFeedBean.class, dBFeedBeanDao);
        registerDao(DBGameNameBean.class, dBGameNameBeanDao);
        registerDao(DBGameNamesBean.class, dBGameNamesBeanDao);
        registerDao(DBGroupBean.class, dBGroupBeanDao);
        registerDao(DBGroupInfoBean.class, dBGroupInfoBeanDao);
        registerDao(DBGroupMemberBean.class, dBGroupMemberBeanDao);
        registerDao(DBGroupNoticeBean.class, dBGroupNoticeBeanDao);
        registerDao(DBJoinBean.class, dBJoinBeanDao);
        registerDao(DBMsgBean.class, dBMsgBeanDao);
        registerDao(DbCollectBean.class, dbCollectBeanDao);
        registerDao(DbYearBean.class, dbYearBeanDao);
        registerDao(GamDateType.class, gamDateTypeDao);
        registerDao(GameAreaEntity.class, gameAreaEntityDao);
        registerDao(GameChatroomEntity.class, gameChatroomEntityDao);
        registerDao(GameEntity.class, gameEntityDao);
        registerDao(GameYardEntity.class, gameYardEntityDao);
        registerDao(GamesInfoGodAcceptEntity.class, gamesInfoGodAcceptEntityDao);
        registerDao(GodAcceptEntity.class, godAcceptEntityDao);
        registerDao(GodByIdAllEntity.class, godByIdAllEntityDao);
        registerDao(LoginUserInfoModel.class, loginUserInfoModelDao);
        registerDao(MasterStoryItemEntity.class, masterStoryItemEntityDao);
        registerDao(MenuEntity.class, menuEntityDao);
        registerDao(MessageGagEntity.class, messageGagEntityDao);
        registerDao(MixedFlowEntity.class, mixedFlowEntityDao);
        registerDao(MyFocusonYardBean.class, myFocusonYardBeanDao);
        registerDao(OkAmiInfoEntity.class, okAmiInfoEntityDao);
        registerDao(OrderCenterEntity.class, orderCenterEntityDao);
        registerDao(PhoneContact.class, phoneContactDao);
        registerDao(PlayBannerEntity.class, playBannerEntityDao);
        registerDao(PlayGodsEntity.class, playGodsEntityDao);
        registerDao(PlayImOrderInfoEntity.class, playImOrderInfoEntityDao);
        registerDao(PlayPriceEntity.class, playPriceEntityDao);
        registerDao(QuickMsgEntity.class, quickMsgEntityDao);
        registerDao(RankGamesEntity.class, rankGamesEntityDao);
        registerDao(ReBillingDetaiEntity.class, reBillingDetaiEntityDao);
        registerDao(RecUserEntity.class, recUserEntityDao);
        registerDao(RecommendedUserEntity.class, recommendedUserEntityDao);
        registerDao(RoleDetailEntity.class, roleDetailEntityDao);
        registerDao(RoleInfoModel.class, roleInfoModelDao);
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        // Registration is the last step of the constructor, so the class-based calls of the base
        // session only work once the constructor has returned.
        registerDao(YardFeedRecBean.class, yardFeedRecBeanDao);





    }
    
    /**
     * Drops the cached entities of all 62 identity scopes, so the next load or query of any table
     * rebuilds its objects from database rows. Objects already handed out are not changed; they
     * are just no longer the ones the DAOs return. When the session was built with
     * IdentityScopeType.None the configs have no scope and each call does nothing.
     */
    public void clear() {
        // Scopes are cleared one after another with no lock over the whole list, so a load running
        // on another thread during clear() can put an entry back into a scope that was already
        // emptied.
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

        // The second block is cleared with the same call; a table added to the constructor but not
        // listed here keeps its cached objects across clear().
        applyGameEntityDaoConfig.clearIdentityScope();
        bannerEntityDaoConfig.clearIdentityScope();
        biActionDaoConfig.clearIdentityScope();
        chatDraftEntityDaoConfig.clearIdentityScope();
        courseHeaderInfoDaoConfig.clearIdentityScope();
        currentVideoPositionBeanDaoConfig.clearIdentityScope();
        dBFeedBeanDaoConfig.clearIdentityScope();
        dBGameNameBeanDaoConfig.clearIdentityScope();
        dBGameNamesBeanDaoConfig.clearIdentityScope();
        dBGroupBeanDaoConfig.clearIdentityScope();
        dBGroupInfoBeanDaoConfig.clearIdentityScope();
        dBGroupMemberBeanDaoConfig.clearIdentityScope();
        dBGroupNoticeBeanDaoConfig.clearIdentityScope();
        dBJoinBeanDaoConfig.clearIdentityScope();
        dBMsgBeanDaoConfig.clearIdentityScope();
        dbCollectBeanDaoConfig.clearIdentityScope();
        dbYearBeanDaoConfig.clearIdentityScope();
        gamDateTypeDaoConfig.clearIdentityScope();
        gameAreaEntityDaoConfig.clearIdentityScope();
        gameChatroomEntityDaoConfig.clearIdentityScope();
        gameEntityDaoConfig.clearIdentityScope();
        gameYardEntityDaoConfig.clearIdentityScope();
        gamesInfoGodAcceptEntityDaoConfig.clearIdentityScope();
        godAcceptEntityDaoConfig.clearIdentityScope();
        godByIdAllEntityDaoConfig.clearIdentityScope();
        loginUserInfoModelDaoConfig.clearIdentityScope();
        masterStoryItemEntityDaoConfig.clearIdentityScope();
        menuEntityDaoConfig.clearIdentityScope();
        messageGagEntityDaoConfig.clearIdentityScope();
        mixedFlowEntityDaoConfig.clearIdentityScope();
        myFocusonYardBeanDaoConfig.clearIdentityScope();
        okAmiInfoEntityDaoConfig.clearIdentityScope();
        orderCenterEntityDaoConfig.clearIdentityScope();
        phoneContactDaoConfig.clearIdentityScope();
        playBannerEntityDaoConfig.clearIdentityScope();
        playGodsEntityDaoConfig.clearIdentityScope();
        playImOrderInfoEntityDaoConfig.clearIdentityScope();
        playPriceEntityDaoConfig.clearIdentityScope();
        quickMsgEntityDaoConfig.clearIdentityScope();
        rankGamesEntityDaoConfig.clearIdentityScope();
        reBillingDetaiEntityDaoConfig.clearIdentityScope();
        recUserEntityDaoConfig.clearIdentityScope();
        recommendedUserEntityDaoConfig.clearIdentityScope();
        roleDetailEntityDaoConfig.clearIdentityScope();
        roleInfoModelDaoConfig.clearIdentityScope();
        systemMessageDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        yardFeedRecBeanDaoConfig.clearIdentityScope();





    }

    /**
     * The same instance also serves FriendsEntity through the registration in the constructor, so
     * getDao(FriendsEntity.class) and this getter return one object.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    /**
     * Like every getter here it returns a final field set in the constructor, so the result is
     * never null after construction and needs no locking.
     */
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


    /**
     * Getters for the second block follow the same pattern; each returns the DAO that the
     * constructor registered for the matching entity class, so this getter and getDao with that
     * class return the same instance.
     */
    public ApplyGameEntityDao getApplyGameEntityDao() {
        return applyGameEntityDao;
    }

    public BannerEntityDao getBannerEntityDao() {
        return bannerEntityDao;
    }

    public BiActionDao getBiActionDao() {
        return biActionDao;
    }

    public ChatDraftEntityDao getChatDraftEntityDao() {
        return chatDraftEntityDao;
    }

    public CourseHeaderInfoDao getCourseHeaderInfoDao() {
        return courseHeaderInfoDao;
    }

    public CurrentVideoPositionBeanDao getCurrentVideoPositionBeanDao() {
        return currentVideoPositionBeanDao;
    }

    /**
     * The getter name keeps the capital DB of the class name while the field starts with lowercase
     * dB; the two name the same object.
     */
    public DBFeedBeanDao getDBFeedBeanDao() {
        return dBFeedBeanDao;
    }

    public DBGameNameBeanDao getDBGameNameBeanDao() {
        return dBGameNameBeanDao;
    }

    public DBGameNamesBeanDao getDBGameNamesBeanDao() {
        return dBGameNamesBeanDao;
    }

    public DBGroupBeanDao getDBGroupBeanDao() {
        return dBGroupBeanDao;
    }

    public DBGroupInfoBeanDao getDBGroupInfoBeanDao() {
        return dBGroupInfoBeanDao;
    }

    public DBGroupMemberBeanDao getDBGroupMemberBeanDao() {
        return dBGroupMemberBeanDao;
    }

    public DBGroupNoticeBeanDao getDBGroupNoticeBeanDao() {
        return dBGroupNoticeBeanDao;
    }

    public DBJoinBeanDao getDBJoinBeanDao() {
        return dBJoinBeanDao;
    }

    public DBMsgBeanDao getDBMsgBeanDao() {
        return dBMsgBeanDao;
    }

    public DbCollectBeanDao getDbCollectBeanDao() {
        return dbCollectBeanDao;
    }

    public DbYearBeanDao getDbYearBeanDao() {
        return dbYearBeanDao;
    }

    public GamDateTypeDao getGamDateTypeDao() {
        return gamDateTypeDao;
    }

    public GameAreaEntityDao getGameAreaEntityDao() {
        return gameAreaEntityDao;
    }

    public GameChatroomEntityDao getGameChatroomEntityDao() {
        return gameChatroomEntityDao;
    }

    public GameEntityDao getGameEntityDao() {
        return gameEntityDao;
    }

    public GameYardEntityDao getGameYardEntityDao() {
        return gameYardEntityDao;
    }

    public GamesInfoGodAcceptEntityDao getGamesInfoGodAcceptEntityDao() {
        return gamesInfoGodAcceptEntityDao;
    }

    public GodAcceptEntityDao getGodAcceptEntityDao() {
        return godAcceptEntityDao;
    }

    public GodByIdAllEntityDao getGodByIdAllEntityDao() {
        return godByIdAllEntityDao;
    }

    public LoginUserInfoModelDao getLoginUserInfoModelDao() {
        return loginUserInfoModelDao;
    }

    public MasterStoryItemEntityDao getMasterStoryItemEntityDao() {
        return masterStoryItemEntityDao;
    }

    public MenuEntityDao getMenuEntityDao() {
        return menuEntityDao;
    }

    public MessageGagEntityDao getMessageGagEntityDao() {
        return messageGagEntityDao;
    }

    public MixedFlowEntityDao getMixedFlowEntityDao() {
        return mixedFlowEntityDao;
    }

    public MyFocusonYardBeanDao getMyFocusonYardBeanDao() {
        return myFocusonYardBeanDao;
    }

    public OkAmiInfoEntityDao getOkAmiInfoEntityDao() {
        return okAmiInfoEntityDao;
    }

    public OrderCenterEntityDao getOrderCenterEntityDao() {
        return orderCenterEntityDao;
    }

    public PhoneContactDao getPhoneContactDao() {
        return phoneContactDao;
    }

    public PlayBannerEntityDao getPlayBannerEntityDao() {
        return playBannerEntityDao;
    }

    public PlayGodsEntityDao getPlayGodsEntityDao() {
        return playGodsEntityDao;
    }

    public PlayImOrderInfoEntityDao getPlayImOrderInfoEntityDao() {
        return playImOrderInfoEntityDao;
    }

    public PlayPriceEntityDao getPlayPriceEntityDao() {
        return playPriceEntityDao;
    }

    public QuickMsgEntityDao getQuickMsgEntityDao() {
        return quickMsgEntityDao;
    }

    public RankGamesEntityDao getRankGamesEntityDao() {
        return rankGamesEntityDao;
    }

    public ReBillingDetaiEntityDao getReBillingDetaiEntityDao() {
        return reBillingDetaiEntityDao;
    }

    public RecUserEntityDao getRecUserEntityDao() {
        return recUserEntityDao;
    }

    public RecommendedUserEntityDao getRecommendedUserEntityDao() {
        return recommendedUserEntityDao;
    }

    public RoleDetailEntityDao getRoleDetailEntityDao() {
        return roleDetailEntityDao;
    }

    public RoleInfoModelDao getRoleInfoModelDao() {
        return roleInfoModelDao;
    }

    public SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    /**
     * Last typed getter; code that holds only an entity Class can call getDao on the base session
     * instead, which works for every class registered in the constructor, FriendsEntity included.
     */
    public YardFeedRecBeanDao getYardFeedRecBeanDao() {
        return yardFeedRecBeanDao;
    }






}
