/*
 * Holds the app's process-wide state and runs its startup. At start it sets up logging, analytics,
 * push, chat and IM libraries, picks the server addresses from manifest meta-data or from saved
 * debug settings, and signs a stored session back in. The rest is a store shared by the screens:
 * the signed-in user's token, id, name and avatar, per-user caches of moment lists, chat drafts,
 * tags, friends, strangers and muted groups, plus simple flags and countdowns. Many persisted keys
 * end with the current user id, so the id must be set before anything keyed by the user is
 * written. The nested ForegroundTracker counts started activities to tell foreground from
 * background: on return it may start the splash screen, and on leaving it migrates and saves the
 * tag list.
 */
package com.evmebex.android.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.evmebex.fresco.FrescoInitializer;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.services.entitys.V2FeedGameTopicEntity;
import com.evmebex.android.core.parse.entity.base.V2GroupInfo;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.EventAppToFront;
import com.evmebex.android.main.activity.SplashADActivity;
import com.evmebex.android.AppConfig;
import com.evmebex.android.im.model.ImMessageDispatcher;
import com.evmebex.android.im.model.ImSdkModel;
import com.evmebex.android.im.utils.IMServerUtils;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.IApp;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.base.LocaleManager;
import com.evmebex.im.mipush.MiPushBridgeImpl;
import com.evmebex.im.sdk.IMPushManager;
import com.evmebex.im.sdk.bean.SocketHost;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.listener.HttpRequestListener;
import com.evmebex.oss.oss.BaseUploadManger;
import com.evmebex.voice.service.VoiceCallService;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;

import unnamed.BiEventTracker;
import unnamed.ChatModel;
import unnamed.ComboRequests;
import unnamed.DeviceInfoUploader;
import unnamed.ImCacheModel;

/**
 * Application的生命周期,比Activity长
 * 通过此属性保存基本信息,类似全局Map
 */
public class MyApplication extends Application implements IApp {
    /**
     * 静态属性实例
     */
    public static LogUtils logger;
    private static Point screenSize;
    private static ArrayList<MomentItem> friendMoments;
    private static ArrayList<MomentItem> latestMoments;
    /**
     * Guards gameIconsJson and the game icon cache. It is static, so every instance shares it, and
     * the three game icon methods take it inside their instance monitor.
     */
    private static Object gameIconLock = new Object();
    /**
     * 推荐
     */
    private static ArrayList<MomentItem> hotMoments;
    /**
     * Built lazily from the cached icon list by getGameIconsJson. saveGameIcons sets it to null so
     * that the next read rebuilds it.
     */
    private static JSONArray gameIconsJson;
    /**
     * 群组
     */
    public static HashMap<String, ArrayList<MomentItem>> groupMoments;
    /**
     * 标签
     */
    public static HashMap<String, ArrayList<MomentItem>> tagMoments;
    /**
     * Pair
     */
    public static HashMap<String, ArrayList<MomentItem>> pairMoments;
    /**
     * Drafts keyed by chat id for the current user, loaded lazily from a cache key that ends with
     * the user id; null means not loaded yet.
     */
    private static HashMap<String, String> chatDrafts;
    /**
     * 是否已经初始化
     */
    private static boolean initialized = false;
    /**
     * 网络是否连接
     */
    public static boolean connected = false;
    private static boolean needsRefresh = false;
    private static boolean unreadFlag = false;
    /**
     * Null until onCreate assigns it, so getInstance, getApp and getInstance2 return null if
     * called before the application object is created.
     */
    public static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    private static boolean foregroundFlag = false;

    public static Context appContext;

    /**
     * Empty until getChannel reads it from the assets. It stays empty after a failed read, so each
     * later call tries the file again.
     */
    private static String channel = "";
    /**
     * Set by setLoginInfo and cleared by clearLoginState; isChatLoggedIn and isSessionReady report
     * it.
     */
    private static boolean sessionReady = false;

    public static void setInitialized(boolean flag) {
        initialized = flag;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setScreenSize(Point point) {
        screenSize = point;
    }

    /**
     * Static counterpart of the instance logout(). This one calls only prefs.logout with the
     * callback, not clearLoginState with its IM push logout.
     */
    public static void logout(EMCallBack callback) {
        prefs.logout(callback);
    }

    /**
     * Shows a toast with a fixed network message and returns false when offline, so callers can
     * return at once. checkNetwork(Activity), canHandleAction, isNetworkAvailable(Activity) and
     * checkNetworkAndToast all end here.
     */
    public static boolean checkNetworkConnected(Activity act) {
        if (!SysUtils.isNetWorkConnected(act)) {
            ToastUtil.show(act, "网络不给力");
            return false;
        }
        return true;
    }

    public static void setNeedsRefresh(boolean flag) {
        needsRefresh = flag;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * 清空动态缓存
     */
    public static void clearMomentCaches() {
        // Each cache is emptied before it is set to null, so a screen still holding one of these
        // lists sees it empty rather than keeping stale items. The next read reloads the three
        // feed lists from the disk cache and starts the per-id maps empty.
        if (latestMoments != null) {
            latestMoments.clear();
        }
        latestMoments = null;
        if (hotMoments != null) {
            hotMoments.clear();
        }
        hotMoments = null;
        if (friendMoments != null) {
            friendMoments.clear();
        }
        friendMoments = null;
        if (momentIndex != null) {
            momentIndex.clear();
        }
        momentIndex = null;
        if (topicMoments != null) {
            topicMoments.clear();
        }
        topicMoments = null;
        if (userMoments != null) {
            userMoments.clear();
        }
        userMoments = null;
        if (tagMoments != null) {
            tagMoments.clear();
        }
        tagMoments = null;
        if (groupMoments != null) {
            groupMoments.clear();
        }
        groupMoments = null;
        if (pairMoments != null) {
            pairMoments.clear();
        }
        pairMoments = null;
    }

    /**
     * set unread flag
     *
     * @param flag 未读标记
     */
    public static void setUnreadFlag(boolean flag) {
        unreadFlag = flag;
    }

    public static void setForegroundFlag(boolean foregroundFlag) {
        MyApplication.foregroundFlag = foregroundFlag;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static boolean isNeedsRefresh() {
        return needsRefresh;
    }

    /**
     * @return 未读标记
     */
    public static boolean isUnreadFlag() {
        return unreadFlag;
    }

    public static Point getScreenSize() {
        return screenSize;
    }

    public static boolean isForegroundFlag() {
        return foregroundFlag;
    }

    public static boolean active;
    public static HashMap<String, ArrayList<MomentItem>> topicMoments;
    /**
     * Index of cached moments by feed id. cacheMoment and cacheMomentList fill it, under
     * cacheLock.
     */
    public static HashMap<String, MomentItem> momentIndex;
    /**
     * Moment lists keyed by user id. Unlike the other per-id maps it is private, so only
     * getUserMoments, saveUserMoments, removeMoment and clearMomentCaches touch it.
     */
    private static HashMap<String, ArrayList<MomentItem>> userMoments;

    /**
     * Chat model that holds the user id, token, avatar, tag list and chat caches. It is created
     * with the class, and its init runs in onCreate.
     */
    public static ChatModel prefs = new ChatModel();
    /**
     * Per-user lists loaded lazily from the cache by their getters; null means not loaded yet.
     */
    private ArrayList<String> disabledGroups;
    private ArrayList<String> disabledUsers;
    /**
     * Created empty by the first getUserNameOrDefault call.
     */
    public HashMap<String, String> nameCache;
    public boolean pendingFlag = false;
    /**
     * Set in onCreate from the heap limit. isLowEndDevice, isLowMemory, isScaleSplashImage and
     * shouldScaleImages all report it.
     */
    public boolean lowMemory = false;
    /**
     * Guards the per-id moment maps and removeMoment. cacheLock, declared further down, guards
     * momentIndex instead.
     */
    public Object momentLock = new Object();
    public boolean locked = false;
    public boolean running = false;
    public int retryCount = 2;
    public int pageSize = 50;
    public int timeoutMs = 5000;
    public boolean updating = false;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this; // CacheManager's database helper reads the application through getInstance()
        CacheManager.init(appContext);
        // The library modules reach the app (context, addresses, session) through AppMaster.
        AppMaster.getInstance().setApp(this);
        FrescoInitializer.init();
        // logger must exist before the BiEventTracker line, because getChannel logs through it.
        // log is the same object under a second name.
        logger = new LogUtils(appContext);
        logger.setTag("AppMain");
        log = logger;
        //打点方法
        BiEventTracker.init(appContext, getChannel(), SysUtils.getVersion(appContext));
        //注册监听器
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        // The chat model is initialised before the isLogin check at the end of onCreate reads the
        // id and token from it.
        prefs.init(appContext);
        //关闭自动页面时长统计
        MobclickAgent.openActivityDurationTrack(false);
        //数据加密
        AnalyticsConfig.enableEncrypt(true);
        EMChatManager.getInstance().getChatOptions().setShowNotificationInBackgroud(false);
        // A release build takes its addresses from the manifest meta-data. In a debug build
        // (meta-data debug true) the addresses saved by setServerAddress and setH5ServerAddress
        // win when both keys exist and both values are non-empty; otherwise the manifest values
        // are used.
        try {
            //读取 meta-data
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            AppConstants.DEBUG = ai.metaData.getBoolean("debug", false);
            AppConstants.SERVICE_ENV = ai.metaData.getString("server_env");
            if (!AppConstants.DEBUG) {
                AppConstants.SERVICE_ADDR = ai.metaData.getString("server_add");
                AppConstants.H5_SERVICE_ADDR = ai.metaData.getString("h5_server_add");
                AppConstants.SERVICE_ENV = ai.metaData.getString("server_env");
            } else {
                if (SettingUtil.contains(appContext, "server_address") && SettingUtil.contains(appContext, "h5_server_address")) {
                    AppConstants.SERVICE_ADDR = SettingUtil.readString(appContext, "server_address", "");
                    AppConstants.H5_SERVICE_ADDR = SettingUtil.readString(appContext, "h5_server_address", "");
                    // Both keys can exist yet hold empty text, because the setters write "" for
                    // null. If either value is empty, both addresses go back to the manifest
                    // values together.
                    if (StringUtils.isEmptyOrNull(AppConstants.SERVICE_ADDR) || StringUtils.isEmptyOrNull(AppConstants.H5_SERVICE_ADDR)) {
                        AppConstants.SERVICE_ADDR = ai.metaData.getString("server_add");
                        AppConstants.H5_SERVICE_ADDR = ai.metaData.getString("h5_server_add");
                    }
                } else {
                    AppConstants.SERVICE_ADDR = ai.metaData.getString("server_add");
                    AppConstants.H5_SERVICE_ADDR = ai.metaData.getString("h5_server_add");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only when the package lookup fails. Empty addresses get fixed defaults,
            // addresses already set are kept, and debug is forced off.
            if (AppConstants.SERVICE_ADDR == null || AppConstants.SERVICE_ADDR.equalsIgnoreCase("")) {
                AppConstants.SERVICE_ADDR = "http://app.service.example";
            }
            if (AppConstants.H5_SERVICE_ADDR == null || AppConstants.H5_SERVICE_ADDR.equalsIgnoreCase("")) {
                AppConstants.H5_SERVICE_ADDR = "http://h5app.service.example";
            }

            AppConstants.DEBUG = false;
        }
        // Copied after the try, so both a normal and a failed lookup leave AppConfig.DEBUG equal
        // to AppConstants.DEBUG.
        AppConfig.DEBUG = AppConstants.DEBUG;
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // The IM SDK, with Xiaomi push as its bridge, and the app-wide receiver of its messages.
        IMPushManager.init(this, null, null, MiPushBridgeImpl.class, null);
        ImMessageDispatcher.start(this);

        EMChat.getInstance().setAutoLogin(false);
        // The chat SDK's debug mode follows the flag read above, so this line must stay after the
        // meta-data block.
        EMChat.getInstance().setDebugMode(AppConstants.DEBUG);

        UmengUpdateAgent.setUpdateAutoPopup(false);


        MobclickAgent.updateOnlineConfig(getApplicationContext());

        //使用alibaba内置服务
        MANService manService = MANServiceProvider.getService();
        // The analytics crash handler is switched off before init; uncaught exceptions are caught
        // by MobclickAgent instead, which is set further down.
        manService.getMANAnalytics().turnOffCrashHandler();
        manService.getMANAnalytics().init(this, getApplicationContext());
        manService.getMANAnalytics().setChannel(getChannel());
        if (AppConstants.DEBUG)
            manService.getMANAnalytics().turnOnDebug();

        MobclickAgent.setCatchUncaughtExceptions(true);

        // lowMemory is true when the heap limit is under 100 MiB. For example, 67108864 bytes
        // gives 67108864 / 1048576 = 64, so true, while 268435456 gives 256, so false. A null
        // runtime falls back to 0, which also gives true.
        Runtime runtime = Runtime.getRuntime();
        long max = runtime != null ? runtime.maxMemory() : 0;

        if (max / 1048576 < 100) {
            lowMemory = true;
        } else
            lowMemory = false;
        // A session kept from an earlier run is signed in again.
        if (isLogin()) {
            startUserServices();
        }
    }

    /**
     * Static, so it runs without an instance. Afterwards the id and token are empty, so isLogin
     * returns false. Per-user settings such as user_name plus the old id are left in place.
     */
    public static void clearUserSession() {
        ChatModel model = prefs;
        EMChatManager.getInstance().logout();//Clear easemob
        model.setUserToken("");
        model.setUserName("");
        model.setAvatar("");
        model.setUserId("");
        R.clearFeedUnreadCache();
        R.clearFeedMessageList();
    }

    /**
     * saveLoginState calls this so that the previous user's tag list and tag map, held on the chat
     * cache model, are not kept in memory for the new user.
     */
    private synchronized void clearStrangerCache() {
        ImCacheModel model = prefs.getChatModel();
        model.tagList = null;
        model.tagMap = null;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    //用户id
    private synchronized void setUserId(String userId) {
        prefs.setUserId(userId);
    }

    /**
     * -1 means not loaded; getUnreadCount then reads the value from the cache key
     * action_unread_count plus the user id.
     */
    private int unreadCount = -1;

    /**
     * 获取未读消息数量
     *
     * @return 未读消息数
     */
    public final synchronized int getUnreadCount() {
        // A stored negative value is reported as 0 but kept in the field. If the stored value is
        // itself -1, the next call reads the cache again.
        if (unreadCount == -1) {
            String key = "action_unread_count" + getUserId2();
            unreadCount = CacheManager.getInstance().getSimpleIntegerCache(key);
        }
        return unreadCount < 0 ? 0 : unreadCount;
    }

    /**
     * 重置未读消息数
     */
    public final synchronized void resetUnreadCount() {
        // Forces a reload, so the field matches what setUnreadActionsCount has just written to the
        // cache.
        unreadCount = -1;
        getUnreadCount();
    }

    /**
     * 标记系统消息为已读
     */
    public final synchronized void markAllSystemRead() {
        ArrayList<SystemMessage> list = R.getSystemMessages();
        // Sets the read flag on every message of the returned list and hands that same list back
        // to be saved.
        for (int ii = 0; ii < list.size(); ii++) {
            list.get(ii).setIsReaded(true);
        }
        R.saveSystemMessages(list);
    }

    /**
     * 计算未读的系统消息
     *
     * @return 未读的系统消息数
     */
    public final synchronized int countUnreadSystem() {
        // Counts messages whose read flag is false; an empty list gives 0.
        int size = 0;
        ArrayList<SystemMessage> list = R.getSystemMessages();
        for (int ii = 0; ii < list.size(); ii++) {
            if (!list.get(ii).isReaded()) {
                size++;
            }
        }
        return size;
    }

    /**
     * @return session 状态
     */
    public final synchronized boolean isSessionReady() {
        return sessionReady;
    }

    /**
     * @param value 消息数量
     */
    public final synchronized void addUnreadCount(int value) {
        // The base is the clamped count, so a field of -3 plus 2 stores 2, not -1. The sum is
        // written back at once under the per-user key.
        unreadCount = getUnreadCount() + value;
        String key = "action_unread_count" + getUserId2();
        CacheManager.getInstance().addSimpleIntegerCache(key, unreadCount);
    }

    /**
     * @return 最近消息
     */
    public final synchronized ArrayList<MomentItem> getLatestMoments() {
        // When nothing is cached, a new empty list is returned and not stored, so items added to
        // it are lost and the next call tries the cache again.
        if (latestMoments == null) {
            // The user id matters only on the first load. The loaded list then stays in the static
            // field until clearMomentCaches or setLatestMoments replaces it.
            String key = "latest_moment_list_key" + getUserId2();
            CacheData cacheData = CacheManager.getInstance().getCache(key);
            if (cacheData != null) {
                latestMoments = (ArrayList<MomentItem>) cacheData.getData();
            }
        }
        return latestMoments == null ? new ArrayList<MomentItem>() : latestMoments;
    }

    public final synchronized ArrayList<MomentItem> getHotMoments() {
        // Same lazy load as getLatestMoments, under hot_moment_list_key plus the user id.
        if (hotMoments == null) {
            String key = "hot_moment_list_key" + getUserId2();
            CacheData cacheData = CacheManager.getInstance().getCache(key);
            if (cacheData != null) {
                hotMoments = (ArrayList<MomentItem>) cacheData.getData();
            }
        }
        return hotMoments == null ? new ArrayList<MomentItem>() : hotMoments;
    }

    public final synchronized ArrayList<MomentItem> getFriendMoments() {
        // Same lazy load as getLatestMoments, under friend_moment_list_key plus the user id.
        if (friendMoments == null) {
            String key = "friend_moment_list_key" + getUserId2();
            CacheData cacheData = CacheManager.getInstance().getCache(key);
            if (cacheData != null) {
                friendMoments = (ArrayList<MomentItem>) cacheData.getData();
            }
        }
        return friendMoments == null ? new ArrayList<MomentItem>() : friendMoments;
    }


    public final synchronized void setUserName(String UserName) {
        // null is stored as an empty string rather than removing the key.
        SettingUtil.write(getApplicationContext(), "user_name" + getUserId2(), UserName == null ? "" : UserName);
    }

    public final synchronized void setSessionReady(boolean flag) {
        sessionReady = flag;
    }

    /**
     * An empty or null value is ignored, so this user's previous value stays.
     */
    public final synchronized void setGouhao(String Gouhao) {
        if (!StringUtils.isEmptyOrNull(Gouhao)) {
            SettingUtil.write(getApplicationContext(), "user_gouhao" + getUserId2(), Gouhao);
        }
    }

    /**
     * saveLoginState 保存登陆状态
     *
     * @param userId        用户id
     * @param userName      用户昵称
     * @param password      密码
     * @param userToken     用户验证
     * @param avatar        用户头像, also the chat model's avatar
     * @param gameIdconList 游戏图标列表
     * @param gouhao        狗号
     */
    public final synchronized void saveLoginState(
            String userId, String userName, String password,
            String userToken, String avatar, ArrayList<String> gameIdconList,
            String gouhao) {
        // setUserName, setAvatar, saveGameIcons and setGouhao run after setUserId, so their keys
        // are built from the new user id.
        setUserToken(userToken);
        // Runs before the id changes, while the tag data in memory still belongs to the previous
        // user.
        clearStrangerCache();
        // Set to null so the next draft access reloads the map under the new user id.
        chatDrafts = null;
        setUserId(userId);
        setUserName(userName);
        // The avatar goes both to the chat model and to the per-user setting that getAvatar reads.
        setAvatarCache(avatar);
        setAvatar(avatar);
        saveGameIcons(gameIdconList);
        setGouhao(gouhao);
        // The password key is built from the userId argument; null is stored as an empty string.
        SettingUtil.write(getApplicationContext(), "user_password" + userId, password == null ? "" : password);
    }

    /**
     * As in setGouhao, an empty value is ignored and the old one stays.
     */
    public final synchronized void setShareUrl(String Gouhao) {
        if (!StringUtils.isEmptyOrNull(Gouhao)) {
            SettingUtil.write(getApplicationContext(), "user_share_url" + getUserId2(), Gouhao);
        }
    }

    /**
     * Keeps the first entry for each tag id and drops later ones, preserving order: ids a, b, a
     * give a, b. A null list is passed on unchanged. The result goes to the chat model's
     * cacheTagList, while setTagList sends the same kind of list to saveTagList.
     */
    public final synchronized void setDisplayTagList(ArrayList<V2TagWithState> all) {
        if (all != null) {
            HashMap<String, V2TagWithState> tmp = new HashMap<>();
            ArrayList<V2TagWithState> tmpList = new ArrayList<>();

            for (int ii = 0; ii < all.size(); ii++) {
                V2TagWithState point = all.get(ii);
                if (tmp.containsKey(point.getTaginfo().getId())) {
                    continue;
                }

                tmpList.add(point);
                tmp.put(point.getTaginfo().getId(), point);
            }

            prefs.cacheTagList(tmpList);
        } else {
            prefs.cacheTagList(all);
        }
    }


    /**
     * this.hotMoments names the static field that the parameter shadows. The items are indexed by
     * feed id through cacheMomentList before the list is written to the disk cache under the
     * per-user key.
     */
    public final synchronized void setHotMoments(ArrayList<MomentItem> hotMoments) {
        this.hotMoments = hotMoments;
        cacheMomentList(hotMoments);
        CacheManager.getInstance().addCache(new CacheData<ArrayList<MomentItem>>("hot_moment_list_key" + getUserId2(),
                this.hotMoments));
    }

    public final synchronized void setAvatar(String Avatar) {
        SettingUtil.write(getApplicationContext(), "user_avatar" + getUserId2(), Avatar == null ? "" : Avatar);
    }

    /**
     * Same three steps as setHotMoments, for the friend list.
     */
    public final synchronized void setFriendMoments(ArrayList<MomentItem> friendMoments) {
        this.friendMoments = friendMoments;
        cacheMomentList(friendMoments);
        CacheManager.getInstance().addCache(new CacheData<ArrayList<MomentItem>>("friend_moment_list_key" + getUserId2(),
                this.friendMoments));
    }

    /**
     * Same three steps as setHotMoments, for the latest list.
     */
    public final synchronized void setLatestMoments(ArrayList<MomentItem> latestMoments) {
        this.latestMoments = latestMoments;
        cacheMomentList(latestMoments);
        CacheManager.getInstance().addCache(new CacheData<ArrayList<MomentItem>>("latest_moment_list_key" + getUserId2(),
                this.latestMoments));
    }

    /**
     * Feed types of the friend feed: 2 friends, 3 hot, 4 latest.
     */
    public final void saveTypeTwoFeeds(ArrayList<MomentItem> list) {
        setFriendMoments(list);
    }

    public final void saveTypeThreeFeeds(ArrayList<MomentItem> list) {
        setHotMoments(list);
    }

    public final void saveTypeFourFeeds(ArrayList<MomentItem> list) {
        setLatestMoments(list);
    }

    /**
     * The game id of the first active role (actived 0) in the role list, 0 when there is none.
     */
    public static int findGameId(ArrayList<V2GameInfoEntity> gameInfos) {
        // Takes the first non-null entry whose actived value is 0. For (actived 1, game 5),
        // (actived 0, game 7), (actived 0, game 9) the result is 7.
        for (V2GameInfoEntity info : gameInfos) {
            if (info != null && info.getActived() == 0) {
                return info.getGame_id();
            }
        }
        return 0;
    }

    /******************** 缓存系统 *****************************/
    /**
     * saveChatDraft 保存聊天草稿
     *
     * @param userId 用户id
     * @param draft  内容
     */
    public final synchronized void saveChatDraft(String userId, String draft) {
        // An empty draft is ignored rather than stored, so it does not clear an existing draft;
        // removeChatDraft does that.
        if (StringUtils.isEmptyOrNull(userId)) {
            return;
        }
        if (StringUtils.isEmptyOrNull(draft)) {
            return;
        }
        // The map is loaded once from the per-user cache, or started empty. Every save writes the
        // whole map back.
        if (chatDrafts == null) {
            String key = "chat_draft_cahe_key" + getInstance().getUserId2();
            CacheData cacheData = CacheManager.getInstance().getCache(key);
            if (cacheData != null) {
                chatDrafts = (HashMap<String, String>) cacheData.getData();
            }
            if (chatDrafts == null) {
                chatDrafts = new HashMap<String, String>();
            }
        }
        chatDrafts.put(userId, draft);
        CacheManager.getInstance().addCache(new CacheData<HashMap<String, String>>("chat_draft_cahe_key" + getInstance().getUserId2(),
                chatDrafts, -1L));
    }

    public final synchronized void removeChatDraft(String userId) {
        if (StringUtils.isEmptyOrNull(userId)) {
            return;
        }
        if (chatDrafts == null) {
            String key = "chat_draft_cahe_key" + getInstance().getUserId2();
            CacheData cacheData = CacheManager.getInstance().getCache(key);
            if (cacheData != null) {
                chatDrafts = (HashMap<String, String>) cacheData.getData();
            }
            if (chatDrafts == null) {
                chatDrafts = new HashMap<String, String>();
            }
        }
        // The map is written back only when the id was present, so removing an unknown id causes
        // no cache write.
        if (chatDrafts.containsKey(userId)) {
            chatDrafts.remove(userId);
            CacheManager.getInstance().addCache(new CacheData<HashMap<String, String>>("chat_draft_cahe_key" + getInstance().getUserId2(),
                    chatDrafts, -1L));
        }
    }

    /**
     * getChatDraft 聊天草稿
     *
     * @param userId 用户
     * @return 草稿内容
     */
    public final synchronized String getChatDraft(String userId) {
        // Returns an empty string only for an empty id. For an id with no draft, HashMap.get gives
        // null, so callers must handle null.
        if (StringUtils.isEmptyOrNull(userId)) {
            return "";
        }
        if (chatDrafts == null) {
            String key = "chat_draft_cahe_key" + getInstance().getUserId2();
            CacheData cacheData = CacheManager.getInstance().getCache(key);
            if (cacheData != null) {
                chatDrafts = (HashMap<String, String>) cacheData.getData();
            }
            if (chatDrafts == null) {
                chatDrafts = new HashMap<String, String>();
            }
            return chatDrafts.get(userId);
        }
        return chatDrafts.get(userId);
    }

    /**
     * @return 获取游戏图标数组
     */
    public final synchronized JSONArray getGameIconsJson() {
        // A non-empty cached array is returned as is. Otherwise a new array is built from
        // getGameIcons, skipping empty entries; when that yields nothing, the empty array is
        // rebuilt on every call.
        synchronized (gameIconLock) {
            if (gameIconsJson != null && gameIconsJson.length() > 0) {
                return gameIconsJson;
            }
            gameIconsJson = new JSONArray();
            ArrayList<String> gameIcons = getGameIcons();
            if (gameIcons != null && gameIcons.size() > 0) {
                for (String icon : gameIcons) {
                    if (!StringUtils.isEmptyOrNull(icon)) {
                        gameIconsJson.put(icon);
                    }
                }
            }
            return gameIconsJson;
        }
    }

    /**
     * Drops the JSON copy first, so getGameIconsJson rebuilds it from the list stored here. A null
     * list is handed to the cache as is.
     */
    public final synchronized void saveGameIcons(ArrayList<String> gameIdconList) {
        synchronized (gameIconLock) {
            gameIconsJson = null;
            CacheManager.getInstance().addCache(new CacheData<ArrayList<String>>("game_icons" + getUserId2()
                    , gameIdconList, -1L));
        }

    }

    /**
     * Returns the cached list itself when present, else a new empty list that is not stored.
     */
    public final synchronized ArrayList<String> getGameIcons() {
        synchronized (gameIconLock) {
            CacheData cacheData = CacheManager.getInstance().getCache("game_icons" + getUserId2());
            if (cacheData != null) {
                return (ArrayList<String>) cacheData.getData();
            } else {
                return new ArrayList<String>();
            }
        }
    }

    /**
     * Removes duplicates by tag id the same way setDisplayTagList does, keeping the first of each
     * id, then saves through prefs.saveTagList. ForegroundTracker calls it with the migrated list
     * each time the app goes to the background.
     */
    public final synchronized void setTagList(ArrayList<V2TagWithState> all) {
        if (all != null) {
            HashMap<String, V2TagWithState> tmp = new HashMap<>();
            ArrayList<V2TagWithState> tmpList = new ArrayList<>();

            for (int ii = 0; ii < all.size(); ii++) {
                V2TagWithState point = all.get(ii);
                if (tmp.containsKey(point.getTaginfo().getId())) {
                    continue;
                }

                tmpList.add(point);
                tmp.put(point.getTaginfo().getId(), point);
            }

            prefs.saveTagList(tmpList);
        } else {
            prefs.saveTagList(all);
        }
    }

    public final synchronized void setAvatarCache(String avatar) {
        prefs.setAvatar(avatar);
    }

    /**
     * findMomentById 按id查询
     *
     * @param momentId 动态id
     * @return MomentItem 缓存的动态
     */
    public final MomentItem findMomentById(String momentId) {
        // Reads under cacheLock only, not the instance monitor. Returns null when the index is not
        // built or has no such id.
        synchronized (cacheLock) {
            if (momentIndex != null && momentIndex.containsKey(momentId)) {
                return momentIndex.get(momentId);
            }
            return null;
        }
    }

    /**
     * Guards momentIndex. The synchronized index methods also hold the instance monitor;
     * findMomentById and clearFeedMap hold only this lock.
     */
    public Object cacheLock = new Object();

    /**
     * Looks the item up by its feed info id. A null item, null feed info or an unbuilt index gives
     * null.
     */
    public final synchronized MomentItem findCachedMoment(MomentItem item) {
        synchronized (cacheLock) {
            if (item == null) {
                return null;
            }
            if (item.getFeedinfo() == null) {
                return null;
            }
            if (momentIndex == null) {
                return null;
            }
            String entityId = item.getFeedinfo().getId();
            if (momentIndex.containsKey(entityId)) {
                return momentIndex.get(entityId);
            }
            return null;
        }
    }

    /**
     * The index is created even when the item is then rejected. The stored value is a new
     * MomentItem built from null and the feed info, not the caller's item. A later item with the
     * same feed id replaces the earlier entry.
     */
    public final synchronized void cacheMoment(MomentItem item) {
        synchronized (cacheLock) {
            if (momentIndex == null) {
                momentIndex = new HashMap<>();
            }
            if (item == null) {
                return;
            }
            if (item.getFeedinfo() == null) {
                return;
            }
            MomentItem me = new MomentItem(null, item.getFeedinfo());
            momentIndex.put(item.getFeedinfo().getId(), me);
        }
    }

    /**
     * Does what cacheMoment does for each entry, skipping null items and items without feed info.
     * For ids x, y, x the second x wins.
     */
    public final synchronized void cacheMomentList(ArrayList<MomentItem> list) {
        synchronized (cacheLock) {
            if (momentIndex == null) {
                momentIndex = new HashMap<>();
            }
            if (list == null) {
                return;
            }
            int count = list.size();
            for (int ii = 0; ii < count; ii++) {
                MomentItem item = list.get(ii);
                if (item == null) {
                    continue;
                }
                if (item.getFeedinfo() == null) {
                    continue;
                }
                MomentItem me = new MomentItem(null, item.getFeedinfo());
                momentIndex.put(item.getFeedinfo().getId(), me);
            }
        }
    }

    /**
     * Returns the stored list itself, so the caller's changes show in the cache. An empty or
     * unknown id gives a new list that is not stored.
     */
    public final ArrayList<MomentItem> getUserMoments(String entityId) {
        synchronized (momentLock) {
            if (StringUtils.isEmptyOrNull(entityId)) {
                return new ArrayList<>();
            }
            if (userMoments == null) {
                userMoments = new HashMap<>();
            }
            if (userMoments.containsKey(entityId)) {
                return userMoments.get(entityId);
            }
            return new ArrayList<>();
        }
    }

    /**
     * Stores the list by reference under the id. A null list can be stored, and getUserMoments
     * then returns null for that id.
     */
    public final void saveUserMoments(String entityId, ArrayList<MomentItem> list) {
        synchronized (momentLock) {
            if (StringUtils.isEmptyOrNull(entityId)) {
                return;
            }
            if (userMoments == null) {
                userMoments = new HashMap<>();
            }
            userMoments.put(entityId, list);
        }
    }

    /**
     * Same lookup as getUserMoments, for group ids.
     */
    public final ArrayList<MomentItem> getGroupMoments(String groupId) {
        synchronized (momentLock) {
            if (StringUtils.isEmptyOrNull(groupId)) {
                return new ArrayList<>();
            }
            if (groupMoments == null) {
                groupMoments = new HashMap<>();
            }
            if (groupMoments.containsKey(groupId)) {
                return groupMoments.get(groupId);
            }
            return new ArrayList<>();

        }
    }

    /**
     * The key is the two ids joined with no separator, so ("ab", "c") and ("a", "bc") share one
     * key, and a null id becomes the text null.
     */
    public final ArrayList<MomentItem> getPairMoments(String first, String second) {
        String pairKey = first + second;
        synchronized (momentLock) {
            if (StringUtils.isEmptyOrNull(pairKey)) {
                return new ArrayList<>();
            }
            if (pairMoments == null) {
                pairMoments = new HashMap<>();
            }
            if (pairMoments.containsKey(pairKey)) {
                return pairMoments.get(pairKey);
            }
            return new ArrayList<>();
        }
    }

    /**
     * Same lookup as getUserMoments, for topic ids.
     */
    public final ArrayList<MomentItem> getTopicMoments(String topicId) {
        synchronized (momentLock) {
            if (StringUtils.isEmptyOrNull(topicId)) {
                return new ArrayList<>();
            }
            if (topicMoments == null) {
                topicMoments = new HashMap<>();
            }
            if (topicMoments.containsKey(topicId)) {
                return topicMoments.get(topicId);
            }
            return new ArrayList<>();
        }
    }

    /**
     * Same lookup as getUserMoments, for tag ids.
     */
    public final ArrayList<MomentItem> getTagMoments(String tagId) {
        synchronized (momentLock) {
            if (StringUtils.isEmptyOrNull(tagId)) {
                return new ArrayList<>();
            }
            if (tagMoments == null) {
                tagMoments = new HashMap<>();
            }
            if (tagMoments.containsKey(tagId)) {
                return tagMoments.get(tagId);
            }
            return new ArrayList<>();
        }
    }

    /**
     * 从所有动态缓存中移除该动态
     *
     * @param momentId 动态id
     */
    public final void removeMoment(String momentId) {
        // In each list only the first entry whose feed id matches, ignoring case, is removed; null
        // entries and entries without feed info are skipped. Putting a list back under its own key
        // does not change the map's structure, so doing it while iterating the key set is allowed.
        synchronized (momentLock) {
            if (StringUtils.isEmptyOrNull(momentId)) {
                return;
            }
            if (latestMoments != null) {
                for (int ii = 0; ii < latestMoments.size(); ii++) {
                    MomentItem me = latestMoments.get(ii);
                    if (me == null) {
                        continue;
                    } else if (me.getFeedinfo() == null) {
                        continue;
                    } else if (!me.getFeedinfo().getId().equalsIgnoreCase(momentId)) {
                        continue;
                    }
                    latestMoments.remove(ii);
                    break;
                }
            }
            if (friendMoments != null) {
                for (int ii = 0; ii < friendMoments.size(); ii++) {
                    MomentItem me = friendMoments.get(ii);
                    if (me == null) continue;
                    if (me.getFeedinfo() == null) continue;
                    if (!me.getFeedinfo().getId().equalsIgnoreCase(momentId))
                        continue;
                    friendMoments.remove(ii);
                    break;
                }
            }
            if (hotMoments != null) {
                for (int ii = 0; ii < hotMoments.size(); ii++) {
                    MomentItem me = hotMoments.get(ii);
                    if (me == null) continue;
                    if (me.getFeedinfo() == null) continue;
                    if (!me.getFeedinfo().getId().equalsIgnoreCase(momentId))
                        continue;
                    hotMoments.remove(ii);
                    break;
                }
            }
            if (topicMoments != null) {
                for (String index : topicMoments.keySet()) {
                    ArrayList<MomentItem> array = topicMoments.get(index);
                    for (int ii = 0; ii < array.size(); ii++) {
                        MomentItem me = array.get(ii);
                        if (me == null) continue;
                        if (me.getFeedinfo() == null) continue;
                        if (!me.getFeedinfo().getId().equalsIgnoreCase(momentId))
                            continue;
                        array.remove(ii);
                        topicMoments.put(index, array);
                        break;
                    }
                }
            }
            if (userMoments != null) {
                for (String index : userMoments.keySet()) {
                    ArrayList<MomentItem> array = userMoments.get(index);
                    for (int ii = 0; ii < array.size(); ii++) {
                        MomentItem me = array.get(ii);
                        if (me == null) continue;
                        if (me.getFeedinfo() == null) continue;
                        if (!me.getFeedinfo().getId().equalsIgnoreCase(momentId))
                            continue;
                        array.remove(ii);
                        userMoments.put(index, array);
                        break;
                    }
                }
            }
            if (groupMoments != null) {
                for (String index : groupMoments.keySet()) {
                    ArrayList<MomentItem> array = groupMoments.get(index);
                    for (int ii = 0; ii < array.size(); ii++) {
                        MomentItem me = array.get(ii);
                        if (me == null) continue;
                        if (me.getFeedinfo() == null) continue;
                        if (!me.getFeedinfo().getId().equalsIgnoreCase(momentId))
                            continue;
                        array.remove(ii);
                        groupMoments.put(index, array);
                        break;
                    }
                }
            }
            if (pairMoments != null) {
                for (String index : pairMoments.keySet()) {
                    ArrayList<MomentItem> array = pairMoments.get(index);
                    for (int ii = 0; ii < array.size(); ii++) {
                        MomentItem me = array.get(ii);
                        if (me == null) continue;
                        if (me.getFeedinfo() == null) continue;
                        if (!me.getFeedinfo().getId().equalsIgnoreCase(momentId))
                            continue;
                        array.remove(ii);
                        pairMoments.put(index, array);
                        break;
                    }
                }
            }
            if (tagMoments != null) {
                for (String index : tagMoments.keySet()) {
                    ArrayList<MomentItem> array = tagMoments.get(index);
                    for (int ii = 0; ii < array.size(); ii++) {
                        MomentItem me = array.get(ii);
                        if (me == null) continue;
                        if (me.getFeedinfo() == null) continue;
                        if (!me.getFeedinfo().getId().equalsIgnoreCase(momentId))
                            continue;
                        array.remove(ii);
                        tagMoments.put(index, array);
                        break;
                    }
                }
            }
        }
    }

    /**
     * @param userId 用户ID
     * @return 用户名字
     */
    public final String getUserNameOrDefault(String userId) {
        // The first call only creates the name map and returns the user's own name. Later calls
        // return the name mapped to the id, or the own name when the id or its entry is empty.
        if (nameCache == null) {
            nameCache = new HashMap<>();
            return getUserName();
        }
        if (StringUtils.isEmptyOrNull(userId)) {
            return getUserName();
        }
        String tmp = nameCache.get(userId);
        if (StringUtils.isEmptyOrNull(tmp)) return getUserName();
        return tmp;
    }

    /**
     * @param user 用户基本信息
     */
    public final synchronized void addUser(User user) {
        // An existing entry with the same id, compared ignoring case, is removed and the user is
        // appended at the end, so each id appears once, with the newest last.
        if (user == null) {
            return;
        }
        ArrayList<User> list = getUsers();
        if (list == null) {
            list = new ArrayList<User>();
        }
        for (int ii = 0; ii < list.size(); ii++) {
            if (list.get(ii).getUser_id().equalsIgnoreCase(user.getUser_id())) {
                list.remove(ii);
                break;
            }
        }
        list.add(user);
        setUsers(list);
    }

    /**
     * @return 用户基本信息
     */
    public final synchronized ArrayList<User> getUsers() {
        // Returns the chat model's list itself when present, so changes by the caller reach it
        // directly.
        ArrayList<User> list = prefs.getChatModel().getUserList();
        if (list == null) {
            return new ArrayList<User>();
        } else {
            return list;
        }
    }

    /**
     * @param list 用户基本信息
     */
    public final synchronized void setUsers(ArrayList<User> list) {
        prefs.getChatModel().setUserList(list);

    }

    /**
     * getUserMap 获取用户映射集
     *
     * @return 用户 map
     */
    public final synchronized HashMap<String, User> getUserMap() {
        HashMap<String, User> list = prefs.getChatModel().getUserMap();
        if (list == null) {
            return new HashMap<>();
        } else {
            return list;
        }
    }

    /**
     * A null map sets the friend list to null. Otherwise the values are stored in the map's
     * iteration order, which HashMap does not define.
     */
    public final synchronized void saveUserMap(HashMap<String, User> cache) {
        ChatModel model = prefs;
        if (cache == null) {
            model.getChatModel().setUserList((ArrayList<User>) null);
            return;
        }
        ArrayList<User> list = new ArrayList<User>(cache.values());
        model.getChatModel().setUserList(list);
    }

    /**
     * 添加陌生人
     *
     * @param User 陌生人
     */
    public final synchronized void addStranger(V2Stranger User) {
        // Like addUser, but the stranger goes to the front, so the list runs newest first.
        if (User == null) {
            return;
        }
        ArrayList<V2Stranger> list = getStrangers();
        if (list == null) {
            list = new ArrayList<V2Stranger>();
        }
        for (int ii = 0; ii < list.size(); ii++) {
            if (list.get(ii).getUserId().equalsIgnoreCase(User.getUserId())) {
                list.remove(ii);
                break;
            }
        }
        list.add(0, User);
        setStrangers(list);
    }

    public final synchronized ArrayList<V2Stranger> getStrangers() {
        ArrayList<V2Stranger> list = prefs.getChatModel().getStrangerList();
        if (list == null) {
            return new ArrayList<V2Stranger>();
        } else {
            return list;
        }
    }

    /**
     * setStrangers 保存陌生人列表
     *
     * @param list 陌生人列表
     */

    public final synchronized void setStrangers(ArrayList<V2Stranger> list) {
        prefs.getChatModel().setStrangerList(list);
    }

    /**
     * 获取陌生人映射集
     *
     * @return 陌生人Map
     */
    public final synchronized HashMap<String, V2Stranger> getStrangerMap() {
        HashMap<String, V2Stranger> list = prefs.getChatModel().getStrangerMap();
        if (list == null) {
            return new HashMap<String, V2Stranger>();
        } else {
            return list;
        }
    }

    /**
     * Unlike saveUserMap, a null map stores an empty list rather than null.
     */
    public final synchronized void saveStrangerMap(Map<String, V2Stranger> cache) {
        ChatModel model = prefs;
        if (cache == null) {
            model.getChatModel().setStrangerList(new ArrayList<V2Stranger>());
            return;
        }
        Iterator<V2Stranger> iterator = cache.values().iterator();
        ArrayList<V2Stranger> tmp = new ArrayList<>();
        while (iterator.hasNext()) {
            tmp.add(iterator.next());
        }
        model.getChatModel().setStrangerList(tmp);
    }

    /**
     * @return 获取屏蔽的群组列表
     */
    public final synchronized ArrayList<String> getDisabledGroups() {
        // This key puts the user id before the suffix, unlike the keys that end with it. When
        // nothing is cached, a new empty list is returned and the field stays null.
        if (disabledGroups == null) {
            CacheData cache = CacheManager.getInstance().getCache(getUserId2() + "disabled_group_key");
            if (cache != null) {
                disabledGroups = (ArrayList<String>) cache.getData();
            }
        }
        return disabledGroups == null ? new ArrayList<String>() : disabledGroups;
    }

    /**
     * @return 获取禁止用户列表
     */
    public final synchronized ArrayList<String> getDisabledUsers() {
        // Can return null when nothing is cached; isInBlacklist checks for that.
        if (disabledUsers == null) {
            CacheData cache = CacheManager.getInstance().getCache(getUserId2() + "disabled_user_key");
            if (cache != null) {
                disabledUsers = (ArrayList<String>) cache.getData();
            }
        }
        return disabledUsers;
    }

    /**
     * @param group 群组id
     */
    public final synchronized void addDisabledGroup(String group) {
        // The id is added only once, but the list is written back even when nothing changed.
        if (StringUtils.isEmptyOrNull(group)) {
            return;
        }
        disabledGroups = getDisabledGroups();
        if (!disabledGroups.contains(group)) {
            disabledGroups.add(group);
        }
        CacheManager.getInstance().addCache(new CacheData<ArrayList<String>>(getUserId2() + "disabled_group_key"
                , disabledGroups, -1L));
    }

    /**
     * @param group 群组id
     */
    public final synchronized void removeDisabledGroup(String group) {
        if (StringUtils.isEmptyOrNull(group)) {
            return;
        }
        disabledGroups = getDisabledGroups();
        if (disabledGroups == null) {
            return;
        }
        if (disabledGroups.contains(group)) {
            disabledGroups.remove(group);
        }
        CacheManager.getInstance().addCache(new CacheData<ArrayList<String>>(getUserId2() + "disabled_group_key"
                , disabledGroups, -1L));
    }

    /**
     * @return 获取标签状态
     */
    public final synchronized V2TagWithState getTagState(String tagId) {
        // An empty id gives null without asking the chat model.
        ChatModel model = prefs;
        if (StringUtils.isEmptyOrNull(tagId)) {
            return null;
        }
        return model.getChatModel().findTagById(tagId);
    }

    public final synchronized V2TagWithState getTagStateByGroup(String groupId) {
        ChatModel model = prefs;
        if (StringUtils.isEmptyOrNull(groupId)) {
            return null;
        }
        return model.getChatModel().findTagByGroupId(groupId);
    }

    /**
     * @return 管理显示标签列表
     */
    public final synchronized ArrayList<V2TagWithState> getMigratedTagStates() {
        ArrayList<V2TagWithState> all;
        // Once the per-user flag v2_update_tag_list is set, the stored list is returned untouched.
        if (SettingUtil.readBoolean(getApplicationContext(), "v2_update_tag_list" + getInstance().getUserId2(), false)) {
            all = prefs.getTagList();
            return all;
        } else {
            all = prefs.getTagList();
            //管理标签
            if (all != null && all.size() > 0) {
                // For each of the four official types the last matching entry is picked. Below,
                // the first list element equal to it is removed.
                V2TagWithState more = null;
                V2TagWithState mat = null;
                V2TagWithState sys = null;
                V2TagWithState act = null;
                int count = all.size();
                for (int ii = 0; ii < count; ii++) {
                    V2TagWithState state = all.get(ii);
                    if (state == null) {
                        continue;
                    }
                    if (state.getTagType() == V2TagWithState.TAGTYPE.OFFICIAL_SYS_MSGS) {
                        sys = state;
                    } else if (state.getTagType() == V2TagWithState.TAGTYPE.OFFICIAL_MATCH_CENTER) {
                        mat = state;
                    } else if (state.getTagType() == V2TagWithState.TAGTYPE.OFFICIAL_ACTIONS) {
                        act = state;
                    } else if (state.getTagType() == V2TagWithState.TAGTYPE.OFFICIAL_STRANGER_LIST) {
                        more = state;
                    }
                }

                if (act != null) all.remove(act);
                if (mat != null) all.remove(mat);
                if (sys != null) all.remove(sys);
                if (more != null) all.remove(more);

                //为还没有标签的陌生人补充标签
                ArrayList<V2Stranger> strangers = getStrangers();
                // A stranger gets a new STRANGER tag, using the stranger's id as both tag id and
                // group id, when no tag in the list has that group id. count3 is taken before the
                // loop, so tags added here are not compared; two strangers with the same id both
                // get a tag, and setDisplayTagList then keeps only the first.
                if (strangers != null) {
                    int strangerCount = strangers.size();
                    int count3 = all.size();
                    for (int ii = 0; ii < strangerCount; ii++) {
                        V2Stranger stranger = strangers.get(ii);
                        if (stranger == null) continue;
                        if (StringUtils.isEmptyOrNull(stranger.getUserId())) continue;
                        boolean found = false;
                        for (int jj = 0; jj < count3; jj++) {
                            if (all.get(jj).getGroupinfo() == null) continue;
                            if (StringUtils.isEmptyOrNull(all.get(jj).getGroupinfo().getGroup_id())) continue;
                            if (all.get(jj).getGroupinfo().getGroup_id().equalsIgnoreCase(stranger.getUserId())) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            V2TagWithState v2TagWithState = new V2TagWithState();
                            V2TagWithState.TAGTYPE type = V2TagWithState.TAGTYPE.STRANGER;
                            v2TagWithState.setTagType(type);
                            V2Tags v2Tags = new V2Tags();
                            v2Tags.setId(stranger.getUserId());
                            v2Tags.setName(stranger.getNickName());
                            v2Tags.setPic(stranger.getAvatar());
                            v2TagWithState.setTaginfo(v2Tags);
                            V2GroupInfo v2GroupInfo = new V2GroupInfo();
                            v2GroupInfo.setGroup_id(stranger.getUserId());
                            v2GroupInfo.setTitle(stranger.getNickName());
                            v2TagWithState.setGroupinfo(v2GroupInfo);
                            all.add(v2TagWithState);
                        }
                    }
                }
                // The cleaned list goes to the display cache, but the method returns all itself,
                // which still has its duplicates.
                setDisplayTagList(all);
            }
            // The older flag key is deleted and the v2 flag written even when the list was null or
            // empty, so the migration runs once per user.
            SettingUtil.delete(getApplicationContext(), "update_tag_list" + getUserId2());
            SettingUtil.write(getApplicationContext(), "v2_update_tag_list" + getUserId2(), Boolean.valueOf(true));
            return all;
        }
    }

    /**
     * 共用参数
     *
     * @return user id
     */
    public final synchronized String getUserId2() {
        return prefs.getUserId();
    }

    public final synchronized String getUserKey() {
        return prefs.getUserKey();
    }

    /**
     * @return 获取token
     */
    public final synchronized String getToken() {
        return prefs.getUserToken();
    }

    //用户昵称
    public final synchronized String getUserName() {
        // The name and the avatar both fall back to the same placeholder text when nothing is
        // stored for this user.
        return SettingUtil.readString(getApplicationContext(), "user_name" + getUserId2(), "匿名狗");
    }

    //用户头像
    public final synchronized String getAvatar() {
        return SettingUtil.readString(getApplicationContext(), "user_avatar" + getUserId2(), "匿名狗");
    }

    //用户狗号
    public final synchronized String getGouhao() {
        return SettingUtil.readString(getApplicationContext(), "user_gouhao" + getUserId2(), "");
    }

    public final synchronized String getShareUrl() {
        return SettingUtil.readString(getApplicationContext(), "user_share_url" + getUserId2(), "");
    }

    public final synchronized void setUserToken(String token) {
        prefs.setUserToken(token);
    }

    /**
     * Reads the assets file id.dat once and joins its lines with no separator, so lines ab and cd
     * give abcd. On failure the error is logged and channel stays empty, so the next call reads
     * the file again.
     */
    public final String getChannel() {
        if (StringUtils.isEmptyOrNull(channel)) {
            BufferedReader bufr = null;
            try {
                //读取assets文件内容
                InputStreamReader isr = new InputStreamReader(getResources().getAssets().open("id.dat"));
                bufr = new BufferedReader(isr);
                String tmp = "";
                String append;
                while ((append = bufr.readLine()) != null) {
                    tmp = tmp + append;
                }
                channel = tmp;
            } catch (Exception err) {
                logger.e("Load Channel error:", err.getMessage());
            } finally {
                if (bufr != null) {
                    try {
                        bufr.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        logger.i("channel:" + channel);
        return channel;
    }

    // ---- IApp: what the library modules read through AppMaster ----

    /**
     * A manifest meta-data string, or "" when there is none.
     */
    private String metaData(String key) {
        // Missing meta-data, a missing key and a failed package lookup all give "". The manifest
        // is read again on every call.
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? "" : ai.metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public String getTencentAppID() {
        return metaData("TENCENT_APPID");
    }

    @Override
    public String getWeChatAppID() {
        return metaData("WECHAT_APPID");
    }

    @Override
    public String getSinaAppKey() {
        return metaData("SINA_APPKEY");
    }

    @Override
    public String getSinaRedirectUrl() {
        return metaData("SINA_REDIRECT_URL");
    }

    /**
     * Starts as an empty array until setSchemaWhiteList replaces it.
     */
    private String[] schemaWhiteList = new String[0];

    /**
     * The link schemes the server allows (misc config).
     */
    public synchronized void setSchemaWhiteList(String[] list) {
        schemaWhiteList = list;
    }

    @Override
    public synchronized String[] getSchemaWhiteList() {
        return schemaWhiteList;
    }

    @Override
    public String getApplicationId() {
        return getPackageName();
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public String getEnvironmentName() {
        return AppConstants.SERVICE_ENV;
    }

    @Override
    public String getWorkEnvironment() {
        return AppConstants.SERVICE_ENV;
    }

    @Override
    public boolean isAppBackground() {
        return !isForegroundFlag();
    }

    /**
     * The app API host chosen in the settings (a test or a debug build points it at another
     * server); BaseService uses it when AppConfig.isCustomHostEnabled.
     */
    public String getCustomHost() {
        return SettingUtil.readString(getApplicationContext(), "custom_host", "");
    }

    public void setCustomHost(String host) {
        SettingUtil.write(getApplicationContext(), "custom_host", host == null ? "" : host);
    }

    /**
     * The app API: the custom host when it is in use, else the product host that BaseService
     * names.
     */
    @Override
    public String getServiceAddr() {
        // The custom host is used only when AppConfig.isCustomHostEnabled is on and a non-empty
        // host is saved. Otherwise the fixed host is returned, whatever AppConstants.SERVICE_ADDR
        // was set to in onCreate.
        if (AppConfig.isCustomHostEnabled && !StringUtils.isEmptyOrNull(getCustomHost())) {
            return getCustomHost();
        }
        return "https://appv2.service.example";
    }

    @Override
    public String getAppImRoot() {
        return getServiceAddr() + "/imApi";
    }

    @Override
    public String getServicePlutoAddr() {
        return "https://pluto.service.example/api";
    }

    @Override
    public String getServicePlayAddr() {
        return getServiceAddr();
    }

    @Override
    public String getServiceWalletAddr() {
        return getServiceAddr();
    }

    @Override
    public String getSensorsAddr() {
        return metaData("SENSORS_SERVER_URL");
    }

    @Override
    public String getPlatform() {
        return "arm";
    }

    @Override
    public String getBuildType() {
        // Follows the debug flag that onCreate read from the meta-data.
        return AppConstants.DEBUG ? "debug" : "release";
    }

    @Override
    public String getVersionName() {
        return SysUtils.getVersion(this);
    }

    @Override
    public long getVersionCode() {
        return SysUtils.getVersionCode();
    }

    // ---- The common request parameters ----

    public String getAppFrom() {
        return getChannel();
    }

    /**
     * The device's time zone id, e.g. "Asia/Shanghai".
     */
    @Override
    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public String getTime_zone() {
        return getTimeZone();
    }

    /**
     * The device's offset from UTC now, e.g. "+08:00".
     */
    public String getTimeZoneOffset() {
        // The offset is taken at the current instant, so daylight saving time is included. For
        // -210 minutes the sign is -, the hours are 210 / 60 = 3 and the minutes 210 % 60 = 30,
        // giving -03:30.
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    public String getRegion() {
        return LocaleManager.getInstance().getRegion();
    }

    public String getCurr_language() {
        return LocaleManager.getInstance().getLanguage();
    }

    public void setLanguage(String language) {
        LocaleManager.getInstance().setLanguage(language);
    }

    /**
     * The country the H5 pages are told, from the region setting.
     */
    public static String countryCode = "";

    /**
     * Refreshes the static countryCode from the region setting on every call, so the field is
     * current only just after a call.
     */
    public static String getCountryCode() {
        countryCode = LocaleManager.getInstance().getRegion();
        return countryCode;
    }

    /**
     * "1" when the server reports the user as blocked.
     */
    public void setBlackState(String state) {
        LocaleManager.getInstance().setBanFlag(state);
    }

    public boolean isSysForbidden() {
        // Compares with "1" as the receiver, so a null flag gives false.
        return "1".equals(LocaleManager.getInstance().getBanFlag());
    }

    /**
     * The H5 host of a debug build (see onCreate).
     */
    public String getH5ServiceAddr() {
        return AppConstants.H5_SERVICE_ADDR;
    }

    public String getH5Host() {
        return getH5ServiceAddr();
    }

    public BaseUploadManger getUploadManager() {
        return LocaleManager.getInstance().getUploadManager();
    }

    public BaseUploadManger getOssUploadManager() {
        return getUploadManager();
    }

    public static MyApplication getApp() {
        return instance;
    }

    public static MyApplication getAppInstance() {
        return instance;
    }

    public static LogUtils log;

    public boolean isLowEndDevice() {
        return lowMemory;
    }

    public boolean isNetworkAvailable() {
        return checkNetwork();
    }

    public boolean isNetworkAvailable(Activity activity) {
        return checkNetworkConnected(activity);
    }

    public boolean isForeGround() {
        return isForegroundFlag();
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * An action from a system message runs only online.
     */
    public boolean canHandleAction(Activity activity) {
        return checkNetworkConnected(activity);
    }

    // ---- The signed-in user ----

    public final String getUserToken() {
        return getToken();
    }

    public final String getCurrentUserId() {
        return getUserId2();
    }

    public final void setUsername(String name) {
        setUserName(name);
    }

    public final void setGameIcons(ArrayList<String> icons) {
        saveGameIcons(icons);
    }

    public final String getmNickName() {
        return UserInfoUtils.getmNickName();
    }

    public final String getmAvatar() {
        return getAvatar();
    }

    public final List<String> getmGameIcons() {
        return UserInfoUtils.getmGameIcons();
    }

    public final List<com.evmebex.android.core.parse.entity.base.UserMarkInfo> getUserMarkList() {
        return UserInfoUtils.getUserMarkList();
    }

    public final JSONArray getMarks() {
        return UserInfoUtils.getUserMarkArray();
    }

    private boolean kickedOut = false;

    /**
     * Set when the account was signed in elsewhere; the next screen shown tells the user.
     */
    public synchronized boolean isKickedOut() {
        return kickedOut;
    }

    public synchronized void setKickedOut(boolean kicked) {
        kickedOut = kicked;
    }

    /**
     * Cleared by the logout dialogs before they send the user to the login screen.
     */
    public boolean stopped = false;

    /**
     * The wait before another register code may be sent, shared with the login screens.
     */
    public final int getVerifyCodeCountdown() {
        return getCodeCountdown();
    }

    public final void startVerifyCodeCountdown() {
        startCodeCountdown();
    }

    public final void resetVerifyCodeCountdown() {
        resetCodeCountdown();
    }

    // ---- Friends, chats and chat rooms ----

    public final ArrayList<User> getFriendList() {
        return getUsers();
    }

    public final void setFriendList(ArrayList<User> list) {
        setUsers(list);
    }

    public final HashMap<String, User> getFriendMap() {
        return getUserMap();
    }

    public final void setStrangerMap(HashMap<String, V2Stranger> map) {
        saveStrangerMap(map);
    }

    public final boolean isInBlacklist(String userId) {
        ArrayList<String> blocked = getDisabledUsers();
        return blocked != null && blocked.contains(userId);
    }

    public final String getDraft(String chatId) {
        return getChatDraft(chatId);
    }

    public final void saveDraft(String chatId, String draft) {
        saveChatDraft(chatId, draft);
    }

    public final void clearDraft(String chatId) {
        removeChatDraft(chatId);
    }

    public final String getChatDraftById(String chatId) {
        return getChatDraft(chatId);
    }

    public final void addChatDraftInCache(String chatId, String draft) {
        saveChatDraft(chatId, draft);
    }

    public final void removeChatDraftById(String chatId) {
        removeChatDraft(chatId);
    }

    /**
     * The user's name card in a group, else the user's name.
     */
    public final String getGroupNickname(String groupId) {
        // Passes the group id to getUserNameOrDefault, so the name map is looked up by group id
        // here.
        return getUserNameOrDefault(groupId);
    }

    public final String getGroupCardById(String groupId) {
        return getGroupNickname(groupId);
    }

    /**
     * Big emoji per ten seconds in a chat.
     */
    public final int getBigEmojiLimit() {
        return 5;
    }

    public final int getSendEmojiCount() {
        return getBigEmojiLimit();
    }

    private boolean switchApp = false;

    /**
     * Set while the user is away in another app, so a chat room screen keeps its state on return.
     */
    public synchronized boolean isSwitchApp() {
        return switchApp;
    }

    public synchronized void setIsSwitchApp(boolean value) {
        switchApp = value;
    }

    /**
     * Chat rooms whose messages give no reminder.
     */
    public final void addDisabledChatRoom(String roomId) {
        // Stored as a comma-separated id list under disabled_chat_room_ids plus the user id,
        // through updateIdList.
        updateIdList("disabled_chat_room_ids", roomId, true);
    }

    public final void removeDisabledChatRoom(String roomId) {
        updateIdList("disabled_chat_room_ids", roomId, false);
    }

    private ImSdkModel imSdkHelper;

    /**
     * Created on the first request under the instance monitor, so one helper is shared for the
     * rest of the process.
     */
    public synchronized ImSdkModel getImSdkHelper() {
        if (imSdkHelper == null) {
            imSdkHelper = new ImSdkModel(getApplicationContext());
        }
        return imSdkHelper;
    }

    // ---- Server config (combo requests) ----

    private HashMap<String, String> picConfigMaps;

    /**
     * The game pictures of the chat room roles, by game id.
     */
    public synchronized void setPicConfigMaps(HashMap<String, String> maps) {
        picConfigMaps = maps;
    }

    /**
     * The cache entry chat_game_pic_config is read only while the field is null. setPicConfigMaps
     * sets the field but writes nothing to the cache. Unknown ids give null.
     */
    public synchronized String getPicInConfigMaps(String gameId) {
        if (picConfigMaps == null) {
            CacheData cache = CacheManager.getInstance().getCache("chat_game_pic_config");
            if (cache != null) {
                picConfigMaps = (HashMap<String, String>) cache.getData();
            }
        }
        return picConfigMaps == null ? null : picConfigMaps.get(gameId);
    }

    public final String getGameIcon(String gameId) {
        return com.evmebex.android.greendao.utils.GameIconUtils.findGameIconProfileQuery(this, gameId);
    }

    public final String getGameBackgroundUrl(String gameId) {
        return com.evmebex.android.greendao.utils.GameIconUtils.findGameIconUserThemeUrl(this, gameId);
    }

    public final String getRoleBackgroundUrl(String gameId) {
        return getGameBackgroundUrl(gameId);
    }

    /**
     * The newest activity the server announced (misc config); the next request sends the last one
     * read.
     */
    public final void setUnreadActionsCount(int count) {
        // Writes the count to the cache, then resetUnreadCount reloads the field from it, so
        // getUnreadCount returns the new value, or 0 if it is negative.
        CacheManager.getInstance().addSimpleIntegerCache("action_unread_count" + getUserId2(), count);
        resetUnreadCount();
    }

    public final void setUnReadActionId(int actionId) {
        SettingUtil.write(getApplicationContext(), "unread_action_id" + getUserId2(), actionId);
    }

    public final int getLastReadActionId() {
        return SettingUtil.readInt(getApplicationContext(), "unread_action_id" + getUserId2(), 0);
    }

    /**
     * The image and name keys are shared by all users, unlike the action id key, which ends with
     * the user id.
     */
    public final void setUnreadActionsImage(String image) {
        SettingUtil.write(getApplicationContext(), "unread_action_image", image == null ? "" : image);
    }

    public final void setUnreadActionsName(String name) {
        SettingUtil.write(getApplicationContext(), "unread_action_name", name == null ? "" : name);
    }

    public final int getSystemMessageNumber() {
        return SettingUtil.readInt(getApplicationContext(), "system_message_number" + getUserId2(), 0);
    }

    public final void setSystemMessageNumber(int number) {
        SettingUtil.write(getApplicationContext(), "system_message_number" + getUserId2(), number);
    }

    public final void cacheMomentItems(ArrayList<MomentItem> items) {
        cacheMomentList(items);
    }

    public final Object pairMomentsLock = new Object();

    // ---- Groups and tags ----

    public final void addBookmark(String groupId) {
        addFavoriteGroup(groupId);
    }

    public final void removeBookmark(String groupId) {
        removeFavoriteGroup(groupId);
    }

    /**
     * Groups whose messages raise no notification (see ChatNotifier).
     */
    public final ArrayList<String> getMutedGroupIds() {
        return getDisabledGroups();
    }

    public final void muteGroup(String groupId) {
        addDisabledGroup(groupId);
    }

    public final void unmuteGroup(String groupId) {
        removeDisabledGroup(groupId);
    }

    public final ArrayList<String> getUndisturbedGroupIds() {
        return getDisabledGroups();
    }

    public final void addUndisturbedGroup(String groupId) {
        addDisabledGroup(groupId);
    }

    public final void removeUndisturbedGroup(String groupId) {
        removeDisabledGroup(groupId);
    }

    private boolean quittingGroup = false;

    /**
     * Set while a request to leave a group runs, so the group screen does not react to its own
     * leaving.
     */
    public synchronized boolean isQuittingGroup() {
        return quittingGroup;
    }

    public synchronized void setQuittingGroup(boolean quitting) {
        quittingGroup = quitting;
    }

    private boolean kickHandled = false;

    public synchronized boolean isKickHandled() {
        return kickHandled;
    }

    /**
     * Members a group may have, and so the most friends one invitation may add.
     */
    public int maxGroupMembers = 50;

    public final int getMaxInviteCount() {
        return maxGroupMembers;
    }

    public final int getMaxGroupInviteNum() {
        return maxGroupMembers;
    }

    /**
     * getShouldAddTopList returns a copy, so callers cannot change the held list; within this
     * class only clearShouldAddTopList empties it.
     */
    private final ArrayList<String> shouldAddTopList = new ArrayList<>();

    /**
     * Groups to pin to the top of the tag list once the group list has been synced.
     */
    public synchronized ArrayList<String> getShouldAddTopList() {
        return new ArrayList<>(shouldAddTopList);
    }

    public synchronized void clearShouldAddTopList() {
        shouldAddTopList.clear();
    }

    private final java.util.HashSet<String> removedTagIds = new java.util.HashSet<>();

    /**
     * A tag joined again is no longer among the ones the user removed.
     */
    public synchronized void deleteRemovedTagInMap(String tagId) {
        removedTagIds.remove(tagId);
    }

    /**
     * getGameList returns a copy. addGameList replaces the whole content, and a null list just
     * empties it.
     */
    private final ArrayList<com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo> groupThemes = new ArrayList<>();

    /**
     * The game themes of the group recruiting page, kept for its next opening.
     */
    public synchronized ArrayList<com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo> getGameList() {
        return new ArrayList<>(groupThemes);
    }

    public synchronized void addGameList(ArrayList<com.evmebex.android.core.parse.entity.base.V2GroupThemeInfo> themes) {
        groupThemes.clear();
        if (themes != null) {
            groupThemes.addAll(themes);
        }
    }

    /**
     * False while a game selection screen is being created, true once it has been shown.
     */
    public boolean activeFlag = true;

    public final void onActivityResume() {
        activeFlag = true;
    }

    private int customerPageState = 0;

    /**
     * The page the customer tab of the play screen shows.
     */
    public synchronized void setChannelId(int state) {
        customerPageState = state;
    }

    // ---- Members the start, login and main screens use ----

    public boolean loginFlag = true;
    private boolean splashShown = false;
    private boolean splashShowing = false;
    private boolean passwordFlag = false;
    /**
     * End times in milliseconds since the epoch for three separate countdowns; 0 means the
     * countdown is not running.
     */
    private long codeCountdownEnd = 0;
    private long defaultCountdownEnd = 0;
    private long timerEnd = 0;

    /**
     * Seconds a verification code waits before it may be sent again.
     */
    private static final int CODE_COUNTDOWN_SECONDS = 60;

    public static MyApplication getInstance2() {
        return instance;
    }

    public static int getBindGameCount(ArrayList<com.evmebex.android.core.parse.entity.base.V2GameInfo> gameList) {
        return gameList == null ? 0 : gameList.size();
    }

    /**
     * Whether a splash picture was shown in this process; the splash screen clears it on destroy.
     */
    public synchronized void setSplashShown(boolean shown) {
        splashShown = shown;
    }

    public synchronized boolean isSplashShown() {
        return splashShown;
    }

    public synchronized void setSplashShowing(boolean showing) {
        splashShowing = showing;
    }

    public synchronized boolean isSplashShowing() {
        return splashShowing;
    }

    public boolean isLowMemory() {
        return lowMemory;
    }

    /**
     * Splash pictures are decoded scaled down on devices with a small heap.
     */
    public boolean isScaleSplashImage() {
        return lowMemory;
    }

    public boolean shouldScaleImages() {
        return lowMemory;
    }

    /**
     * The Umeng key from the manifest meta-data UMENG_APPKEY.
     */
    public String getAppKey() {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? "" : ai.metaData.getString("UMENG_APPKEY", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getUmengAppKey() {
        return getAppKey();
    }

    public int getScreen_width() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreen_height() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public final String getUserId_2() {
        return getUserId2();
    }

    public final String getNickname() {
        return getUserName();
    }

    public final String getAvatarUrl() {
        return getAvatar();
    }

    public final String getChannelId() {
        return getChannel();
    }

    /**
     * Stores a login as the current session (see saveLoginState), with the access token under the
     * user id.
     */
    public final synchronized void setLoginInfo(String userId, String userName, String password, String token,
                                                String accessToken, String avatar, ArrayList<String> gameIcons, String gouhao) {
        // A null icon list becomes an empty one before saving. The access token key uses the
        // userId argument. The session is marked ready before startUserServices runs.
        saveLoginState(userId, userName, password, token, avatar, gameIcons == null ? new ArrayList<String>() : gameIcons, gouhao);
        SettingUtil.write(getApplicationContext(), "user_access_token" + userId, accessToken == null ? "" : accessToken);
        setSessionReady(true);
        startUserServices();
    }

    /**
     * The services of a signed-in user: the IM login and connection, and the voice call service.
     */
    private void startUserServices() {
        // The IM token request and the server lookup run asynchronously and independently. Login
        // happens only when a token arrives, and the socket connects only when the lookup returns
        // a server; a failed token request is only logged. The voice call service starts at once,
        // whatever those requests return.
        final Context context = getApplicationContext();
        final String userId = getUserId2();
        // The user id and app token are cached with the push manager before either request is
        // made.
        IMPushManager.cacheUser(context, userId, getToken());
        HttpExecutor.getInstance().getHttpFactory(context).getIMToken(new HttpRequestListener<String>() {
            @Override
            public void onSuccess(String token) {
                IMPushManager.login(context, userId, token);
            }

            @Override
            public void onFailure(Integer errorCode, String errorMessage) {
                logger.e("IM token: " + errorMessage);
            }
        });
        IMServerUtils.getServerRemote(context, new IMServerUtils.IMServerCallback() {
            @Override
            public void callback(com.evmebex.android.im.entity.IMServer server) {
                if (server != null) {
                    IMPushManager.connect(context, new SocketHost(server.getUserHost(), server.getUserPort()),
                            new SocketHost(server.getDeviceHost(), server.getDevicePort()), true);
                }
            }
        });
        startService(new Intent(context, VoiceCallService.class));
    }

    /**
     * Logged in: a user id and a token are stored.
     */
    public final boolean isLogin() {
        // Both the user id and the token must be non-empty; clearUserSession empties both.
        return !StringUtils.isEmptyOrNull(getUserId2()) && !StringUtils.isEmptyOrNull(getToken());
    }

    public final boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Sends a guest to the login screen.
     *
     * @return whether the user is logged in
     */
    public final boolean checkLogin(Activity activity) {
        // For a guest it starts the login screen from the given activity and returns false, so the
        // caller should stop.
        if (isLogin()) {
            return true;
        }
        activity.startActivity(new Intent(activity, com.evmebex.android.relogins.activity.RegisterAndLoginActivity.class));
        return false;
    }

    /**
     * Ends the session on the device: chat logout and the stored id, token, name and avatar.
     */
    public final synchronized void clearLoginState() {
        // First the chat logout and the blanking of id and token, then the session flag, then the
        // IM push logout and the removal of the user that startUserServices cached.
        clearUserSession();
        setSessionReady(false);
        IMPushManager.logout(this);
        IMPushManager.clearCachedUser(this);
    }

    public final void resetLoginState() {
        clearLoginState();
    }

    public final void clearUserInfo() {
        clearLoginState();
    }

    public final void logout() {
        clearLoginState();
    }

    public final void setPasswordFlag(boolean flag) {
        passwordFlag = flag;
    }

    /**
     * Debug server override, read back at start (see onCreate).
     */
    public final void setServerAddress(String address) {
        // Takes effect at once in AppConstants. In a debug build it applies again at the next
        // start, when onCreate prefers the saved values if both saved addresses are non-empty.
        AppConstants.SERVICE_ADDR = address;
        SettingUtil.write(getApplicationContext(), "server_address", address == null ? "" : address);
    }

    public final void setH5ServerAddress(String address) {
        AppConstants.H5_SERVICE_ADDR = address;
        SettingUtil.write(getApplicationContext(), "h5_server_address", address == null ? "" : address);
    }

    public final boolean isMainLaunched() {
        return com.evmebex.android.lib.utils.AppManager.getAppManager().hasActivity(com.evmebex.android.main.activity.MainActivity.class);
    }

    /**
     * The greeting that opens a feedback chat, from the system config.
     */
    public final void setFeedback_greeting(String greeting) {
        SettingUtil.write(getApplicationContext(), "feedback_greeting", greeting == null ? "" : greeting);
    }

    /**
     * Returns the text written by setFeedback_greeting, or an empty string.
     */
    public final String getSessionKey() {
        return SettingUtil.readString(getApplicationContext(), "feedback_greeting", "");
    }

    /**
     * "1": the server reported the user as blocked.
     */
    public final void setUser_status(String status) {
        // Written per user, separately from the ban flag that setBlackState stores and
        // isSysForbidden reads.
        SettingUtil.write(getApplicationContext(), "user_status" + getUserId2(), status == null ? "" : status);
    }

    /**
     * Rounds up to whole seconds: 1500 ms left gives (1500 + 999) / 1000 = 2, 1000 ms gives 1, and
     * anything at or below 0 gives 0. An end of 0 lies in the past, so a stopped countdown reads
     * 0.
     */
    private static int secondsLeft(long end) {
        long left = end - System.currentTimeMillis();
        return left <= 0 ? 0 : (int) ((left + 999) / 1000);
    }

    /**
     * The app-wide wait before another verification code may be sent; it outlives the screens.
     */
    public final synchronized void startCodeCountdown() {
        // Restarting sets a fresh end 60 seconds from now, replacing any countdown already
        // running.
        codeCountdownEnd = System.currentTimeMillis() + CODE_COUNTDOWN_SECONDS * 1000L;
    }

    public final synchronized int getCodeCountdown() {
        return secondsLeft(codeCountdownEnd);
    }

    public final synchronized void resetCodeCountdown() {
        codeCountdownEnd = 0;
    }

    public final void finishCodeCountdown() {
        resetCodeCountdown();
    }

    public final void clearCodeCountdown() {
        resetCodeCountdown();
    }

    /**
     * The default countdown and the timer below also last 60 seconds but keep their own end
     * fields, so they do not affect the code countdown.
     */
    public final synchronized void startDefaultCountdown() {
        defaultCountdownEnd = System.currentTimeMillis() + CODE_COUNTDOWN_SECONDS * 1000L;
    }

    public final synchronized int getCountdown() {
        return secondsLeft(defaultCountdownEnd);
    }

    public final synchronized void stopCountdown() {
        defaultCountdownEnd = 0;
    }

    public final synchronized void startTimer() {
        timerEnd = System.currentTimeMillis() + CODE_COUNTDOWN_SECONDS * 1000L;
    }

    public final synchronized void stopTimer() {
        timerEnd = 0;
    }

    public final synchronized int getCurrTimeLen() {
        return secondsLeft(timerEnd);
    }

    public final ArrayList<V2TagWithState> getTagList() {
        return prefs.getTagList();
    }

    public final ArrayList<V2TagWithState> getTagsWithState() {
        return prefs.getTagList();
    }

    public final V2TagWithState getTagWithState(String tagId) {
        return getTagState(tagId);
    }

    public final V2TagWithState findTagById(String tagId) {
        return getTagState(tagId);
    }

    /**
     * Ids are stored as one comma-separated string under the key plus the user id, so an id must
     * not contain a comma. An empty stored value splits into one empty piece, which is skipped.
     */
    private ArrayList<String> readIdList(String key) {
        ArrayList<String> ids = new ArrayList<String>();
        String stored = SettingUtil.readString(getApplicationContext(), key + getUserId2(), "");
        for (String id : stored.split(",")) {
            if (!StringUtils.isEmptyOrNull(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Joins with commas and no trailing comma; an empty list writes an empty string.
     */
    private void writeIdList(String key, ArrayList<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        SettingUtil.write(getApplicationContext(), key + getUserId2(), sb.toString());
    }

    /**
     * Removing first keeps an id from being added twice and moves a re-added id to the end: stored
     * a,b plus a gives b,a. Removing an absent id rewrites the same text.
     */
    private synchronized void updateIdList(String key, String id, boolean add) {
        if (StringUtils.isEmptyOrNull(id)) {
            return;
        }
        ArrayList<String> ids = readIdList(key);
        ids.remove(id);
        if (add) {
            ids.add(id);
        }
        writeIdList(key, ids);
    }

    /**
     * Groups the user joined from the tag pages.
     */
    public final synchronized ArrayList<String> getGroupIdList() {
        return readIdList("joined_group_ids");
    }

    public final ArrayList<String> getJoinedGroupIds() {
        return getGroupIdList();
    }

    public final void addGroupId(String groupId) {
        updateIdList("joined_group_ids", groupId, true);
    }

    public final void joinGroup(String groupId) {
        addGroupId(groupId);
    }

    public final void removeGroupId(String groupId) {
        updateIdList("joined_group_ids", groupId, false);
    }

    public final void leaveGroup(String groupId) {
        removeGroupId(groupId);
    }

    /**
     * Groups the user marked as favourites on the tag pages.
     */
    public final synchronized ArrayList<String> getFavoriteGroupIds() {
        return readIdList("favorite_group_ids");
    }

    public final ArrayList<String> getBookmarkedGroupIds() {
        return getFavoriteGroupIds();
    }

    public final void addFavoriteGroup(String groupId) {
        updateIdList("favorite_group_ids", groupId, true);
    }

    public final void removeFavoriteGroup(String groupId) {
        updateIdList("favorite_group_ids", groupId, false);
    }

    /**
     * Side menu badges: tickets, tasks and new activities, kept per user.
     */
    public final int getTicketCount() {
        // Negative cached values are shown as 0.
        return Math.max(0, CacheManager.getInstance().getSimpleIntegerCache("ticket_count" + getUserId2()));
    }

    public final int getTaskCount() {
        return Math.max(0, CacheManager.getInstance().getSimpleIntegerCache("task_count" + getUserId2()));
    }

    public final void clearTaskCount() {
        CacheManager.getInstance().addSimpleIntegerCache("task_count" + getUserId2(), 0);
    }

    public final int getDynamicCount() {
        return getUnreadCount();
    }

    /**
     * The activity list was seen: its unread count is cleared.
     */
    public final synchronized void onActionListOpened() {
        // Sets the field and the cache together, so no reload is needed, unlike
        // setUnreadActionsCount.
        unreadCount = 0;
        CacheManager.getInstance().addSimpleIntegerCache("action_unread_count" + getUserId2(), 0);
    }

    /**
     * 1 when the newest feeds were seen.
     */
    public final int getNewestReadState() {
        return SettingUtil.readInt(getApplicationContext(), "newest_read_state" + getUserId2(), 0);
    }

    public final boolean isChatLoggedIn() {
        return isSessionReady();
    }

    public final void setShowRecommendKey(boolean show) {
        SettingUtil.write(getApplicationContext(), "show_recommend" + getUserId2(), Boolean.valueOf(show));
    }

    /**
     * Only a count of 0 does anything, marking every system message read; any other count is
     * ignored.
     */
    public final void setUnreadSystemMessageCount(int count) {
        if (count == 0) {
            markAllSystemRead();
        }
    }

    public final boolean checkNetwork(Activity activity) {
        return checkNetworkConnected(activity);
    }

    /**
     * Whether the device is online; no message is shown.
     */
    public final boolean checkNetwork() {
        return SysUtils.isNetWorkConnected(this);
    }

    /**
     * The icon of a bound game (icon type 2, the profile bind list), or "" when none is stored.
     */
    public final String getGameIconUrl(String gameId) {
        // The id must parse as a long. A null or non-numeric id makes Long.parseLong throw
        // NumberFormatException, which gives an empty string, as does a null url.
        try {
            String url = new com.evmebex.android.greendao.BaseDao<Object>(this).getGameIconUrl("2", Long.parseLong(gameId));
            return url == null ? "" : url;
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public final void addFeedMap(MomentItem item) {
        cacheMoment(item);
    }

    public final void addFeedMap(ArrayList<MomentItem> items) {
        cacheMomentList(items);
    }

    // ---- the moment screens' caches: what to reload on return, and the lists they last showed

    private boolean forceRefreshMyMoments;
    private boolean forceRefreshFriendMoments;
    private boolean forceRefreshGameMoments;
    private boolean forceRefreshGameTopic;
    private boolean forceRefreshHotMoments;
    /**
     * Topic ids whose detail page must reload; an id stays until removeForceRefreshTopicDetail
     * takes it out.
     */
    private final java.util.Set<String> forceRefreshTopics = new java.util.HashSet<>();
    /**
     * Lists last shown per game or topic id, held only in memory and lost when the process ends.
     * listOf returns the stored list itself.
     */
    private final HashMap<String, ArrayList<MomentItem>> gameAreaFeeds = new HashMap<>();
    private final HashMap<String, ArrayList<MomentItem>> gameAreaHotFeeds = new HashMap<>();
    private final HashMap<String, ArrayList<V2FeedGameTopicEntity>> gameAreaTopics = new HashMap<>();
    private final HashMap<String, ArrayList<MomentItem>> topicHotFeeds = new HashMap<>();
    private final HashMap<String, ArrayList<MomentItem>> topicPageHotFeeds = new HashMap<>();
    private final HashMap<String, ArrayList<MomentItem>> topicPageLatestFeeds = new HashMap<>();
    private final java.util.Set<String> pendingFeedIds = new java.util.HashSet<>();
    /**
     * getActivity hands out this list itself, so callers read or change the held list directly.
     */
    private final ArrayList<Activity> feedActivities = new ArrayList<>();
    private String newMomentTipEvent;
    private String newMomentTipContent;

    public synchronized void setForceRefreshMyMoments(boolean refresh) {
        forceRefreshMyMoments = refresh;
    }

    public synchronized boolean isForceRefreshMyMoments() {
        return forceRefreshMyMoments;
    }

    public synchronized void setForceRefreshFriendMoments(boolean refresh) {
        forceRefreshFriendMoments = refresh;
    }

    public synchronized void setForceRefreshGameMoments(boolean refresh) {
        forceRefreshGameMoments = refresh;
    }

    public synchronized boolean isForceRefreshGameMoments() {
        return forceRefreshGameMoments;
    }

    public synchronized void setForceRefreshGameTopic(boolean refresh) {
        forceRefreshGameTopic = refresh;
    }

    public synchronized boolean isForceRefreshGameTopic() {
        return forceRefreshGameTopic;
    }

    public synchronized void setForceRefreshHotMoments(boolean refresh) {
        forceRefreshHotMoments = refresh;
    }

    public synchronized boolean isForceRefreshHotMoments() {
        return forceRefreshHotMoments;
    }

    public synchronized void setForceRefreshTopicDetail(String topicId) {
        if (!StringUtils.isEmptyOrNull(topicId)) {
            forceRefreshTopics.add(topicId);
        }
    }

    /**
     * A null id gives false without a lookup.
     */
    public synchronized boolean isForceRefreshTopicDetail(String topicId) {
        return topicId != null && forceRefreshTopics.contains(topicId);
    }

    public synchronized void removeForceRefreshTopicDetail(String topicId) {
        forceRefreshTopics.remove(topicId);
    }

    public synchronized ArrayList<MomentItem> getGameAreaFeedList(String gameId) {
        return listOf(gameAreaFeeds, gameId);
    }

    public synchronized void setGameAreaFeedList(String gameId, ArrayList<MomentItem> list) {
        gameAreaFeeds.put(gameId, list);
    }

    public synchronized ArrayList<MomentItem> getGameAreaHotList(String gameId) {
        return listOf(gameAreaHotFeeds, gameId);
    }

    public synchronized void setGameAreaHotList(String gameId, ArrayList<MomentItem> list) {
        gameAreaHotFeeds.put(gameId, list);
    }

    public synchronized ArrayList<V2FeedGameTopicEntity> getGameAreaTopicList(String gameId) {
        return listOf(gameAreaTopics, gameId);
    }

    public synchronized void setGameAreaTopicList(String gameId, ArrayList<V2FeedGameTopicEntity> list) {
        gameAreaTopics.put(gameId, list);
    }

    public synchronized ArrayList<MomentItem> getTopicHotLists(String topicId) {
        return listOf(topicHotFeeds, topicId);
    }

    public synchronized void addTopicHotLists(String topicId, ArrayList<MomentItem> list) {
        topicHotFeeds.put(topicId, list);
    }

    public synchronized ArrayList<MomentItem> getTopicInTopicActivityHotLists(String topicId) {
        return listOf(topicPageHotFeeds, topicId);
    }

    public synchronized void addTopicInTopicActivityHotLists(String topicId, ArrayList<MomentItem> list) {
        topicPageHotFeeds.put(topicId, list);
    }

    public synchronized ArrayList<MomentItem> getTopicInTopicActivityLatestLists(String topicId) {
        return listOf(topicPageLatestFeeds, topicId);
    }

    public synchronized void addTopicInTopicActivityLatestLists(String topicId, ArrayList<MomentItem> list) {
        topicPageLatestFeeds.put(topicId, list);
    }

    /**
     * A list held under the key, or an empty one that is not stored.
     */
    private static <T> ArrayList<T> listOf(HashMap<String, ArrayList<T>> lists, String key) {
        // A null key is not looked up.
        ArrayList<T> list = key == null ? null : lists.get(key);
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * A moment whose full info came back is no longer waiting to be loaded.
     */
    public synchronized void checkDeleteFeedInfos(V2FeedInfo feedInfo) {
        if (feedInfo != null) {
            pendingFeedIds.remove(feedInfo.getId());
        }
    }

    public final MomentItem getFeedMapById(String feedId) {
        return findMomentById(feedId);
    }

    public final MomentItem getFeedMapById(MomentItem item) {
        return findCachedMoment(item);
    }

    public final ArrayList<MomentItem> getOneFeedLists(String userId) {
        return getUserMoments(userId);
    }

    public final void addOneFeedLists(String userId, ArrayList<MomentItem> list) {
        saveUserMoments(userId, list);
    }

    public final void deleteFeedById(String feedId) {
        removeMoment(feedId);
    }

    /**
     * Empties the index but keeps the map object, unlike clearMomentCaches, which also sets it to
     * null. It holds cacheLock but not the instance monitor.
     */
    public final void clearFeedMap() {
        synchronized (cacheLock) {
            if (momentIndex != null) {
                momentIndex.clear();
            }
        }
    }

    public static boolean checkNetworkAndToast(Activity activity) {
        return checkNetworkConnected(activity);
    }

    /**
     * The moment screens that a reply page closes when it leaves.
     */
    public synchronized ArrayList<Activity> getActivity() {
        return feedActivities;
    }

    public synchronized void addActivity(Activity activity) {
        feedActivities.add(activity);
    }

    public synchronized void cleanActivityList() {
        feedActivities.clear();
    }

    public synchronized String getNewMomentTipEvent() {
        return newMomentTipEvent;
    }

    public synchronized void setNewMomentTipEvent(String event) {
        newMomentTipEvent = event;
    }

    public synchronized void setNewMomentTipContent(String content) {
        newMomentTipContent = content;
    }

    /**
     * Counts activities between onStart and onStop: going from 0 to 1 means the app came to the
     * foreground, and going from 1 to 0 means it left. Lifecycle callbacks run on the main thread,
     * so the counter needs no lock.
     */
    public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        private MyApplication app = MyApplication.this;
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // On return it posts EventAppToFront and sets the foreground flag, which
            // isAppBackground and isForeGround read, then loads the startup requests before
            // deciding on the splash screen.
            if (startedCount == 0) {
                //发送EventBus事件
                EventBus.getDefault().post(new EventAppToFront());
                logger.i("后台->前台");
                setForegroundFlag(true);
                try {
                    ComboRequests.loadStartupCombo();
                    // defInterval is 10 * 60 * 1000 / 1000 = 600 seconds, the same unit
                    // onActivityStopped stores. It is the default for both the last background
                    // time and the interval, so at first start last is 600 and now - 600 exceeds
                    // 600 on any real clock.
                    int defInterval = 10 * 60 * 1000 / 1000;
                    long last = SettingUtil.readLong(MyApplication.getInstance().getApplicationContext(), "splash_last_to_background_key", defInterval);
                    long now = System.currentTimeMillis() / 1000;
                    boolean hit = false;
                    // Example: the app went to the background at 1000 and returns at 1700; 700 >
                    // 600 with the default interval, so hit is true.
                    if (last > 0 && now - last > SettingUtil.readInt(MyApplication.getInstance().getApplicationContext(), "splash_interval_key", defInterval)) {
                        hit = true;
                    }
                    if (hit) {
                        //获取当前日期
                        String date_old = SettingUtil.readString(MyApplication.getInstance().getApplicationContext(), "splash_last_show_time_key", "");
                        String date_now = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
                        boolean isDaily = false;
                        // isDaily turns true when the stored day is empty or differs from today's
                        // yyyyMMdd text, in which case R.recordSplashShown(0) is called first. On
                        // the same day it turns true when the limit minus the count under
                        // splash_count_key is 0 or less: a limit of 3 and a count of 3 give 0.
                        if (StringUtils.isEmptyOrNull(date_old) || !date_old.equalsIgnoreCase(date_now)) {
                            R.recordSplashShown(0);
                            isDaily = true;
                        } else {
                            int daily_lmt = R.getShowSplashCount();
                            int daily_old = SettingUtil.readInt(MyApplication.getInstance().getApplicationContext(), "splash_count_key", 0);
                            int daily_dif = daily_lmt - daily_old;
                            if (daily_dif <= 0) {
                                isDaily = true;
                            }
                        }
                        hit = isDaily;
                        if (hit) {
                            final V2SplashConfigEntity config = R.getSplashConfig();
                            if (config != null) {
                                String splashPic = R.getSplashFilePath(activity, config.getPic(), true);
                                if (splashPic != null && !splashPic.equalsIgnoreCase("")) {
                                    Intent intent = new Intent(activity, SplashADActivity.class);
                                    intent.putExtra("splash_key", config);
                                    // The activity is started through the application context
                                    // rather than an Activity, which Android allows only with
                                    // FLAG_ACTIVITY_NEW_TASK.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    app.startActivity(intent);
                                    R.recordSplashShown(R.getShowSplashCount() + 1);
                                }
                            }
                            // Device info is reported only when online, and only on a return that
                            // passed both splash checks, whether or not a splash picture was
                            // found.
                            if (SysUtils.isNetWorkConnected(appContext)) {
                                DeviceInfoUploader.reportExtInfo(appContext);
                            }
                        }
                    }
                } catch (Exception err) {
                    // Any exception in the splash check is logged and swallowed.
                    logger.e("Splash check error:", err.getMessage());
                }
            }
            // Counted outside the try, so a failed splash check does not upset the count.
            startedCount += 1;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount -= 1;
            if (startedCount == 0) {
                logger.i("前台->后台");
                // Stored in seconds since the epoch, the unit onActivityStarted compares against.
                long now = System.currentTimeMillis() / 1000;
                SettingUtil.write(MyApplication.getInstance().getApplicationContext(), "splash_last_to_background_key", now);
                setForegroundFlag(false);
                // Each move to the background runs the tag migration and saves the resulting list,
                // then the event tracker uploads its collected data.
                ArrayList<V2TagWithState> all = app.getMigratedTagStates();
                app.setTagList(all);
                BiEventTracker.getInstance().uploadData();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
