/*
 * Runs a chat screen for one conversation, shared by single and group chat subclasses that supply
 * the abstract hooks. The static start methods choose the subclass from the chat type and pass the
 * target in intent extras. onCreate builds the conversation, the adapter and a MessageSender, and
 * registers a sensor listener, a broadcast receiver and an IM listener that onDestroy removes.
 * Outgoing messages go through the sender, whose callbacks append saved messages and scroll to the
 * end. Incoming ones arrive through the IM listener or through a static pending-id map merged on
 * resume. Proximity and headset events switch voice playback between earpiece and speaker modes.
 */
package com.evmebex.android.im.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatCardSelectActivity;
import com.evmebex.android.chat.adapter.ImMenuAdapter;
import com.evmebex.android.chat.adapter.ImMoreMenuPagerAdapter;
import com.evmebex.android.chat.widget.AlertDialogCustom;
import com.evmebex.android.events.chat.EventConnectStateChanged;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.ChatDraftEntity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.im.adapter.im.IMMessageAdapter;
import com.evmebex.android.im.adapter.im.PhotoAdapter;
import com.evmebex.android.im.adapter.im.VoiceMessageHolder;
import com.evmebex.android.im.entity.ImMenuEntity;
import com.evmebex.android.im.entity.ImageMessageContent;
import com.evmebex.android.im.helper.ImHelper;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.http.ObjectUploader;
import com.evmebex.android.im.http.VoiceDownloader;
import com.evmebex.android.im.model.ChatReportModel;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.dialog.CustomDialog;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.manager.GroupSyncManager;
import com.evmebex.android.replay.api.ReplayApi;
import com.evmebex.android.replay.manager.ReplayManager;
import com.evmebex.android.util.AppVersionUtil;
import com.evmebex.android.widget.ChatListView;
import com.evmebex.android.widgets.keyboard.SimpleEmoticonsKeyBoard;
import com.evmebex.android.widgets.voice.RecordingView;
import com.evmebex.android.widgets.voice.VoicePlayer;
import com.evmebex.android.widgets.voice.VoiceRecorder;
import com.evmebex.base.UserSession;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.Conversation;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.listener.EmptyIMListener;
import com.evmebex.im.sdk.listener.IMListenerManager;
import com.evmebex.im.sdk.util.ConversationStore;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.android.common.entity.PhotoImageItem;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.android.widget.EmojiTypeButton;
import com.evmebex.widgets.emoji.EmojiTypeHandler;
import com.evmebex.widgets.keyboard.FuncLayout;
import com.liulishuo.filedownloader.d.g;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Subclasses must supply prepareNewMessage, refreshConnection, getMessageType, onRightClick and
 * canSendMessage. canSendMessage gates sending, the attachment menu, resending and the
 * keyboard-triggered scroll check, so returning false makes the input area inert without hiding
 * it.
 */
public abstract class IMChatActivity extends BaseActivity implements View.OnClickListener, IMMessageAdapter.ChatAdapterListener, MessageSender.MessageSenderListener
        , ChatListView.OnHeadRefreshListener, SimpleEmoticonsKeyBoard.OnMoreBtnClickListener, RecordingView.SoundRecordingListener,
        EmojiTypeHandler.OnBigEmojiClickListener, FuncLayout.OnFuncKeyBoardListener {
    private static final String TAG = IMChatActivity.class.getSimpleName();

    /**
     * Origin tag taken from the from_where extra and reset by onNewIntent; the value master_chat
     * makes loadLatestMessage insert a local greeting.
     */
    protected String fromWhere;

    /**
     * Opens the chat screen for a target: the Group type goes to GroupChatActivity and every other
     * type to SingleChatActivity. A null context, a null type or an empty target is ignored
     * without feedback. From a non-Activity context the intent gets FLAG_ACTIVITY_NEW_TASK, which
     * Android needs to start an activity outside an activity task. No from_where or game_id extra
     * is set, so fromWhere stays null and gameId falls back to -1.
     */
    public static void startChat(Context context, String chatTarget, ChatConsts.ChatType chatType) {
        if (context != null && chatType != null && !StringUtils.isEmpty(chatTarget)) {
            Class<?> clazz;
            switch (chatType) {
                case Group:
                    clazz = GroupChatActivity.class;
                    break;
                default:
                    clazz = SingleChatActivity.class;
                    break;
            }
            Intent intent = new Intent(context, clazz);
            intent.putExtra("ChatTarget", chatTarget);
            intent.putExtra("ChatType", chatType.name());
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same routing as startChat, also passing fromWhere and game_id; passing master_chat as
     * fromWhere makes the opened screen add its local greeting message.
     */
    public static void startChatFromWhere(Context context, String fromWhere, String chatTarget, ChatConsts.ChatType chatType, int game_id) {
        if (context != null && chatType != null && !StringUtils.isEmpty(chatTarget)) {
            Class<?> clazz;
            switch (chatType) {
                case Group:
                    clazz = GroupChatActivity.class;
                    break;
                default:
                    clazz = SingleChatActivity.class;
                    break;
            }
            Intent intent = new Intent(context, clazz);
            intent.putExtra("ChatTarget", chatTarget);
            intent.putExtra("ChatType", chatType.name());
            intent.putExtra("from_where", fromWhere);
            intent.putExtra("game_id", game_id);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same routing as startChat plus an orderId extra; this class never reads orderId itself, so
     * only a subclass can make use of it.
     */
    public static void startChatWithOrder(Context context, String chatTarget, ChatConsts.ChatType chatType, String orderId) {
        if (context != null && chatType != null && !StringUtils.isEmpty(chatTarget)) {
            Class<?> clazz;
            switch (chatType) {
                case Group:
                    clazz = GroupChatActivity.class;
                    break;
                default:
                    clazz = SingleChatActivity.class;
                    break;
            }
            Intent intent = new Intent(context, clazz);
            intent.putExtra("ChatTarget", chatTarget);
            intent.putExtra("ChatType", chatType.name());
            intent.putExtra("orderId", orderId);
            if (context instanceof Activity) {
                context.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Message ids mapped to their conversation id; merged into the list on resume.
     */
    private static Map<Long, String> pendingMessageIds;

    /**
     * Records a message id for a conversation so that the next onResume of that conversation's
     * screen appends it. It does nothing while no chat screen holds a map (the field is null), for
     * ids of zero or less, and for an empty conversation id. The field is copied into a local
     * first, so an onDestroy that nulls it in between cannot cause a NullPointerException here.
     * Writes lock the map, as the readers do.
     */
    public static void putPendingMessage(long messageId, String conversationId) {
        Map<Long, String> map = pendingMessageIds;
        if (map != null && messageId > 0 && !StringUtils.isEmpty(conversationId)) {
            synchronized (map) {
                map.put(messageId, conversationId);
            }
        }
    }

    /**
     * The pending map created by this screen.
     */
    private Map<Long, String> ownPendingMessageIds;

    protected TextView titleText;
    private View topBarView;
    private ProximitySensorListener proximityListener;
    private SensorManager sensorManager;  //传感器管理器
    private Sensor proximitySensor; // 距离传感应器
    private PowerManager powerManager;
    /**
     * Speaker preference read from the voice_status setting in onCreate; the sensor and headset
     * handlers use it to choose the playback mode when the phone is away from the ear.
     */
    private boolean voiceSpeakerOn; //  免提状态
    /**
     * Wraps ChatHandlerCallback; network polls, group notices and the tip popup dismissal are
     * posted here, and onDestroy clears all of its pending messages.
     */
    protected Handler uiMessageHandler;
    private View netInvalidView;
    protected IMMessageAdapter chatAdapter;
    private PopupWindow notifyPopup;
    protected PopupWindow tipPopup;
    private ImageView earImage;
    private ImageView notifyCloseImage;
    private TextView notifyText;
    protected ChatListView messageList; //消息列表
    private EditText inputEditText;
    private EmojiTypeButton evmebexEmojiButton;
    private EmojiTypeButton classicEmojiButton;
    private EmojiTypeButton chickenEmojiButton;
    protected View voiceButton;
    /**
     * One past the last visible list position, updated on every scroll; for example, first visible
     * 5 with 4 rows visible gives 9.
     */
    private int scrollBottom;
    protected View sendButton;
    private List<ImMenuEntity> menuEntities;
    private AudioManager audioManager; //音频管理器
    protected View voiceCallButton;
    protected String chatTarget;
    private ViewPager morePager;
    private LinearLayout morePointLayout;

    private RecyclerView photoRecycler;
    private PhotoAdapter photoAdapter;
    private View selectImgLayout;
    private TextView sendImgText;
    private ImHelper photoHelper;
    /** The open report confirmation, closed before another one is shown. */
    private CommonDialog confirmDialog;
    private TextView cancelSelectText;
    /**
     * While true, the input watcher reacts to pasted image text. The paste-confirm result sets it
     * false before clearing the field, so that clear is not handled as a new paste, and the
     * watcher sets it back to true on its next empty or unhandled change.
     */
    private boolean suppressTextWatch = true;
    private ClipboardManager clipboard;
    private BroadcastReceiver headsetReceiver;
    protected SimpleEmoticonsKeyBoard keyboard;
    private RecordingView voiceRecordingView;
    protected Conversation conversation;
    protected ChatConsts.ChatType chatType;
    private CustomDialog menuDialog;
    /**
     * Position and type of the message whose long-press menu was opened last; copy, delete and
     * report read these when their menu item is tapped.
     */
    private int menuMessagePosition;
    private int menuMessageType;
    private int thirdScreenHeight;
    private ViewPager emoticonsPager;
    private ViewGroup pointContainer;
    private EmojiTypeHandler emojiTypeHandler;
    /**
     * Lets onResume skip the reload on the first resume, because onCreate has already loaded the
     * conversation.
     */
    private boolean firstResume = true;
    protected int gameId;
    /**
     * Set after an external send event reloads the list; only subclasses read it.
     */
    protected boolean textSent = false;
    private ChatMessageListener chatMessageListener;
    /**
     * Handles 4101, which shows the voice-mode notice for the mode in obj, and 4102, which
     * dismisses the notice. The headset and sensor code posts 4102 with a 5 second delay, so the
     * notice hides itself.
     */
    protected Handler messageHandler;
    protected MessageSender messageSender;

    @Override
    public int getLayoutId() {
        return R.layout.activity_im_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        voiceSpeakerOn = PreferenceUtil.getBoolean(this, "voice_status", false);
        Intent intent = getIntent();
        chatTarget = intent.getStringExtra("ChatTarget");
        fromWhere = intent.getStringExtra("from_where");
        // ChatType.valueOf throws when the extra is missing or is not a constant name; the start
        // methods always set it with name(). gameId is -1 when no game_id extra is present.
        chatType = ChatConsts.ChatType.valueOf(intent.getStringExtra("ChatType"));
        gameId = intent.getIntExtra("game_id", -1);
        super.onCreate(savedInstanceState);
        // An empty target or a failed conversation (for example, no logged-in user) shows a toast
        // and finishes before any listener is registered, so onDestroy has to cope with the fields
        // that stay null.
        if (StringUtils.isEmpty(chatTarget)) {
            ToastUtil.showToast(IMChatActivity.this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1025));
            finish();
        } else if (!createConversation()) {
            ToastUtil.showToast(IMChatActivity.this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1026));
            finish();
        } else {
            // Each new chat screen replaces the static pending map and remembers it, so onDestroy
            // only nulls the map it created, and an older screen closing later leaves a newer
            // screen's map alone.
            pendingMessageIds = new HashMap<>();
            ownPendingMessageIds = pendingMessageIds;
            // refreshChat runs before messageSender exists, so loadChatAdapter skips setAdapter on
            // this pass and the sender receives the adapter through its constructor instead.
            refreshChat();
            messageSender = new MessageSender(this, chatType, chatTarget, chatAdapter, this);
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            uiMessageHandler = new Handler(new ChatHandlerCallback());

            messageHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // what 4101 carries the playback mode as obj: mode 1 shows the notice with
                    // handsFree true, mode 2 shows it with handsFree false, and any other mode
                    // shows nothing.
                    switch (msg.what) {
                        case 4101:
                            int mode = (Integer) msg.obj;
                            if (mode == 1) { //听筒模式
                                showVoiceNotify(true);
                            } else if (mode == 2) { //免提模式
                                showVoiceNotify(false);
                            }
                            break;
                        case 4102:
                            if (notifyPopup != null && notifyPopup.isShowing()) {
                                notifyPopup.dismiss();
                            }
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }

            };
            powerManager = (PowerManager) AppMaster.getInstance().getAppContext().getSystemService(POWER_SERVICE); // 电源管理器
            sensorManager = (SensorManager) AppMaster.getInstance().getAppContext().getSystemService(SENSOR_SERVICE);  //传感器管理器
            proximityListener = new ProximitySensorListener();
            // The listener stays registered for the whole screen lifetime, not per playback;
            // onSensorChanged itself ignores events unless a voice is playing and nothing is
            // recording.
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);  //距离传感器
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL); // 注册
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            headsetReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // On a headset plug change during playback, the notice is hidden first. With a
                    // wired headset the player switches to earpiece mode unless it is already in
                    // mode 1. Without a headset the choice follows voiceSpeakerOn: the notice is
                    // shown and mode 2 switches to earpiece, or, with the preference off, mode 1
                    // switches back. In every such case the notice is hidden again 5 seconds later
                    // through what 4102.
                    if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
                        if (VoicePlayer.getInstance().isPlaying) {
                            if (notifyPopup != null && notifyPopup.isShowing()) {
                                notifyPopup.dismiss();
                            }
                            if (audioManager != null) {
                                int mode = VoicePlayer.getInstance().getPlayMode();
                                if (audioManager.isWiredHeadsetOn()) {
                                    if (mode > 0) {
                                        if (mode == 1) {
                                            return;
                                        }
                                    }
                                    VoicePlayer.getInstance().setEarpieceMode(true, false);
                                } else {
                                    if (voiceSpeakerOn) {
                                        showVoiceNotify(true);
                                        if (mode > 0) {
                                            if (mode == 2) {
                                                VoicePlayer.getInstance().setEarpieceMode(true, false);
                                            }
                                        }
                                    } else {
                                        showVoiceNotify(false);
                                        if (mode > 0) {
                                            if (mode == 1) {
                                                VoicePlayer.getInstance().setEarpieceMode(false, false);
                                            }
                                        }
                                    }
                                }
                                if (messageHandler != null) {
                                    messageHandler.removeMessages(4102);
                                    messageHandler.sendEmptyMessageDelayed(4102, 5000);
                                }
                            }
                        }
                    } else if (intent.getAction().equals("android.intent.action.IMCHAT.START")) {
                        // On the custom start action with playback running, any notice already
                        // shown is dismissed and what 4101 re-shows it for the current play mode.
                        if (VoicePlayer.getInstance().isPlaying) {
                            if (notifyPopup != null && notifyPopup.isShowing()) {
                                notifyPopup.dismiss();
                            }
                            int mode = VoicePlayer.getInstance().getPlayMode();
                            if (messageHandler != null) {
                                messageHandler.obtainMessage(4101, mode).sendToTarget();
                            }
                        }

                    } else if (intent.getAction().equals("android.intent.action.IMCHAT.STOP")) {
                        // The custom stop action only hides the notice, whether or not anything is
                        // playing.
                        if (notifyPopup != null && notifyPopup.isShowing()) {
                            notifyPopup.dismiss();
                        }
                    } else if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
                        // When the phone state turns to ringing, voice playback stops; other phone
                        // states are ignored.
                        String callCommingState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                        if (callCommingState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                            if (VoicePlayer.getInstance().isPlaying) {
                                VoicePlayer.getInstance().stop();
                            }
                        }
                    }
                }
            };
            chatMessageListener = new ChatMessageListener();
            // The listener is an inner class that holds this activity, so it must be removed in
            // onDestroy.
            IMListenerManager.getInstance().addListener(chatMessageListener);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.HEADSET_PLUG");
            filter.addAction("android.intent.action.IMCHAT.START");
            filter.addAction("android.intent.action.IMCHAT.STOP");
            filter.addAction("android.intent.action.PHONE_STATE");
            registerReceiver(headsetReceiver, filter);
            // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the soft keyboard closed when the screen opens,
            // even if a draft is restored into the input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // refreshConnection is the subclass hook that also runs again whenever a connect-state
            // event finds the network up.
            refreshConnection();
            Point outSize = new Point();
            getWindowManager().getDefaultDisplay().getSize(outSize);
            thirdScreenHeight = outSize.y / 3;
            // Turns on view refresh in the uploader and voice downloader singletons; onDestroy
            // turns it off again and cancels pending voice downloads.
            ObjectUploader.getInstance(this).setRefreshView(true);
            VoiceDownloader.getInstance(this).setRefreshView(true);
        }
        // The photo helper is created on every path, including a screen that is already finishing,
        // and onDestroy resets and drops it.
        photoHelper = new ImHelper();
        photoHelper.reset();
    }

    @Override
    protected void initData() {
        loadLatestMessage();
    }

    private void loadLatestMessage() {
        // Only a screen opened from master_chat gets the local greeting. The newest stored message
        // (limit 1) is read on an IO thread. If its content differs from the a_2000001 string, or
        // no message exists and an empty ChatContentMessage stands in, a local text with content
        // type 10002 is added. Reopening right after the greeting therefore does not add a second
        // one.
        if ("master_chat".equals(this.fromWhere)) {
            RxUtils.io(this, new RxUtils.RxSimpleTask() {
                @Override
                public Object doSth(Object[] args) {
                    List<ChatContentMessage> list = MessageStore.getChatMessages(IMChatActivity.this, conversation.getId(), null, 1);
                    ChatContentMessage ret = null;
                    if (null != list && list.size() > 0) {
                        ret = list.get(0);
                    } else {
                        ret = emptyMessage();
                    }
                    return ret;
                }

                @Override
                public Object getDefault() {
                    return emptyMessage();
                }

                @Override
                public void onNext(Object result) {
                    showMessage((ChatContentMessage) result);
                }

                public ChatContentMessage emptyMessage() {
                    return new ChatContentMessage();
                }

                public void showMessage(ChatContentMessage chatContentMessage) {
                    String localString = ResUtil.getString(R.string.a_2000001);
                    String messageContent = chatContentMessage.getContent();
                    if (!localString.equals(messageContent)) {
                        sendLocalText("10002", localString);
                    }
                }
            });
        }
    }


    private boolean createConversation() {
        String myUserId = UserSession.getUserId();
        if (!StringUtils.isEmpty(myUserId) && !StringUtils.isEmpty(chatTarget)) {
            // The id is built from the subclass message type, the user's own id and the target; an
            // empty user id leaves conversation null, so the method returns false.
            String conversationId = IMUtil.createConversationId(getMessageType(), UserSession.getUserId(), chatTarget);
            conversation = ConversationStore.saveOrUpdateConversation(this, conversationId);
        }
        return conversation != null;
    }


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void setImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public void onBigEmojiClick(AdapterView<?> parent, View view, int position, long id, String emojiContent) {
        sendBigEmoji(emojiContent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent for the same target keeps this screen and only re-runs the greeting check.
        // A different target finishes this screen and starts a fresh one with the new intent. An
        // empty target just finishes. fromWhere is taken from the new intent before the target is
        // checked.
        String target = intent.getStringExtra("ChatTarget");
        this.fromWhere = intent.getStringExtra("from_where");
        if (StringUtils.isEmptyOrNullStr(target)) {
            finish();
        } else {
            if (chatTarget != null && chatTarget.equals(target)) {
                loadLatestMessage();
                super.onNewIntent(intent);
            } else {
                finish();
                startActivity(intent);
            }
        }
        Log.i("YY", "super onNewIntent:go ");
    }


    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (notifyPopup != null && notifyPopup.isShowing()) {
            notifyPopup.dismiss();
        }
        boolean connected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
        showNetInvalid(!connected);
        // Later resumes merge queued pending ids for this conversation without forcing a scroll;
        // when none load, the adapter just refreshes, and the subclass hook runs in both cases.
        if (!firstResume) {
            if (chatAdapter != null) {
                if (loadPendingMessages()) {
                    chatAdapter.refreshSelectLast(false);
                } else {
                    chatAdapter.refresh();
                }
                onChatUpdated();
            }
        }
        firstResume = false;
    }

    /**
     * Collects, under the map lock, every pending id whose conversation matches this one, then
     * clears the whole map, so ids queued for other conversations are dropped too. For example,
     * with {5: a, 7: b} while showing a, message 5 is loaded and 7 is discarded. Returns true only
     * if the store returned at least one message for the collected ids.
     */
    private boolean loadPendingMessages() {
        String conversationId = conversation == null ? null : conversation.getId();
        if (!StringUtils.isEmpty(conversationId) && pendingMessageIds != null && !pendingMessageIds.isEmpty()) {
            List<Long> messageIds = new ArrayList<Long>();
            synchronized (pendingMessageIds) {
                for (Long key : pendingMessageIds.keySet()) {
                    String cid = pendingMessageIds.get(key);
                    if (cid.equals(conversationId)) {
                        messageIds.add(key);
                    }
                }
                pendingMessageIds.clear();
            }
            if (!messageIds.isEmpty()) {
                List<ChatContentMessage> messageList = MessageStore.getChatMessagesByIds(this, messageIds.toArray());
                if (!messageList.isEmpty()) {
                    chatAdapter.appendMessages(messageList, true);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        // The draft is keyed by chatTarget; an empty input deletes it, so initView restores no
        // stale draft.
        Editable editable = inputEditText.getText();
        String draft = editable == null ? null : editable.toString();
        if (!StringUtils.isEmpty(draft)) {
            ChatDraftEntity draftEntity = new ChatDraftEntity();
            draftEntity.setCompositeId(chatTarget);
            draftEntity.setDraft(draft);
            DaoHelper.getChatDraftDao().saveDraft(draftEntity);
        } else {
            DaoHelper.getChatDraftDao().deleteDraft(chatTarget);
        }

        // Playback and recording stop on pause, so no audio continues while the screen is hidden.
        if (VoicePlayer.getInstance().isPlaying) {
            VoicePlayer.getInstance().stop();
        }
        if (notifyPopup != null && notifyPopup.isShowing()) {
            notifyPopup.dismiss();
        }
        if (voiceRecordingView != null) {
            voiceRecordingView.stopVoice();
        }
        // The unread count for this target is cleared and a friend-list refresh event is posted on
        // every pause, not only when the chat is left.
        DaoHelper.getRecentContactDao().clearUnread(chatTarget);
        EventBus.getDefault().post(new EventRefreshFriendList());
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Subclass teardown runs first, while the fields here are still set.
        destory();
        ObjectUploader.getInstance(this).setRefreshView(false);
        VoiceDownloader.getInstance(this).setRefreshView(false);
        VoiceDownloader.getInstance(this).cancelAll();
        VoicePlayer.getInstance().release();
        GroupSyncManager.getInstance().release();
        // Nulling the static map, when this screen created it, turns putPendingMessage into a
        // no-op until the next chat screen is created.
        if (pendingMessageIds != null && pendingMessageIds == ownPendingMessageIds) {
            synchronized (pendingMessageIds) {
                pendingMessageIds.clear();
            }
            pendingMessageIds = null;
        }
        if (uiMessageHandler != null) {
            uiMessageHandler.removeCallbacksAndMessages(null);
        }
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
        }
        if (chatMessageListener != null) {
            IMListenerManager.getInstance().removeListener(chatMessageListener);
        }
        // Unregistering is wrapped because the receiver is never registered when onCreate finished
        // early.
        try {
            unregisterReceiver(headsetReceiver);
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage(), e);
        }
        headsetReceiver = null;
        ChatReportModel.getInstance().release();
        ReplayManager.getInstance().release();
        if (chatAdapter != null) {
            chatAdapter.destroyWorkHandler();
        }
        if (notifyPopup != null) {
            notifyPopup.dismiss();
            notifyPopup = null;
        }
        // The sensor listener is unregistered and the references dropped, so the sensor stops
        // delivering events to this screen.
        if (sensorManager != null) {
            sensorManager.unregisterListener(proximityListener, proximitySensor); // 取消注册
            sensorManager = null;
            proximitySensor = null;
            proximityListener = null;
        }
        if (powerManager != null) {
            powerManager = null;
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        if (photoHelper != null) {
            photoHelper.reset();
            photoHelper = null;
        }
        if (photoAdapter != null) {
            photoAdapter.release();
            photoAdapter = null;
        }
        if (messageSender != null) {
            messageSender.recycle();
        }
        super.onDestroy();
    }

    /**
     * The title bar; runs first in initView. Subclasses add their own title and right button.
     */
    protected void initTitleBar() {
        titleText = (TextView) findViewById(R.id.txt_title);
        netInvalidView = findViewById(R.id.txt_net_invalid);
        topBarView = findViewById(R.id.top_bar);
        ImageView leftImage = (ImageView) findViewById(R.id.iv_title_left);
        leftImage.setImageResource(R.drawable.btn_title_back);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        netInvalidView.setOnClickListener(this);
        initNotifyPopup();
    }

    @Override
    protected void initView() {
        // Order matters: initKeyboard sets voiceRecordingView, inputEditText and the emoji buttons
        // that the rest of initView uses, and initMenuEntities must fill the list before
        // initMorePager reads it.
        initTitleBar();
        initMenuEntities();
        initKeyboard();
        initMorePager();
        voiceCallButton = findViewById(R.id.btnVoiceCall);

        voiceRecordingView.setChatTarget(chatTarget);
        voiceRecordingView.setOnSoundRecordingSuccess(this);
        messageList = (ChatListView) findViewById(R.id.message_list);
        AppVersionUtil.setupListView(messageList);
        messageList.setOnRefreshListenerHead(this);
        // Releasing a touch on the list closes the keyboard area; returning false leaves scrolling
        // and item clicks to the list.
        messageList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideMoreArea();
                }
                return false;
            }
        });
        messageList.setOnMScrollListener(new ChatListView.OnMScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrollBottom = firstVisibleItem + visibleItemCount;
                // If the voice being played belongs to the current holder tag and its position
                // leaves the range from firstVisibleItem up to scrollBottom, playback stops. For
                // example, with first 5 and 4 visible, a voice at position 4 or 9 stops.
                if (VoicePlayer.getInstance().getPlayingPosition() >= 0) {
                    if (VoicePlayer.getInstance().getPlayingTag().equals(VoiceMessageHolder.currentTag)) {
                        int position = VoicePlayer.getInstance().getPlayingPosition();
                        //判断滑动的item是否包含正在播放语音的位置
                        if ((position < firstVisibleItem || position >= scrollBottom) && VoicePlayer.getInstance().isPlaying) {
                            VoicePlayer.getInstance().stop();
                        }
                    }
                }
            }
        });

        emojiTypeHandler = new EmojiTypeHandler(this, emoticonsPager, pointContainer, inputEditText, chickenEmojiButton, evmebexEmojiButton, classicEmojiButton);
        emojiTypeHandler.setOnBigEmojiClickListener(this);
        // A saved draft is restored with the cursor at its end; because the text is non-empty, the
        // watcher then shows the send button.
        ChatDraftEntity draftEntity = DaoHelper.getChatDraftDao().getDraft(chatTarget);
        if (draftEntity != null) {
            String draft = draftEntity.getDraft();
            if (!StringUtils.isEmpty(draft)) {
                inputEditText.setText(draft);
                inputEditText.setSelection(draft.length());
            }
        }
        initListeners();
    }

    /**
     * Listeners a subclass sets once the views exist; runs last in initView.
     */
    protected void initListeners() {
    }

    /**
     * A screen's own teardown; runs first in onDestroy.
     */
    public void destory() {
    }

    /**
     * Pulls every input widget out of the emoticon keyboard and adds the attachment panel as its
     * function view; the photo strip, the selection bar and the menu pager live inside that panel.
     */
    private void initKeyboard() {
        keyboard = (SimpleEmoticonsKeyBoard) findViewById(R.id.ek_bar);
        keyboard.addOnFuncKeyBoardListener(this);
        keyboard.addFuncView(R.layout.im_chat_more_layout);
        morePager = (ViewPager) keyboard.getFuncView().findViewById(R.id.im_more_vp);
        morePointLayout = (LinearLayout) keyboard.getFuncView().findViewById(R.id.view_more_dot);

        sendButton = keyboard.getBtnSend();
        pointContainer = keyboard.getLinearPoint();
        inputEditText = keyboard.getEtChat();
        voiceRecordingView = keyboard.getBtnVoice();
        voiceButton = keyboard.getBtnMultiMedia();
        emoticonsPager = keyboard.getEmoticonsViewPage();
        photoRecycler = (RecyclerView) keyboard.getFuncView().findViewById(R.id.photo_rv);
        selectImgLayout = keyboard.getFuncView().findViewById(R.id.ly_select_img);
        sendImgText = (TextView) keyboard.getFuncView().findViewById(R.id.tv_send_img);
        cancelSelectText = (TextView) keyboard.getFuncView().findViewById(R.id.tv_cancel_select_img);
        evmebexEmojiButton = (EmojiTypeButton) keyboard.findViewById(R.id.emoji_evmebex);
        chickenEmojiButton = (EmojiTypeButton) keyboard.findViewById(R.id.emoji_evmebex_chicken);
        classicEmojiButton = (EmojiTypeButton) keyboard.findViewById(R.id.emoji_classic);

        // The photo strip and menu pager are made non-focusable, so focus stays on the input.
        photoRecycler.setFocusable(false);
        morePager.setFocusable(false);
        inputEditText.setFocusable(true);
        inputEditText.addTextChangedListener(new InputTextWatcher());
        sendButton.setOnClickListener(this);
        sendImgText.setOnClickListener(this);
        cancelSelectText.setOnClickListener(this);
        keyboard.setMoreBtnClickListener(this);
    }


    /**
     * Builds a single page holding up to step (4) menu entries. addPageDots(1) adds no dots
     * because dots are drawn only for more than one page, so selectPageDot finds no children and
     * does nothing.
     */
    private void initMorePager() {
        if (menuEntities == null || menuEntities.size() == 0) return;
        morePointLayout.removeAllViews();
        List<View> pages = new ArrayList<>();
        int step = 4;
        for (int i = 0; i < 1; i++) {
            View page = createMenuPage(i, step);
            pages.add(page);
        }
        ImMoreMenuPagerAdapter pagerAdapter = new ImMoreMenuPagerAdapter(pages);
        morePager.setAdapter(pagerAdapter);
        addPageDots(1);
        morePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectPageDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adds one 8dp dot per page with an 8dp left margin, drawing the first one dark as the
     * selected page; a size of 0 or 1 adds nothing.
     */
    private void addPageDots(int size) {
        int dotSize = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 8);
        if (size > 1) {
            for (int i = 0; i < size; i++) {
                ImageView dotImage = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                params.setMargins(dotSize, 0, 0, 0);
                dotImage.setLayoutParams(params);
                if (i == 0) {
                    dotImage.setImageResource(R.drawable.dark_gray_point_bg);
                } else {
                    dotImage.setImageResource(R.drawable.gray_point_bg);
                }
                morePointLayout.addView(dotImage);
            }
        }
    }

    private void selectPageDot(int selectedPosition) {

        int count = morePointLayout.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ImageView dotImage = (ImageView) morePointLayout.getChildAt(i);
                if (i == selectedPosition) {
                    dotImage.setImageResource(R.drawable.dark_gray_point_bg);
                } else {
                    dotImage.setImageResource(R.drawable.gray_point_bg);
                }
            }
        }

    }

    /**
     * Slices the entries from position*step up to the smaller of position*step+step and size. For
     * example, page 0 with step 4 and 3 entries takes indices 0 to 2. subList throws if fromIndex
     * passes size, so position must stay within the page count.
     */
    private View createMenuPage(int position, int step) {
        View page = View.inflate(this, R.layout.im_menu_layout, null);
        RecyclerView menuList = (RecyclerView) page.findViewById(R.id.recycle_menu);
        int size = menuEntities.size();
        int fromIndex = position * step;
        int toIndex = fromIndex + step;
        if (toIndex > size) {
            toIndex = size;
        }
        List<ImMenuEntity> menuEntityList = new ArrayList<>();
        menuEntityList.addAll(menuEntities.subList(fromIndex, toIndex));
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4, LinearLayout.VERTICAL, false);
        menuList.setLayoutManager(linearLayoutManager);
        menuList.setHasFixedSize(true);
        menuList.setAdapter(new ImMenuAdapter(this, menuEntityList, new ImMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String _title) {
                // Taps are ignored while canSendMessage is false. Items are dispatched by
                // comparing the tapped title with the menu strings, so the titles must stay equal
                // to those set in initMenuEntities. The a_1997 title does nothing.
                if (canSendMessage()) {
                    if (_title.equals(getString(R.string.a_0154))) {
                        openGallery2();
                    } else if (_title.equals(getString(R.string.a_0092))) {
                        openCamera2();
                    } else if (_title.equals(getString(R.string.a_1997))) {
                    } else if (_title.equals(getString(R.string.a_0155))) {     // 名片
                        Intent intent2 = new Intent(IMChatActivity.this, ChatCardSelectActivity.class);
                        // Request code 28 brings the chosen card back to onActivityResult.
                        startActivityForResult(intent2, 28);
                    }
                }
            }

        }));
        return page;
    }

    /**
     * Fills the attachment menu once with gallery, camera and card entries; a later call sees a
     * non-empty list and adds nothing.
     */
    public void initMenuEntities() {
        if (menuEntities == null) {
            menuEntities = new ArrayList<>();
        }
        if (menuEntities.size() == 0) {
            menuEntities.add(new ImMenuEntity(getString(R.string.a_0154), R.drawable.chat_image_selector));
            menuEntities.add(new ImMenuEntity(getString(R.string.a_0092), R.drawable.chat_takepic_selector));
            menuEntities.add(new ImMenuEntity(getString(R.string.a_0155), R.drawable.chat_card_selector));
        }
    }

    /**
     * Runs under the activity's lock, like the card-send methods; with an empty target nothing is
     * loaded.
     */
    protected synchronized void refreshChat() {
        if (!StringUtils.isEmpty(chatTarget)) {
            //刷新当前会话
            loadChatAdapter();
        }
    }

    /**
     * Marks every message read, then creates the adapter only once and reuses it on later calls,
     * such as after an SDK login. Binding and initData run on the UI thread. The list jumps to the
     * end 500 ms later by selecting position getCount(), one past the last item, so the newest
     * message shows.
     */
    private void loadChatAdapter() {
        conversation.markAllMessagesAsRead(this);
        if (chatAdapter == null) {
            chatAdapter = new IMMessageAdapter(this, messageList, conversation, chatTarget, chatType);
        }
        chatAdapter.setListener(this);
        if (messageSender != null) {
            messageSender.setAdapter(chatAdapter);
        }
        onChatUpdated();
        runOnUiThread(() -> {
            messageList.setAdapter(chatAdapter);
            chatAdapter.initData();
            messageList.postDelayed(() -> messageList.setSelection(chatAdapter.getCount()), 500);
        });
    }

    /**
     * Besides collapsing the keyboard, this re-requests storage permission, which reloads the
     * photo strip when granted, and hides the selection bar with GONE.
     */
    protected void hideMoreArea() {
        keyboard.reset();
        requestStoragePermission();
        selectImgLayout.setVisibility(View.GONE);
    }


    /**
     * Copy is offered for message types 1 and 3 only, the two types copyMessage handles.
     */
    public void showMessageMenu(int currentPosition, int messageType, boolean isSelf) {
        showMessageMenuDialog(currentPosition, messageType,
                messageType == 1 || messageType == 3, isSelf);
    }

    private void showMessageMenuDialog(int currentPosition, int messageType, boolean canCopy, boolean isSelf) {
        // The dialog is three quarters of the screen width. Report is hidden for types 4 and 10
        // and for the user's own messages.
        menuDialog = new CustomDialog(this, DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext())*3/4, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_im_layout, R.style.Theme_dialog);
        TextView menuCopy = (TextView) menuDialog.findViewById(R.id.menu_copy);
        TextView menuDel = (TextView) menuDialog.findViewById(R.id.menu_del);
        TextView menuReport = (TextView) menuDialog.findViewById(R.id.menu_report);
        menuCopy.setOnClickListener(this);
        menuDel.setOnClickListener(this);
        menuReport.setOnClickListener(this);
        menuMessagePosition = currentPosition;
        menuMessageType = messageType;
        boolean report = messageType != 4 && messageType != 10 && !isSelf;
        menuReport.setVisibility(report ? View.VISIBLE : View.GONE);
        menuCopy.setVisibility(canCopy ? View.VISIBLE : View.GONE);
        menuDialog.show();

    }

    /**
     * Creates the voice-mode notice once; showVoiceNotify shows it below the top bar, and touches
     * outside it do not dismiss it.
     */
    public void initNotifyPopup() {
        if (isFinishing()) return;
        View view = getLayoutInflater()
                .inflate(R.layout.activity_im_chat_notify_popwin, null);
        earImage = (ImageView) view.findViewById(R.id.img_chat_voice_ear);
        notifyText = (TextView) view.findViewById(R.id.chat_notify_txt);
        notifyCloseImage = (ImageView) view.findViewById(R.id.img_chat_voice_close);
        notifyCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notifyPopup != null) {
                    notifyPopup.dismiss();
                }
            }
        });
        notifyPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        notifyPopup.setOutsideTouchable(false);
    }

    /**
     * Shown only while a voice is playing and the top bar exists. The ear icon and close button
     * are hidden, and the text is a_1408 when handsFree is true and a_1407 otherwise.
     */
    private void showVoiceNotify(boolean handsFree) {
        if (VoicePlayer.getInstance().isPlaying && topBarView != null) {
            notifyPopup.showAsDropDown(topBarView);
            if (earImage != null) {
                earImage.setVisibility(View.INVISIBLE);
            }
            if (notifyCloseImage != null) {
                notifyCloseImage.setVisibility(View.INVISIBLE);
            }
            if (notifyText != null) {
                if (handsFree) {
                    notifyText.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1408));
                } else {
                    notifyText.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1407));
                }
                notifyText.setGravity(Gravity.CENTER);
            }
        }
    }

    private void loadPhotos() {
        // Loads up to 20 recent photos. The adapter, limited to 9 selections, is built on the
        // first call that finds photos and reused afterwards, and each call resyncs the selection
        // bar. When no photos are found, the strip is hidden.
        ArrayList<PhotoImageItem> photos = photoHelper.loadRecentPhotos(this, 20);
        if (photos != null && photos.size() > 0) {
            photoRecycler.setVisibility(View.VISIBLE);
            if (photoAdapter == null) {
                photoRecycler.setHasFixedSize(false);
                photoRecycler.setItemAnimator(new DefaultItemAnimator());
                WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                photoRecycler.setLayoutManager(layoutManager);
                photoAdapter = new PhotoAdapter(this, photos, 9, new PhotoAdapter.OnSelectionChangeListener() {

                    @Override
                    public void onSelectionChanged(HashMap<String, PhotoImageItem> selectedMap) {
                        updateSelectedPhotos(selectedMap);
                    }
                });
                photoRecycler.setAdapter(photoAdapter);
            }
            updateSelectedPhotos(photoAdapter.getSelectedImages());
        } else {
            photoRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls to the newest message only when the last visible position is within the final two
     * items. For example, with 20 items a last visible position of 18 passes (18 > 17), while 17
     * does not.
     */
    private void loadMoreIfNeeded() {
        if (chatAdapter != null) {
            int last = messageList.getLastVisiblePosition();
            int count = chatAdapter.getCount();
            if (last > count - 3) {
                chatAdapter.refreshSelectLast(false);
            }
        }
    }

    /**
     * Ignores an empty target or content. Any exception from trimming or sending is logged and
     * swallowed, so callers never see a failure here.
     */
    protected void sendText(String content) {
        try {
            if (!StringUtils.isEmpty(chatTarget) && !StringUtils.isEmpty(content)) {
                int count = content.length();
                int lineIndex = -1;
                int total = 0;
                boolean over = false;
                // At most 10 line breaks are kept; the text is cut at the 11th.
                for (int i = 0; i < count; i++) {
                    char c = content.charAt(i);
                    if (c == '\n' && ++total > 10) {
                        over = true;
                        lineIndex = i;
                        break;
                    }
                }
                // For example, twelve repetitions of x plus a newline put the 11th newline at
                // index 21, so substring(0, 21) keeps ten lines with their breaks.
                if (over) {
                    LogUtils.i("回车超过限制，index:" + lineIndex);
                    content = content.substring(0, lineIndex);
                }
                if (messageSender != null) {
                    messageSender.sendText(content);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Adds a message of the given content type through the sender's local path, as
     * loadLatestMessage does for its greeting; errors are only logged.
     */
    protected void sendLocalText(String contentType, String content) {
        try {
            if (!StringUtils.isEmpty(chatTarget) && !StringUtils.isEmpty(content)) {
                if (messageSender != null) {
                    messageSender.sendLocalText(contentType, content);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    private void sendBigEmoji(String emojiKey) {
        try {
            if (!StringUtils.isEmpty(chatTarget) && !StringUtils.isEmpty(emojiKey)) {
                if (messageSender != null) {
                    messageSender.sendBigEmoji(emojiKey);
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * Forwards the recorder output; with a null sender or on any exception the message is dropped,
     * after logging in the exception case.
     */
    private void sendVoiceMessage(String localUrl, String localUri, String thumbUrl, String thumbPath, String time) {
        try {
            if (messageSender != null) {
                messageSender.sendVoice(localUrl, localUri, thumbUrl, thumbPath, time);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    private void sendPicture(String path) {
        try {
            if (messageSender != null) {
                messageSender.sendPicture(path);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    /**
     * An empty target shows a toast instead of sending; both card methods hold the activity lock.
     */
    private synchronized void sendPersonalCard(UserInfoBean user) {
        if (StringUtils.isEmpty(chatTarget)) {
            ToastUtil.showToast(IMChatActivity.this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1028));
        } else {
            if (messageSender != null) {
                messageSender.sendPersonalCard(user);
            }
        }
    }

    private synchronized void sendGroupCard(DBGroupBean group) {
        if (StringUtils.isEmpty(chatTarget)) {
            ToastUtil.showToast(IMChatActivity.this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1029));
        } else {
            if (messageSender != null) {
                messageSender.sendGroupCard(group);
            }
        }
    }

    @Override
    public void resendMessage(int position) {
        if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext()) && canSendMessage()) {
            resendMessageAt(position);
        }
    }

    /**
     * Resends the stored payload together with the original message, and refreshes the list only
     * when the sender returns a non-null result.
     */
    private void resendMessageAt(int position) {
        ChatContentMessage message = chatAdapter == null ? null : chatAdapter.getItem(position);
        if (message != null) {
            if (messageSender != null) {
                if (messageSender.sendMessage(message.getPayload(), message) != null) {
                    chatAdapter.refresh();
                }
            }
        }
    }

    /**
     * Only re-renders the list, so the adapter can show the message's new state.
     */
    @Override
    public void onSendSuccess(ChatContentMessage message, boolean appStatus) {
        chatAdapter.onDataSetChanged();
    }

    @Override
    public void onSendFailure(String errorMsg, boolean resend, int _type, String _content) {
        // Logs an analytics event for each failure: the conversation type label, the message type
        // from g.a(_type), the sender, the receiver, the content, a fixed error code of 400, the
        // error text and the network type name. The list is then re-rendered.
        new EventTracker()
                .event("IMMsgSendFailureError")                        // 事件名
                .put("conTpye", chatType == ChatConsts.ChatType.Group ? "群聊" : "私聊")   // 会话类型
                .put("msgTpye", g.a(_type))        // 消息类型
                .put("senderId", UserSession.getUserId())               // 发送者ID
                .put("receiverId", chatTarget)           // 接收者ID
                .put("content", _content)                 // 发送内容
                .put("errorCode", "400")                 // 错误CODE
                .put("errorDes", errorMsg)                    // 错误描述
                .put("netType", NetworkUtils.getNetWorkTypeName(this))                    // 网络类型
                .commit();
        chatAdapter.onDataSetChanged();
    }

    @Override
    public void onMessageSaved(final ChatContentMessage message, final boolean error) {
        // The work is posted to the UI thread because it touches the adapter and the input view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null message means saving failed and shows a toast; an error flag skips the
                // update. On success the subclass hook runs before the message is appended, the
                // list scrolls to the end and the input is cleared, which makes the watcher show
                // the voice button again.
                if (message == null) {
                    ToastUtil.showToast(IMChatActivity.this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1027));
                } else if (!error) {
                    prepareNewMessage();
                    chatAdapter.appendMessage(message);
                    chatAdapter.refreshSelectLast(true);
                    inputEditText.setText("");
                }
            }
        });
    }

    /**
     * Called on the UI thread just before a newly saved outgoing message is appended.
     */
    protected abstract void prepareNewMessage();

    private void showNetInvalid(boolean show) {
        if (netInvalidView != null) {
            netInvalidView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called once in onCreate and again each time a connect-state event finds the network up.
     */
    protected abstract void refreshConnection();

    /**
     * Must be answerable as soon as onCreate calls createConversation, because it feeds the
     * conversation id.
     */
    protected abstract MessageType getMessageType();

    /**
     * Takes a single camera shot, compressed toward 100 KB, returned under request code 909.
     */
    private void openCamera2() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .compressMaxKB(100)
                .forResult(909);
    }

    /**
     * Opens multiple selection of all media types, GIFs included, compressed toward 100 KB. The
     * start type string differs for group and single chat, and results arrive under
     * CHOOSE_REQUEST.
     */
    private void openGallery2() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .compress(true)
                .compressMaxKB(100)
                .startType(chatType == ChatConsts.ChatType.Group ? "/lyg/im/group_chat_activity" : "/lyg/im/single_chat_activity")
                .isCamera(false)
                .isGif(true)
                .isHeaderOrFooter(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Hook for group notices posted to uiMessageHandler with what 8.
     */
    protected void onGroupNoticeReceived(DBGroupNoticeBean notice) {

    }

    /**
     * An empty selection hides the bar with INVISIBLE, which keeps its space; the button text
     * shows the count through a_1476.
     */
    private void updateSelectedPhotos(HashMap<String, PhotoImageItem> selectedMap) {
        if (photoAdapter != null) {
            photoAdapter.setSelectedImages(selectedMap);
        }
        int count = selectedMap.size();
        selectImgLayout.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        sendImgText.setText(getString(R.string.a_1476, String.valueOf(selectedMap.size())));
    }

    /**
     * Two switches run in turn: the first on requestCode for picture results, the second on
     * resultCode. A RESULT_OK from a branch of the first switch therefore also reaches the second
     * switch, whose default branch refreshes the adapter for request codes it does not list, such
     * as 909.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // With RESULT_OK, request 100 sends the paths under select_album_cache_key and
                // clears the selection. Result code 101 instead carries an updated selection map
                // to show.
                if (resultCode == RESULT_OK) {
                    if (photoAdapter != null) {
                        if (photoHelper != null) {
                            ArrayList<String> photoUrls = data.getStringArrayListExtra("select_album_cache_key");
                            photoHelper.sendPhotos(messageSender, photoUrls);
                            cancelPhotoSelect();
                        }
                    }
                } else if (resultCode == 101) {
                    HashMap<String, PhotoImageItem> selectedPhotos = (HashMap<String, PhotoImageItem>) data.getSerializableExtra("select_album_cache_key");
                    updateSelectedPhotos(selectedPhotos);
                }
                break;
            // This branch does not check resultCode. For each pick the compressed path is used
            // unless the file is a GIF, so GIFs keep their original file.
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                final List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                ArrayList<String> photoUrls = new ArrayList<>();
                if (selectList != null) {
                    for (LocalMedia c : selectList) {
                        boolean gif = PictureMimeType.isGif(c.getPictureType());
                        photoUrls.add(c.isCompressed() && !gif ? c.getCompressPath() : c.getPath());
                    }
                }
                if (photoHelper != null) {
                    photoHelper.sendPhotos(messageSender, photoUrls);
                }
                break;
            case 909://拍照结果回调
                // The compressed path is preferred when present; an empty path sends nothing.
                if (resultCode == Activity.RESULT_OK) {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result != null && result.size() > 0) {
                        LocalMedia media = result.get(0);
                        String path = "";
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        if (!TextUtils.isEmpty(path)) {
                            sendPicture(path);
                        }
                    }
                }
                break;
        }
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // Request 19 sends the strip's current selection and then clears it.
                    case 19:
                        if (photoAdapter != null) {
                            if (photoHelper != null) {
                                ArrayList<String> photoUrls2 = photoHelper.getSelectedPaths(photoAdapter.getSelectedImages());
                                photoHelper.sendPhotos(messageSender, photoUrls2);
                                cancelPhotoSelect();
                            }
                        }
                        break;
                    case 11:
                        // Confirmed paste of a copied image message
                        CharSequence tmp = clipboard.getText();
                        if (messageSender != null && !TextUtils.isEmpty(tmp)) {
                            String text = tmp.toString();
                            // Only clipboard text starting with the image prefix is handled; the
                            // prefix is stripped and the rest parsed as ImageMessageContent.
                            // suppressTextWatch is turned off first, so clearing the input is not
                            // handled as a new paste.
                            if (text.startsWith("LAOYUEGOUIMG")) {
                                suppressTextWatch = false;
                                inputEditText.setText("");
                                ImageMessageContent imageMessageContent = JSON.parseObject(text.replace("LAOYUEGOUIMG", ""), ImageMessageContent.class);
                                messageSender.pastePicture(imageMessageContent);
                            }
                        }
                        break;
                    case 26:
                        // Request 26 sends a picture from the url extra when one is present.
                        String imagePath = null;
                        if (data != null) {
                            imagePath = data.getStringExtra("url");

                        }
                        if (imagePath != null) {
                            sendPicture(imagePath);
                        }
                        break;
                    case 27:
                        if (data != null) {
                            // Request 27 hands the returned data to the subclass hook.
                            onExtraIntent(data);
                        }
                        break;
                    // 发名片
                    case 28:
                        boolean b = false;

                        Bundle bundle = null;
                        if (null != data) {
                            bundle = data.getExtras();
                        }
                        if (null != bundle) {
                            b = bundle.getBoolean("chat_card", false);
                        }

                        // Card type 2 sends a user card from users_info, and type 3 a group card
                        // from personal_group_info_ley. Other types, or a missing chat_card flag,
                        // do nothing. Failures reading the parcel are logged.
                        if (b) {
                            int chatCardType = bundle.getInt("chat_card_type", 0);
                            switch (chatCardType) {
                                case 2:
                                    try {
                                        UserInfoBean personalinfoley = (UserInfoBean) data.getParcelableExtra("users_info");
                                        sendPersonalCard(personalinfoley);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LogUtils.e("获取用户失败");
                                    }
                                    break;
                                case 3:
                                    try {
                                        DBGroupBean personalGroupInfoley = (DBGroupBean) data.getParcelableExtra("personal_group_info_ley");
                                        sendGroupCard(personalGroupInfoley);
                                    } catch (Exception e) {
                                        LogUtils.e("获取群对象失败");
                                    }
                                    break;
                            }

                        }
                        break;
                    case 22:
                        // Request 22 deletes the stored history of this conversation, then empties
                        // and refreshes the list.
                        MessageStore.deleteChatMessages(this, conversation.getId());
                        chatAdapter.removeAllItems();
                        chatAdapter.refresh();
                        break;
                    default:
                        if (chatAdapter != null) {
                            chatAdapter.refresh();
                        }
                        break;
                }
                break;
            // Result code 1 copies the content of the message at the returned position to the
            // clipboard.
            case 1:
                ChatContentMessage message1 = chatAdapter.getItem(data.getIntExtra("position", -1));
                if (message1 != null) {
                    clipboard.setText(message1.getContent());
                }
                break;
            case 2:
                // Result code 2 removes the item at the returned position and re-renders the list.
                int position2 = data.getIntExtra("position", -1);
                chatAdapter.removeItem(position2);
                chatAdapter.onDataSetChanged();
                break;
            // Result code 8 closes this screen with RESULT_OK.
            case 8:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Receives the data of request 27 when it returns RESULT_OK with non-null data.
     */
    protected void onExtraIntent(Intent data) {
    }

    /**
     * On a connection state change the banner is updated on the UI thread; the subclass reconnect
     * hook runs only when the network is up.
     */
    @Subscribe
    public void onEvent(EventConnectStateChanged eventChat) {
        try {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        showNetInvalid(false);
                        refreshConnection();
                    } else {
                        showNetInvalid(true);
                    }
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with chat_fragment true, back behaves normally; otherwise the main screen is
        // started and every other activity except MainActivity is finished.
        if (this.getIntent().getBooleanExtra("chat_fragment", false)) {
            super.onBackPressed();
        }else
        {
            MainActivity.startMain(true);
            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
        }
    }

    /**
     * Pull-to-refresh at the list head loads older messages after a 1 second delay.
     */
    @Override
    public void onHeadRefresh() {
        if (chatAdapter != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.loadMore();
                }
            }, 1000);
        }
    }

    /**
     * When the keyboard toggles, the list re-scrolls to the end if the newest messages were in
     * view.
     */
    @Override
    public void onShowKeyboard(boolean show) {
        super.onShowKeyboard(show);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (canSendMessage()) {
                    loadMoreIfNeeded();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                onBackPressed();
                break;
            case R.id.iv_title_right:
                onRightClick();
                break;
            case R.id.btn_send:
                // The draft is deleted right after sending; the input itself is cleared once
                // onMessageSaved reports success.
                if (canSendMessage()) {
                    sendText(inputEditText.getText().toString());
                    DaoHelper.getChatDraftDao().deleteDraft(chatTarget);
                }
                break;

            case R.id.menu_copy:
                copyMessage();
                break;
            case R.id.menu_del:
                // Deletion removes the stored message by id and then the list item; the dialog
                // closes only when the item exists.
                ChatContentMessage del = chatAdapter.getItem(menuMessagePosition);
                if (del != null) {
                    MessageStore.deleteChatMessage(this, del.getId());
                    chatAdapter.removeItem(menuMessagePosition);
                    chatAdapter.onDataSetChanged();
                    dismissMenuDialog();
                }
                break;
            case R.id.menu_report:
                reportMessage();
                break;
            case R.id.tv_cancel_select_img:
                cancelPhotoSelect();
                break;
            // Sends the strip selection, then clears the selection even when no adapter exists.
            case R.id.tv_send_img:
                if (photoAdapter != null) {
                    if (photoHelper != null) {
                        ArrayList<String> photoUrls = photoHelper.getSelectedPaths(photoAdapter.getSelectedImages());
                        photoHelper.sendPhotos(messageSender, photoUrls);
                    }
                }
                cancelPhotoSelect();
                break;
        }
    }

    /**
     * Clearing the adapter selection also hides the selection bar through updateSelectedPhotos.
     */
    private void cancelPhotoSelect() {
        if (photoAdapter != null) {
            photoAdapter.clearSelection();
            updateSelectedPhotos(photoAdapter.getSelectedImages());
        }
    }

    protected abstract void onRightClick();

    protected abstract boolean canSendMessage();

    /**
     * The menu closes first. Type 1 copies the text. Type 3 copies the image content as the image
     * prefix followed by its string form, which the input watcher recognises when pasted. Other
     * types only show a toast.
     */
    private void copyMessage() {
        dismissMenuDialog();
        ChatContentMessage message = chatAdapter.getItem(menuMessagePosition);
        if (menuMessageType == 1) {
            clipboard.setText(message.getContent());
        } else if (menuMessageType == 3) {
            ImageMessageContent content = message.getContentObject(ImageMessageContent.class);
            if (content == null) {
                ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1023));
            } else {
                // Image messages are copied as a prefixed JSON string
                String text = "LAOYUEGOUIMG" + content.buildStringMessage();
                clipboard.setText(text);
                ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0925));
            }
        } else {
            ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0926));
        }
    }

    private void dismissMenuDialog() {
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    /**
     * Closes any open report confirmation, then builds one for the menu message. On confirm it
     * maps the message to a report type and body, and sends the report only when the body is
     * non-empty; without network a toast is shown instead.
     */
    private void reportMessage() {
        final ChatContentMessage message = chatAdapter.getItem(menuMessagePosition);
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (message != null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0112));
            builder.setContent(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1024));
            builder.setNeutralButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }

                    if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        int clickType = IMUtil.parseInt(message.getExtValue("click_type", "0"));
                        int contentType = message.getContentType();
                        int reportType = 1;
                        String bodyContent = null;
                        // Image messages (content type 3) are checked first: they report as type 2
                        // with the thumbnail URL as the body.
                        if (contentType == 3) {
                            ImageMessageContent imageMessageContent = message.getContentObject(ImageMessageContent.class);
                            if (imageMessageContent != null) {
                                bodyContent = imageMessageContent.getThumbnailUrl();
                            }
                            reportType = 2;
                        } else if (clickType != 0) {
                            // Maps the message click type to the report type
                            switch (clickType) {
                                // Most click types keep their number, but 1 becomes 4, 2 becomes 5
                                // and 16 becomes 18. Unlisted ones such as 4 or 6 fall back to 1.
                                // The body is the share_ext extra.
                                case 1:
                                    reportType = 4;
                                    break;
                                case 2:
                                    reportType = 5;
                                    break;
                                case 3:
                                    reportType = 3;
                                    break;
                                case 5:
                                    reportType = 6;
                                    break;
                                case 7:
                                    reportType = 7;
                                    break;
                                case 8:
                                    reportType = 8;
                                    break;
                                case 9:
                                    reportType = 9;
                                    break;
                                case 10:
                                    reportType = 10;
                                    break;
                                case 11:
                                    reportType = 11;
                                    break;
                                case 12:
                                    reportType = 12;
                                    break;
                                case 13:
                                    reportType = 13;
                                    break;
                                case 14:
                                    reportType = 14;
                                    break;
                                case 15:
                                    reportType = 15;
                                    break;
                                case 16:
                                    reportType = 18;
                                    break;
                                default:
                                    reportType = 1;
                                    break;
                            }
                            bodyContent = message.getExtValue("share_ext", "");
                        } else if (contentType == 2 || contentType == 1) {
                            // Content types 1 and 2 report as type 1 with the message content; any
                            // other message leaves the body null, so nothing is sent.
                            reportType = 1;
                            bodyContent = message.getContent();
                        }
                        if (!StringUtils.isEmpty(bodyContent)) {
                            // The report carries the body, the report type and the sender id as
                            // strings; both success and failure show a toast.
                            ChatReportModel.getInstance().report(bodyContent, String.valueOf(reportType), String.valueOf(message.getSenderId()), new ReplayApi.Callback() {
                                @Override
                                public void onSuccess(Object object) {
                                    ToastUtil.show(IMChatActivity.this, R.drawable.icon_release_success, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0405));
                                }

                                @Override
                                public void onFinish() {
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    ToastUtil.showToast(IMChatActivity.this, msg);
                                }
                            });
                        }
                    } else {
                        ToastUtil.showToast(IMChatActivity.this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0210));
                    }
                }
            });
            builder.setNegativeButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0160), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }
                }
            });
            // The menu dialog is dismissed only after the confirmation is shown.
            confirmDialog = builder.show();
            dismissMenuDialog();
        }
    }

    /**
     * Hook called after the adapter is loaded and after each later resume refresh.
     */
    protected void onChatUpdated() {

    }

    /**
     * Content sub-types that are not shown in the message list.
     */
    private boolean isIgnoredContentType(String contentType) {
        // Compared against each incoming message's sub-type in onMessageReceived; a match skips
        // the message entirely.
        return contentType.equals("11002")
                || contentType.equals("11001")
                || contentType.equals("11004")
                || contentType.equals("11006")
                || contentType.equals("11003")
                || contentType.equals("11009")
                || contentType.equals("11010")
                || contentType.equals("11011")
                || contentType.equals("11012")
                || contentType.equals("11013")
                || contentType.equals("11014")
                || contentType.equals("11015")
                || contentType.equals("11005");
    }

    /**
     * Switches between the voice and send buttons and intercepts pasted image text.
     */
    private class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String in = editable.toString();
            // With watching on and text starting with the image prefix, the rest is parsed as
            // JSON. On success a confirmation opens under request 11, showing the thumbnail URL,
            // or the local URL when the thumbnail is empty, and the input is cleared. Malformed
            // JSON is ignored and the text stays in place.
            if (!in.isEmpty() && suppressTextWatch) {
                if (in.startsWith("LAOYUEGOUIMG")) {
                    voiceButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                    ImageMessageContent imageMessageContent = null;
                    try {
                        imageMessageContent = JSON.parseObject(in.replace("LAOYUEGOUIMG", ""), ImageMessageContent.class);
                    } catch (JSONException e) {

                    }
                    if (imageMessageContent != null) {
                        final Intent intent = new Intent(IMChatActivity.this, AlertDialogCustom.class);
                        intent.putExtra("title", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0928));
                        String tmpUrl = imageMessageContent.getThumbnailUrl();
                        String tmpLocal = imageMessageContent.getLocalUrl();
                        if (!StringUtils.isEmpty(tmpUrl)) {
                            intent.putExtra("imageUrl", tmpUrl);
                        } else {
                            intent.putExtra("imageUrl", tmpLocal);
                        }
                        intent.putExtra("isGif", "gif".equalsIgnoreCase(imageMessageContent.getMimeType()));
                        intent.putExtra("cancel", true);
                        startActivityForResult(intent, 11);
                        inputEditText.setText("");
                    }
                } else {
                    voiceButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }
            } else {

                // Empty text shows the voice button; any other change reaching this branch only
                // re-enables watching.
                if (in.isEmpty()) {
                    voiceButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }
                suppressTextWatch = true;
            }
        }
    }

    /**
     * After a send is reported from elsewhere in the app, the list reloads 200 ms later, scrolls
     * to the end and sets textSent.
     */
    @Subscribe
    public void onEvent(EventExternalSendSuccess event) {
        if (chatAdapter != null) {
            uiMessageHandler.postDelayed(() -> {
                chatAdapter.initData();
                chatAdapter.refreshSelectLast(true);
                textSent = true;
            }, 200);
        }
    }

    private class ChatMessageListener extends EmptyIMListener {

        /**
         * Keeps only chat messages of this conversation whose sub-type is not ignored. Sub-types
         * 11007 and 11008 are rewritten to content type 102 in both the message and its payload,
         * and the payload string is rebuilt so the stored JSON matches.
         */
        @Override
        public boolean onMessageReceived(IMMessage data) {
            List<ContentMessage> messageList = null;
            if (data.isContentMessage()) {
                messageList = data.getContentMessages();
            }
            List<ChatContentMessage> chatMessageList = new ArrayList<>();
            if (messageList != null && conversation != null) {
                String conversationId = conversation.getId();
                for (ContentMessage m : messageList) {
                    String contentType = m.getContentSonType();
                    boolean ignored = isIgnoredContentType(contentType);
                    if (!ignored) {
                        if (contentType.equals("11007") || contentType.equals("11008")) {
                            m.setContentType(102);
                            ContentMessage.Payload payload = m.getPayload();
                            payload.setContentType(102);
                            m.setPayloadStr(JSON.toJSONString(payload));
                        }
                        if (m.isChatMessage() && conversationId.equals(m.getConversationId())) {
                            chatMessageList.add((ChatContentMessage) m);
                        }
                    }
                }
            }
            // Messages are appended here. The scroll choice runs on the UI thread: to the end if
            // the last visible row is within the final two, otherwise a plain refresh.
            if (!chatMessageList.isEmpty()) {
                if (chatAdapter != null) {
                    chatAdapter.appendMessages(chatMessageList, true);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (IMChatActivity.this.chatAdapter != null && IMChatActivity.this.messageList != null) {
                            int last = IMChatActivity.this.messageList.getLastVisiblePosition();
                            int count = IMChatActivity.this.chatAdapter.getCount();
                            if (last > count - 3) {
                                IMChatActivity.this.chatAdapter.refreshSelectLast(true);
                            } else {
                                chatAdapter.refresh();
                            }
                        }
                    }
                });
            }
            return false;
        }

        /**
         * A fresh SDK login, not a reconnect, reloads the conversation on the UI thread.
         */
        @Override
        public void onLoginDone(boolean bySDK, boolean reconnect, boolean login, int errorCode, String result) {
            if (bySDK) {
                if (!reconnect) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshChat();
                        }
                    });
                }
            }
        }

        /**
         * Returns the largest int value as this listener's priority.
         */
        @Override
        public int getPriority() {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Returning false from handleMessage also lets the Handler's own handleMessage run.
     */
    private class ChatHandlerCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // What 3, 4 and 6 act alike: while offline the banner stays and the same message
                // re-posts every 5 seconds until the network is back, which hides the banner.
                case 3:
                    if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        showNetInvalid(true);
                        uiMessageHandler.sendEmptyMessageDelayed(3, 5000);
                    } else {
                        showNetInvalid(false);
                    }
                    break;
                case 4:
                    if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        showNetInvalid(true);
                        uiMessageHandler.sendEmptyMessageDelayed(4, 5000);
                    } else {
                        showNetInvalid(false);
                    }
                    break;
                case 6:
                    if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        showNetInvalid(true);
                        uiMessageHandler.sendEmptyMessageDelayed(6, 5000);
                    } else {
                        showNetInvalid(false);
                    }
                    break;
                case 8:
                    if (msg.obj != null && msg.obj instanceof DBGroupNoticeBean) {
                        onGroupNoticeReceived((DBGroupNoticeBean) msg.obj);
                    }
                    break;
                // What 9 dismisses and drops the tip popup and removes any further queued 9
                // messages.
                case 9:
                    if (tipPopup != null) {
                        tipPopup.dismiss();
                        tipPopup = null;
                        if (uiMessageHandler != null) {
                            uiMessageHandler.removeMessages(9);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

    }

    /**
     * 接近传感器获取器
     */
    private class ProximitySensorListener implements SensorEventListener {

        @Override
        public void onAccuracyChanged(Sensor arg0, int arg1) {
        }

        /**
         * Ignored while recording or when nothing plays. A reading of exactly 0 counts as near:
         * the pending notice dismissal is cancelled, and playback switches to earpiece mode unless
         * it is already mode 1. Any other reading is far: the mode follows the headset and
         * voiceSpeakerOn, the notice is shown, and it is hidden 5 seconds later through what 4102.
         */
        @Override
        public void onSensorChanged(SensorEvent event) {

            if (VoiceRecorder.isRecording()) return;
            if (!VoicePlayer.getInstance().isPlaying) return;
            float[] its = event.values;
            final int mode = VoicePlayer.getInstance().getPlayMode();
            if (its != null && event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                if (its[0] == 0.0) {  // 贴近手机
                    if (messageHandler != null) {
                        messageHandler.removeMessages(4102);
                    }
                    if (audioManager != null && audioManager.isWiredHeadsetOn() && !voiceSpeakerOn) {
                    }
                    if (mode <= 0 || mode != 1) {
                        VoicePlayer.getInstance().setEarpieceMode(true, false);
                    }
                } else { // 远离手机的
                    // With a wired headset, or without one but with the speaker preference on,
                    // mode 2 switches to earpiece and the notice shows with handsFree true.
                    // Otherwise mode 1 switches back and the notice shows with handsFree false.
                    if (audioManager != null) {
                        if (audioManager.isWiredHeadsetOn()) {
                            if (mode > 0) {
                                if (mode == 2) {
                                    VoicePlayer.getInstance().setEarpieceMode(true, false);
                                }
                            }
                            showVoiceNotify(true);
                        } else {
                            if (voiceSpeakerOn) {
                                if (mode > 0) {
                                    if (mode == 2) {
                                        VoicePlayer.getInstance().setEarpieceMode(true, false);
                                    }
                                }
                                showVoiceNotify(true);
                            } else {
                                if (mode > 0) {
                                    if (mode == 1) {
                                        VoicePlayer.getInstance().setEarpieceMode(false, false);
                                    }
                                }
                                showVoiceNotify(false);
                            }
                        }
                    }
                    if (messageHandler != null) {
                        messageHandler.sendEmptyMessageDelayed(4102, 5000);
                    }
                }
            }
        }
    }

    /**
     * Opening the function panel scrolls the list to the newest message.
     */
    @Override
    public void onFuncPop(int height) {
        if (chatAdapter != null && messageList != null) {
            chatAdapter.refreshSelectLast(true);
        }
    }

    @Override
    public void onFuncClose() {

    }

    @Override
    public void onMoreBtnClick() {
        requestStoragePermission();
    }

    /**
     * rxPermissions is created on first use; a grant loads the photo strip and a denial shows a
     * toast. Both the more button and hideMoreArea call this.
     */
    private void requestStoragePermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                loadPhotos();
            } else {
                ToastUtil.showToast(IMChatActivity.this, ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1167));
            }
        });
    }

    /**
     * Arguments pass by position: the recorder's path, networkPath, localUrl and thumbUrl become
     * sendVoice's localUrl, localUri, thumbUrl and thumbPath.
     */
    @Override
    public void onSuccess2(String path, String networkPath, String localUrl, String thumbUrl, String time) {
        sendVoiceMessage(path, networkPath, localUrl, thumbUrl, "" + time);
    }
}
