package com.evmebex.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import com.evmebex.android.common.AppLogoutManager;
import com.evmebex.android.common.AppReactNativeModule;
import com.evmebex.android.greendao.GreenDaoManager;
import com.evmebex.android.greendao.cache.GameInfoCache;
import com.evmebex.android.greendao.dao.FriendDao;
import com.evmebex.android.greendao.model.V2StrangerModel;
import com.evmebex.android.greendao.utils.V2StrangerUtil;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.main.activity.ReportActivity;
import com.evmebex.android.pay.activity.GotoPrepaidActivity;
import com.evmebex.android.redpacket.fragment.GlobalRedPacketDialogFragment;
import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;
import com.evmebex.android.replay.activity.OrderDirectionalActivity;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.base.UserSession;
import com.evmebex.chatroom.helper.ChatRoomLeaver;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.service.ChatRoomServiceManager;
import com.evmebex.chatroom.service.ChatRoomVoiceService;
import com.evmebex.core.BaseLogoutTask;
import com.evmebex.core.ReactNativeModuleBase;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.share.parser.ShareEntityParser;
import com.evmebex.voice.service.VoiceCallService;
import com.green.dao.DBGameNameBeanDao;

import java.util.List;

/**
 * The app-wide services the feature modules (chat room, voice call, play, React Native pages)
 * reach without depending on one another: the chat room and voice call state, the recharge,
 * report and profile screens, the position popups, game names, logout.
 *
 * Every getter has an implementation backed by the app's own classes. A module can put its own
 * in place with the setters (the optional {@link ExtraProvider} has none until one is set).
 */
public final class AppServices {

    private static final String TAG = "AppServices";

    private static volatile AppServices instance;

    public static AppServices getInstance() {
        if (instance == null) {
            synchronized (AppServices.class) {
                if (instance == null) {
                    instance = new AppServices();
                }
            }
        }
        return instance;
    }

    // ---- the service roles ----

    /** The voice call state and ending a call. */
    public interface CallManager {
        /** Whether a voice call exists. */
        boolean isCalling();

        /** Ends the current voice call, if any. */
        void endCall();

        /**
         * Whether the user cannot take a call or an order call now: in a voice call, or in a chat
         * room.
         */
        boolean isBusy(String userId);

        default void release() {
            endCall();
        }
    }

    /** Whether microphone and camera are taken by a voice call or a chat room seat. */
    public interface ActiveState {
        boolean isActive();

        default boolean isOccupied() {
            return isActive();
        }
    }

    /**
     * The popup a position of the app may show: 1 entering a chat room, 2 the balance tip,
     * 3 a moment, 4 after a payment, 5 a private chat after an order. relationId is the room id
     * where there is one.
     */
    public interface PopupService {
        void show(String position, String relationId, FragmentManager fragmentManager);

        default void showPopup(String position, String relationId, FragmentManager fragmentManager) {
            show(position, relationId, fragmentManager);
        }

        default void showRedPackage(String position, String relationId, FragmentManager fragmentManager) {
            show(position, relationId, fragmentManager);
        }
    }

    /** The recharge, wallet, profile and report screens. */
    public interface Router {
        /**
         * Opens the recharge screen.
         *
         * @param balance the balance shown until the screen has loaded it
         * @param type    2: the screen closes itself after a successful payment
         * @param source  where the recharge was started, for the statistics
         */
        void openRecharge(Context context, long balance, int type, String source);

        void openPersonalPage(Context context, String userId);

        void report(Context context, String userId);

        default void openWallet(Context context, long balance, int type, String source) {
            openRecharge(context, balance, type, source);
        }

        default void startCall(Context context, long balance, int type, String source) {
            openRecharge(context, balance, type, source);
        }

        default void openUserPage(Context context, String userId) {
            openPersonalPage(context, userId);
        }
    }

    /** Game names and icons, and the chat with a god. */
    public interface GameService {
        /** {icon url, name} of a game, or an empty array when the game is not known. */
        String[] getGameNames(int gameId);

        /** The name of a game, or "" when it is not known. */
        String getGameName(int gameId);

        /**
         * The labels of the highest rank and platform rows of a god's page for a game, or null
         * for the page's own labels.
         */
        String[] getGameTagLabels(int gameId);

        void startChat(Activity activity, String source, String godId, String godName, int gameId);
    }

    /** The IM connection. */
    public interface ImService {
        void disconnect();
    }

    /** The chat room's sound. */
    public interface AudioService {
        void release();
    }

    /** Told when the closed-room screen is left. */
    public interface CloseListener {
        void onClose();
    }

    // ---- the implementations in use ----

    private final Calls calls = new Calls();
    private final ChatRooms chatRooms = new ChatRooms();
    private final Screens screens = new Screens();
    private final Games games = new Games(chatRooms);
    private final PopupService popups = new Popups();
    private final ActiveState deviceState = () -> calls.isCalling() || chatRooms.isVoiceJoined();
    private final ImService imService = () -> com.evmebex.im.sdk.IMPushManager.logout(appContext());
    private final AudioService roomAudio = () -> ChatRoomServiceManager.getInstance().stopService();
    private CloseListener closeListener = () -> {
        // The closed room is normally left already; this makes sure nothing of it stays.
        if (ChatRoomManager.getInstance().isInRoom()) {
            ChatRoomLeaver.leaveRoom();
        }
    };
    private ChatService chatService = chatRooms;
    private VoiceProvider voiceProvider = calls;
    private ChatRoomCallback chatRoomCallback = screens;
    private SocialService socialService = chatRooms;
    private UserActionService userActionService = chatRooms;
    private ExtraProvider extraProvider;
    private BaseLogoutTask logoutTask;
    private ReactNativeModuleBase rnService;

    private AppServices() {
    }

    // ---- getters ----

    public ChatService getChatService() {
        return chatService;
    }

    public ChatService getChatRoomService() {
        return chatService;
    }

    public ChatService getChatRoomManager() {
        return chatService;
    }

    public AudioService getChatRoomAudioService() {
        return roomAudio;
    }

    public VoiceProvider getVoiceProvider() {
        return voiceProvider;
    }

    public CallManager getCallManager() {
        return calls;
    }

    public CallManager getCallService() {
        return calls;
    }

    public CallManager getBusyChecker() {
        return calls;
    }

    public CallManager getVoiceCallManager() {
        return calls;
    }

    public CallManager getVoiceCallService() {
        return calls;
    }

    public CallManager getUserStateChecker() {
        return calls;
    }

    public ActiveState getCameraState() {
        return deviceState;
    }

    public ActiveState getRestriction() {
        return deviceState;
    }

    public ActiveState getVoiceSession() {
        return deviceState;
    }

    public PopupService getFirstChargeService() {
        return popups;
    }

    public PopupService getPopupService() {
        return popups;
    }

    public PopupService getPopupProvider() {
        return popups;
    }

    public PopupService getRedPackageService() {
        return popups;
    }

    public PopupService getPaySuccessService() {
        return popups;
    }

    public Router getRouter() {
        return screens;
    }

    public Router getRechargeService() {
        return screens;
    }

    public Router getRechargeRouter() {
        return screens;
    }

    public Router getWalletService() {
        return screens;
    }

    public Router voiceCall() {
        return screens;
    }

    public Router getUserNavigator() {
        return screens;
    }

    public Router getReportService() {
        return screens;
    }

    public GameService getGameService() {
        return games;
    }

    public GameService getGameInfoManager() {
        return games;
    }

    public GameService getPlayService() {
        return games;
    }

    public ChatRoomCallback getChatRoomCallback() {
        return chatRoomCallback;
    }

    public SocialService getSocialService() {
        return socialService;
    }

    public UserActionService getUserActionService() {
        return userActionService;
    }

    public CloseListener getCloseListener() {
        return closeListener;
    }

    /** The hook told when a screen is destroyed; null until one is set. */
    public ExtraProvider getExtraProvider() {
        return extraProvider;
    }

    public ImService getImService() {
        return imService;
    }

    public synchronized BaseLogoutTask getLogoutHandler() {
        if (logoutTask == null) {
            logoutTask = new AppLogoutManager(appContext());
        }
        return logoutTask;
    }

    public BaseLogoutTask getAccountConflictHandler() {
        return getLogoutHandler();
    }

    public BaseLogoutTask getAccountService() {
        return getLogoutHandler();
    }

    public BaseLogoutTask getLoginService() {
        return getLogoutHandler();
    }

    /** The app side of the React Native pages' native module. */
    public synchronized ReactNativeModuleBase getRnService() {
        if (rnService == null) {
            rnService = new AppReactNativeModule(appContext());
        }
        return rnService;
    }

    // ---- setters, for a module that brings its own ----

    public void setChatService(ChatService chatService) {
        this.chatService = chatService == null ? chatRooms : chatService;
    }

    public void setVoiceProvider(VoiceProvider voiceProvider) {
        this.voiceProvider = voiceProvider == null ? calls : voiceProvider;
    }

    public void setChatRoomCallback(ChatRoomCallback chatRoomCallback) {
        this.chatRoomCallback = chatRoomCallback == null ? screens : chatRoomCallback;
    }

    public void setSocialService(SocialService socialService) {
        this.socialService = socialService == null ? chatRooms : socialService;
    }

    public void setUserActionService(UserActionService userActionService) {
        this.userActionService = userActionService == null ? chatRooms : userActionService;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setExtraProvider(ExtraProvider extraProvider) {
        this.extraProvider = extraProvider;
    }

    public synchronized void setLogoutHandler(BaseLogoutTask logoutTask) {
        this.logoutTask = logoutTask;
    }

    public synchronized void setRnService(ReactNativeModuleBase rnService) {
        this.rnService = rnService;
    }

    // ---- helpers ----

    static Context appContext() {
        return AppMaster.getInstance().getAppContext();
    }

    /** The screen on top, or the application context when there is none. */
    static Context currentContext() {
        Activity activity = AppManager.getAppManager().currentActivity();
        return activity != null ? activity : appContext();
    }

    static void start(Context context, Intent intent) {
        if (context == null) {
            context = appContext();
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static boolean isCurrentUser(String userId) {
        return TextUtils.isEmpty(userId) || userId.equals(UserSession.getUserId());
    }

    /** The private chat type of a user; a user who is no friend gets a stranger record. */
    static ChatConsts.ChatType chatTypeOf(String userId, String nickname) {
        if (FriendDao.isFriend(userId)) {
            return ChatConsts.ChatType.Friend;
        }
        if (!V2StrangerUtil.isExitV2StrangerModel(userId)) {
            try {
                V2StrangerModel stranger = new V2StrangerModel();
                stranger.setUserId(Long.parseLong(userId));
                stranger.setNickName(nickname);
                stranger.setTag("");
                V2StrangerUtil.insertStranger(stranger);
                TagUtils.setTopTag(stranger);
            } catch (NumberFormatException e) {
                Log.w(TAG, "not a user id: " + userId);
            }
        }
        return ChatConsts.ChatType.Stranger;
    }

    /** Voice call state, from the voice call service. */
    static final class Calls implements CallManager, VoiceProvider {

        @Override
        public boolean isCalling() {
            VoiceCallService service = VoiceCallService.getInstance();
            return service != null && service.getSession() != null;
        }

        @Override
        public void endCall() {
            VoiceCallService service = VoiceCallService.getInstance();
            if (service != null && service.getSession() != null) {
                service.hangUp(null);
            }
        }

        @Override
        public boolean isBusy(String userId) {
            if (isCalling()) {
                return true;
            }
            ChatRoomManager rooms = ChatRoomManager.getInstance();
            return isCurrentUser(userId) ? rooms.isInRoom() : rooms.isUserOnSeat(userId);
        }

        @Override
        public boolean isBusy() {
            return isCalling();
        }
    }

    /** The chat room, from the chat room module; private chats through the IM screens. */
    static final class ChatRooms implements ChatService, SocialService, UserActionService {

        private volatile boolean roomAudioPaused;

        @Override
        public boolean isInChatRoom(String userId) {
            ChatRoomManager rooms = ChatRoomManager.getInstance();
            return isCurrentUser(userId) ? rooms.isInRoom() : rooms.isUserOnSeat(userId);
        }

        @Override
        public void leaveChatRoom() {
            Activity roomScreen = ChatRoomManager.getInstance().getCurrentActivity();
            ChatRoomLeaver.leaveRoom();
            roomAudioPaused = false;
            if (roomScreen != null && !roomScreen.isFinishing()) {
                roomScreen.finish();
            }
        }

        /**
         * The room's voice engine stand-in plays no sound, so the pause is kept here for it to
         * read ({@link #isRoomAudioPaused()}).
         */
        @Override
        public void setRoomAudioPaused(boolean paused) {
            roomAudioPaused = paused;
        }

        public boolean isRoomAudioPaused() {
            return roomAudioPaused;
        }

        boolean isVoiceJoined() {
            ChatRoomVoiceService voice = ChatRoomServiceManager.getInstance().getService();
            return voice != null && voice.isJoined() && voice.isMicEnabled();
        }

        @Override
        public void startChat(Activity activity, String source, String godId, String godName, int gameId) {
            if (TextUtils.isEmpty(godId)) {
                return;
            }
            Context context = activity != null ? activity : currentContext();
            IMChatActivity.startChatFromWhere(context, source, godId, chatTypeOf(godId, godName), gameId);
        }

        @Override
        public void chatWith(String userId, String nickname) {
            if (TextUtils.isEmpty(userId) || isCurrentUser(userId)) {
                return;
            }
            IMChatActivity.startChat(currentContext(), userId, chatTypeOf(userId, nickname));
        }

        @Override
        public void onUserTextClick(String userId, String nickname) {
            chatWith(userId, nickname);
        }

        @Override
        public void share(String shareUrl, int clickType, String shareType, String ext) {
            if (TextUtils.isEmpty(shareUrl)) {
                return;
            }
            ShareEntity entity = ShareEntityParser.parse(shareUrl);
            if (entity == null) {
                return;
            }
            entity.setClick_type(clickType);
            entity.setShareType(shareType);
            entity.setExt(ext);
            ShareHelper.share(currentContext(), entity, (ShareCallback) null);
        }
    }

    /** The screens behind Router and the chat room's order/profile calls. */
    static final class Screens implements Router, ChatRoomCallback {

        @Override
        public void openRecharge(Context context, long balance, int type, String source) {
            Context target = context != null ? context : currentContext();
            if (!LoginHelper.isLoggedIn()) {
                LoginHelper.toLogin(target);
                return;
            }
            Intent intent = new Intent(target, GotoPrepaidActivity.class);
            intent.putExtra("money", balance);
            intent.putExtra("type", type);
            intent.putExtra("where_from", source);
            start(target, intent);
        }

        @Override
        public void openPersonalPage(Context context, String userId) {
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            LoginHelper.openUserProfile(context != null ? context : currentContext(), userId, false);
        }

        @Override
        public void report(Context context, String userId) {
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            Context target = context != null ? context : currentContext();
            Intent intent = new Intent(target, ReportActivity.class);
            intent.putExtra("REPORT_ID", userId);
            intent.putExtra("REPORT_TYPE", 1);
            start(target, intent);
        }

        @Override
        public void sendGameOrder(String point, int roomId, String roomName, int gameId, String userId, String userName,
                                  String acceptNumDesc, int updateTime, String score) {
            Context context = currentContext();
            if (!LoginHelper.isLoggedIn()) {
                LoginHelper.toLogin(context);
                return;
            }
            if (TextUtils.isEmpty(userId)) {
                return;
            }
            OrderMasterInfo master = new OrderMasterInfo();
            master.setUser_id(userId);
            master.setUser_name(userName);
            master.setUpdate_time(updateTime);
            master.setAccept_num_desc(acceptNumDesc);
            master.setScore(score);
            // 1: an order for this god.
            OrderDirectionalActivity.start(context, master, gameId, 1, point, roomId, roomName);
        }

        @Override
        public void openUser(String userId, String userName) {
            openPersonalPage(currentContext(), userId);
        }
    }

    /** The global red packet a position hands out. */
    static final class Popups implements PopupService {

        @Override
        public void show(String position, String relationId, FragmentManager fragmentManager) {
            if (fragmentManager == null || TextUtils.isEmpty(position) || !LoginHelper.isLoggedIn()) {
                return;
            }
            String tag = "global_red_packet_" + position;
            if (fragmentManager.findFragmentByTag(tag) != null) {
                return;
            }
            try {
                GlobalRedPacketDialogFragment.newInstance(position, relationId).show(fragmentManager, tag);
            } catch (IllegalStateException e) {
                // The screen has saved its state already; the popup is skipped.
                Log.w(TAG, "popup " + position + " not shown: " + e.getMessage());
            }
        }
    }

    /** Game names from the game name table, icons also from the game icon cache. */
    static final class Games implements GameService {

        private final ChatRooms chats;

        Games(ChatRooms chats) {
            this.chats = chats;
        }

        private DBGameNameBean find(int gameId) {
            try {
                List<DBGameNameBean> rows = GreenDaoManager.getDaoSession().queryBuilder(DBGameNameBean.class)
                        .where(DBGameNameBeanDao.Properties.gameId.eq(String.valueOf(gameId)))
                        .list();
                return rows == null || rows.isEmpty() ? null : rows.get(0);
            } catch (RuntimeException e) {
                Log.w(TAG, "game names: " + e.getMessage());
                return null;
            }
        }

        private static String nameOf(DBGameNameBean game) {
            if (game == null) {
                return "";
            }
            if (!TextUtils.isEmpty(game.getGame_name())) {
                return game.getGame_name();
            }
            return game.getGame_name_en() == null ? "" : game.getGame_name_en();
        }

        @Override
        public String[] getGameNames(int gameId) {
            DBGameNameBean game = find(gameId);
            String name = nameOf(game);
            if (TextUtils.isEmpty(name)) {
                return new String[0];
            }
            String icon = game.getGame_icon();
            if (TextUtils.isEmpty(icon)) {
                icon = GameInfoCache.getGameIconUrl(String.valueOf(gameId));
            }
            return new String[]{icon == null ? "" : icon, name};
        }

        @Override
        public String getGameName(int gameId) {
            return nameOf(find(gameId));
        }

        @Override
        public String[] getGameTagLabels(int gameId) {
            // No game carries labels of its own in this app; the page keeps its default ones.
            return null;
        }

        @Override
        public void startChat(Activity activity, String source, String godId, String godName, int gameId) {
            chats.startChat(activity, source, godId, godName, gameId);
        }
    }
}
