/*
 * Runs the chat screen for one conversation, which is a stranger (type 1), a friend (type 2) or a
 * group (type 3), as chosen by the "Chat_Type" intent extra that initData reads together with the
 * target id. Each send path (text, big emoji, image, voice, resend) builds an EMMessage, tags it
 * through setMessageExtras, adds it to the EMConversation, records the peer through
 * shareChatTarget and refreshes the MessageAdapter. Sending from the UI is gated by
 * checkSendPreconditions, which reads checkState and joinState; the check listeners write those
 * fields back through the static setters. onResume loads the conversation once per onCreate
 * through the static conversationLoadPending flag, replays any pending forwarded message, and
 * registers for SDK events until onStop. The public static accessors at the end let the separate
 * listener, runnable and handler-callback classes read and change this activity's private state.
 */
package com.evmebex.android.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMNotifierEvent.Event;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.evmebex.android.R;
import com.evmebex.android.chat.adapter.ExpressionPagerAdapter;
import com.evmebex.android.chat.widget.ExpandGridView;
import com.evmebex.android.chat.widget.PasteEditText;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.FriendCheck;
import com.evmebex.android.core.services.GroupCheck;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.StrangerCheck;
import com.evmebex.android.core.services.TagCheck;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.FileType;
import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.events.chat.EventConnectStateChanged;
import com.evmebex.android.events.chat.EventLoginHX;
import com.evmebex.android.events.friends.EventInviteMsg;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.jpush.EventJPushSysMessage;
import com.evmebex.android.events.tag.EventReceiveOfflineMsg;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.secret.SecretActivity;
import com.evmebex.android.widget.ChatListView;
import com.evmebex.android.widget.EmojiTypeButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ReturnToMainClickListener;
import unnamed.ChatRefreshListener;
import unnamed.ChatResources;
import unnamed.ChatFirstTabClickListener;
import unnamed.ConfirmDialog;
import unnamed.ConnectStateRunnable;
import unnamed.ChatSecondTabClickListener;
import unnamed.SizedResourceImageAdapter;
import unnamed.ChatItemClickListener;
import unnamed.ChatPageChangeListener;
import unnamed.ResourceImageAdapter;
import unnamed.ExpressionItemClickListener;
import unnamed.FriendCheckListener;
import unnamed.GroupApi;
import unnamed.GroupCheckListener;
import unnamed.GroupInfoModifyRunnable;
import unnamed.HeadsetReceiver;
import unnamed.ImagePathResolver;
import unnamed.ChatPanelToggleListener;
import unnamed.ChatInputWatcher;
import unnamed.InviteMsgRunnable;
import unnamed.KeyboardShownRunnable;
import unnamed.ChatStateUpdater;
import unnamed.MessageAdapter;
import unnamed.ChatMessagesLoader;
import unnamed.ChatTouchListener;
import unnamed.OfflineMsgRunnable;
import unnamed.RecentChatManager;
import unnamed.ChatDismissClickListener;
import unnamed.ChatReportListener;
import com.evmebex.im.extension.util.StorageUtils;
import unnamed.StrangerCheckListener;
import unnamed.SysMessageRunnable;
import com.evmebex.android.helper.SystemMessageStore;
import unnamed.UiHandlerCallback;
import unnamed.UserConverter;
import unnamed.VoiceHandlerCallback;
import unnamed.VoiceMessagePlayer;

/**
 * Implements the proximity-sensor callbacks for voice playback routing, layout-change detection of
 * the soft keyboard, and the chat SDK event listener for new messages and acks.
 */
public class ChatActivity extends BaseActivity implements
		SensorEventListener, View.OnLayoutChangeListener, EMEventListener {
	private static final String logTag = ChatActivity.class.getSimpleName();
	/**
	 * Read from the "Chat_Type" extra with 1 as the default. It can change at runtime when
	 * ChatDetailActivity returns a different type for request 27.
	 */
	private int chatType; // 聊天类型: 1 陌生人, 2 好友, 3 群组
	private V2Stranger stranger;
	private User friend;
	/**
	 * Static, so it is shared by every ChatActivity instance. onCreate sets it to true and the
	 * first onResume clears it and calls loadConversation, so the conversation is loaded once per
	 * creation.
	 */
	public static boolean conversationLoadPending = true;
	private V2CreateGroupInfo groupInfo;
	/**
	 * Static adapter position of the message to resend. requestResend writes it, and resendMessage
	 * reads it both from there and from results for requests 5, 6 and 7.
	 */
	public static int messageIndex;
	private View recordingContainer;
	private ImageView micImage;
	private TextView recordingHint;
	private ChatListView messageList;  // 聊天列表
	private PasteEditText inputEditText;    // 输入框
	private View btnSetModeKeyboard;    // 转换键盘
	private RelativeLayout editTextLayout;
	private View btnSetModeVoice;     // 转换语音
	private View btnSend;
	private View btnPressToSpeak;    // 按住说话
	private ImageView emoticonsNormalIcon;  //表情
	private ImageView emoticonsCheckedIcon;  //表情
	private RelativeLayout faceContainer;		// 表情面板
	private LinearLayout btnContainer;			// 表情按钮
	private ViewPager viewPager;				// 表情分页
	private LinearLayout pointsLayout;  //点列表
	/**
	 * Panel that holds either btnContainer (the extra actions) or faceContainer (the emoji pager).
	 * The two are toggled inside it while the panel itself is shown or hidden.
	 */
	private View moreView;
	private Button moreButton;
	/**
	 * One dot per emoji page, rebuilt by selectEmojiTab. The first dot uses the dark drawable, and
	 * the page-change listener reads this list through getPageIndicators.
	 */
	private ArrayList<ImageView> pageIndicators;
	private EmojiTypeButton classicEmojiButton; // 经典表情
	private EmojiTypeButton customEmojiButton; // 自定义表情
	private EMConversation conversation;
	private MessageAdapter chatAdapter;
	/**
	 * Output file handed to the camera intent in openCamera. The result for request 18 sends it
	 * only if the file exists afterwards.
	 */
	private File cameraImageFile;
	public String chatUserId;
	/**
	 * Id of the voice message now playing, set by the voice player; null when none plays.
	 */
	public String extraText;
	private ImageView ivInviteMsgComing;
	private int menuPosition; //复制菜单选择的COMTENT项
	/**
	 * Type of the long-pressed message. menu_copy uses it to decide between copying text, copying
	 * an image path marker, or refusing.
	 */
	private EMMessage.Type menuMessageType;
	private RelativeLayout contextMenuContent;
	private TextView menuCopy, menuDel, menuReport;
	private TextView txtPress;
	private View rootLayout;
	private RelativeLayout sysUnabledLayout;
	private TextView txtSysUnabledText;
	/**
	 * Set in onCreate and cleared in onDestroy, so it points at the latest created chat screen
	 * while that one is alive.
	 */
	public static ChatActivity instance = null;
	private SensorManager sensorManager;
	private Sensor proximitySensor;
	private BroadcastReceiver headsetReceiver;
	private ClipboardManager clipboardManager;
	private InputMethodManager inputMethodManager;
	private List<String> customExpressionList;
	private List<String> expressionList;
	private TextView txtOverdue;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Counts sends and resends in stranger and friend chats only (types 1 and 2); group sends do
	 * not change it. It is reset in onCreate.
	 */
	private int sentCount = 0;
	/**
	 * Written by the page-change listener through setCurrentPage and read back with
	 * getCurrentPage.
	 */
	private int currentPage = 0;
	public enum CheckState {
		BeforeCheck,
		Checking,
		CheckPass,
		CheckFail
	}
	/**
	 * Outcome of the server check started by checkGroup, checkStranger or checkFriend. It is
	 * Checking while a request is in flight, and the check listeners set CheckPass or CheckFail
	 * through setCheckState.
	 */
	private CheckState checkState = CheckState.BeforeCheck;
	private String tag;
	public enum JoinState {
		BeforeJoin,
		Joining,
		JoinPass,
		JoinFail
	}
	/**
	 * Second way to pass checkSendPreconditions: JoinPass lets sends through even while checkState
	 * is not CheckPass. It is written through setJoinState.
	 */
	private JoinState joinState = JoinState.BeforeJoin;
	private String groupTitle;
	/**
	 * User id for chat types 1 and 2, group id for type 3. The text and big-emoji senders show a
	 * wait toast instead of sending while it is null or empty.
	 */
	private String chatTargetId;
	private V2TagWithState tagInfo = null;

	/**
	 * Flag owned by the helper classes through setLoading and isLoading; nothing in this class
	 * reads it directly.
	 */
	private boolean loading;
	private boolean inputEnabled = true;
	private RelativeLayout netInvalidLayout = null;
	private TagCheck tagCheck = null;
	private GroupCheck groupCheck = null;
	private StrangerCheck strangerCheck = null;
	private FriendCheck friendCheck = null;

	/**
	 * Cleared just before a copied image is pasted and sent for request 11. The helper classes
	 * read it back through isSendEnabled.
	 */
	private boolean sendEnabled = true;
	/**
	 * Cleared while the input watcher rewrites the text itself, so it skips its own change.
	 */
	private boolean autoSendEnabled = true;
	/**
	 * Length of the input before the latest change, kept by the input watcher.
	 */
	private int selectedEmojiIndex = 0;
	/**
	 * Created in findViews with voiceHandler, so initVoiceHandler, which onCreate calls before
	 * setContentView, has to run first.
	 */
	private VoiceRecorder voiceRecorder;
	private Handler voiceHandler;
	/**
	 * Thirteen microphone animation frames, read through getRecordFrames by the voice handler
	 * callback.
	 */
	private Drawable[] recordFrames;
	private int screenHeight = 0;
	/**
	 * One third of the screen height, set in onCreate. onLayoutChange treats a shrink of the root
	 * layout's bottom by more than this as the soft keyboard appearing.
	 */
	private int keyboardThreshold = 0;

	/**
	 * Start of the current 10-second big-emoji window. It is 0 at first, so the first send always
	 * opens a new window.
	 */
	private long emojiWindowStart = 0;
	private long lastEmojiSendTime = 0;
	/**
	 * Big emojis sent in the current window; it is compared against the application's big-emoji
	 * limit.
	 */
	private long emojiSendCount = 0;

	/**
	 * Lets onResume skip refreshMessages on the first resume, where loadConversation has just
	 * built a fresh adapter.
	 */
	private boolean firstResume = true;
	/**
	 * Message id from the "forward_msg_id" extra. onResume consumes it after the conversation is
	 * loaded, because the send paths it reaches need conversation and chatAdapter.
	 */
	private String pendingForwardId = null;
	/**
	 * Static local path of the image last copied from the context menu. A paste (request 11) is
	 * sent as an image only when the clipboard path equals this value.
	 */
	private static String copiedImagePath = null;
	private ChatListView.OnRefreshListener refreshListener = new ChatRefreshListener(this);

	public enum TagOperation {
		JOIN_GROUP,
		ADD_FAV_STATE,
		DEL_FAV_STATE,
		TAG_PAUSE,
		SET_ALERT,
		SET_SILENCE
	}

	/**
	 * Message codes posted to it here: 1 is sent with a 1 s delay after a status toast and is
	 * removed when a new one shows; 3, 4 and 6 are posted per chat type; 5 is posted 5 s after an
	 * offline-message event, replacing any pending one; 7 is posted 300 ms after a voice button
	 * release. UiHandlerCallback handles them all.
	 */
	private Handler uiHandler = null;
	private ConfirmDialog dialog;
	/**
	 * Must run before dispatchChatTypeMessage, which posts to this handler without a null check
	 * for chat types 1 and 2.
	 */
	private void initUiHandler() {
		uiHandler = new Handler(new UiHandlerCallback(this));
	}

	private void initVoiceHandler(){
		voiceHandler = new Handler(new VoiceHandlerCallback(this));
	}

	/**
	 * Builds resource names "ee_1" up to "ee_<count>"; count 35 gives ee_1 through ee_35. A count
	 * of zero or less gives an empty list.
	 */
	public List<String> buildExpressionList(int count){
		List<String> list = new ArrayList<String>();
		for(int i=1; i<=count; i++){
			list.add("ee_" + i);
		}
		return list;
	}

	/**
	 * Builds resource names "pic_a1" up to "pic_a<count>"; selectEmojiTab asks for 39.
	 */
	public List<String> buildCustomExpressionList(int count){
		List<String> list = new ArrayList<>();
		for(int i=1; i<=count; i++){
			list.add("pic_a"+i);
		}
		return list;
	}

	/**
	 * Reached from HeadsetReceiver through onHeadsetPlugChangedOf. It does something only while a
	 * voice player exists, and it turns the speaker on exactly when no wired headset is plugged
	 * in.
	 */
	private void onHeadsetPlugChanged(Context context, Intent intent) {
		if (VoiceMessagePlayer.currentPlayer != null && intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			VoiceMessagePlayer.currentPlayer.setSpeakerOn(!audioManager.isWiredHeadsetOn(), false);

		}
	}

	/**
	 * Fills one classic emoji grid page and appends a "delete_expression" cell at the end. With 35
	 * names and 20 per page, page 0 takes names 0 to 19; for page 1, 40 exceeds 35, so the end
	 * index becomes 35 and the page takes names 20 to 34 (15 names). Each page therefore has one
	 * more cell than it has emojis.
	 */
	private View buildEmojiPage(int page, int chatEmojis) {
		View view = View.inflate(this, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);

		List<String> list = new ArrayList<String>();
		int len = expressionList.size();
		list.addAll(expressionList.subList(page*chatEmojis, (page*chatEmojis+chatEmojis) > len ? len : chatEmojis));
		list.add("delete_expression");
		ResourceImageAdapter expressionAdapter = new ResourceImageAdapter(this, 1, list);

		gv.setAdapter(expressionAdapter);

		gv.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));

		return view;
	}

	/**
	 * Fills one custom emoji grid page with no delete cell. With 39 names and 8 per page, pages 0
	 * to 3 hold 8 names each, and page 4 clamps its end to 39 and holds names 32 to 38 (7 names).
	 */
	private View buildCustomEmojiPage(int page, int size){
		View view = View.inflate(this,R.layout.expression_evmebex_gridview,null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<String>();
		int len = customExpressionList.size();
		list.addAll(customExpressionList.subList(page * size, (page * size + size) <= len ? (page * size + size) : len));
		SizedResourceImageAdapter expressionAdapter = new SizedResourceImageAdapter(this,1,list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new ChatItemClickListener(this, expressionAdapter));
		return view;
	}

	/**
	 * Shows the tag status toast layout for one operation. Join shows a spinner with text. Pause
	 * shows the same row without the spinner. Favourite, unfavourite, alert and silence show the
	 * second row and post handler message 1 after 1 s. Any pending message 1 is removed first, so
	 * a new toast is not hidden early by an older timer. Exceptions are swallowed, so a missing
	 * view only means nothing is shown.
	 */
	private void showTagStatus(TagOperation optype, String txt) {
		try {
			if (findViewById(R.id.layout_toast) != null) {
				findViewById(R.id.layout_toast).setVisibility(View.GONE);
				if(uiHandler!=null){
					uiHandler.removeMessages(1);
				}
				TextView txtLoading = (TextView) findViewById(R.id.txt_loading);
				if (optype == TagOperation.JOIN_GROUP) {
					txtLoading.setText(txt);
					findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
					findViewById(R.id.layout_join_tag).setVisibility(View.VISIBLE);
					findViewById(R.id.layout_fav_tag).setVisibility(View.GONE);

				} else if (optype == TagOperation.ADD_FAV_STATE) {
					findViewById(R.id.layout_join_tag).setVisibility(View.GONE);
					findViewById(R.id.layout_fav_tag).setVisibility(View.VISIBLE);
					TextView txtFav = (TextView) findViewById(R.id.txt_fav);
					txtFav.setText(txt);
					if(uiHandler!=null){
						uiHandler.sendEmptyMessageDelayed(1, 1000L);
					}

				} else if (optype == TagOperation.DEL_FAV_STATE) {
					findViewById(R.id.layout_join_tag).setVisibility(View.GONE);
					findViewById(R.id.layout_fav_tag).setVisibility(View.VISIBLE);
					TextView txtFav = (TextView) findViewById(R.id.txt_fav);
					txtFav.setText(txt);
					if(uiHandler!=null){
						uiHandler.sendEmptyMessageDelayed(1, 1000L);
					}

				} else if (optype == TagOperation.TAG_PAUSE) {
					txtLoading.setText(txt);
					findViewById(R.id.pb_loading).setVisibility(View.GONE);
					findViewById(R.id.layout_join_tag).setVisibility(View.VISIBLE);
					findViewById(R.id.layout_fav_tag).setVisibility(View.GONE);

				} else if (optype == TagOperation.SET_ALERT) {
					findViewById(R.id.layout_join_tag).setVisibility(View.GONE);
					findViewById(R.id.layout_fav_tag).setVisibility(View.VISIBLE);
					TextView txtFav = (TextView) findViewById(R.id.txt_fav);
					txtFav.setText(txt);
					if(uiHandler!=null){
						uiHandler.sendEmptyMessageDelayed(1, 1000L);
					}

				} else if (optype == TagOperation.SET_SILENCE) {
					findViewById(R.id.layout_join_tag).setVisibility(View.GONE);
					findViewById(R.id.layout_fav_tag).setVisibility(View.VISIBLE);
					TextView txtFav = (TextView) findViewById(R.id.txt_fav);
					txtFav.setText(txt);
					if(uiHandler!=null){
						uiHandler.sendEmptyMessageDelayed(1, 1000L);
					}
				}
				findViewById(R.id.layout_toast).setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Sends typed text to the current target. Text with more than 10 newlines is cut just before
	 * the 11th newline: 12 lines joined by 11 newlines keep their first 11 lines. Empty text sends
	 * nothing and leaves the input as it is. Any exception is only logged.
	 */
	private void sendTextMessage(String message) {
		try {
			if (chatTargetId != null && !chatTargetId.equalsIgnoreCase("")) {
				int maxBreakLineCount = 10;
				int len = message.length();
				if (message != null && len > 0) {
					// 截断第 11 个换行符及其之后的内容
					int breakIndex = -1;
					int breakLineCount = 0;
					boolean clearOverlyLines = false;
					for(int i=0,maxLen=len;i<maxLen;i++){
						char t = message.charAt(i);
						if(t == '\n'){
							breakLineCount++;
							if(breakLineCount>maxBreakLineCount){
								clearOverlyLines = true;
								breakIndex = i;
								break;
							}
						}
					}
					if(clearOverlyLines){
						logger.i("回车超过限制,index:"+breakIndex);
						message = message.substring(0, breakIndex);
					}
					// Stranger and friend chats count outgoing messages; group chats do not.
					if (chatType == 2 || chatType == 1) {
						sentCount++;
					}
					EMMessage message1 = EMMessage.createSendMessage(Type.TXT);
					// Messages are single-chat unless marked here, so group sends must set
					// GroupChat before they are stored.
					if (chatType == 3) {
						message1.setChatType(ChatType.GroupChat);
					}
					// Extras are taken from the already-truncated text, so the push title matches
					// what is actually stored.
					setMessageExtras(message1, message);
					TextMessageBody body = new TextMessageBody(message);
					message1.addBody(body);
					message1.setReceipt(chatTargetId);
					// The message is stored before shareChatTarget and the adapter refresh, so
					// refresh(true) already sees it in the conversation.
					conversation.addMessage(message1);
					shareChatTarget(message1);
					chatAdapter.refresh(true);
					// The input is cleared only after a successful build; if an earlier step
					// throws, the text stays in the box.
					inputEditText.setText("");
				}
			} else {
				// An empty target id means the chat target is not known yet, so a wait toast is
				// shown instead of sending.
				ToastUtil.show(ChatActivity.this, "正在加入圈子，请稍候");
			}
		} catch (Exception e) {
			logger.e(e.getMessage());
		}
	}

	/**
	 * Treats the URI path as a local file path, so only file-style URIs whose file exists are
	 * sent; any other URI shows the cannot-find-picture toast.
	 */
	private void sendImageFromUri(Uri uri){
		String imageOpenError = getResources().getString(R.string.cant_find_pictures);
		File file = new File(uri.getPath());
		if(file == null || !file.exists()){
			ToastUtil.show(this, imageOpenError);
		}else{
			sendImageMessage(file.getAbsolutePath());
		}
	}

	/**
	 * Records the peer or group in the recent-chat list after a send. For types 1 and 2 the
	 * stranger is saved when set, otherwise the friend; a group is saved as SELF_GROUP.
	 */
	private void shareChatTarget(final EMMessage msg){
		if(chatType == 1 || chatType == 2){
			if(stranger != null){
				RecentChatManager.saveStranger(stranger);
			}else if(friend != null){
				RecentChatManager.saveFriend(friend);
			}
		}else if(chatType == 3){
			if(groupInfo != null){
				RecentChatManager.saveGroup(groupInfo, V2TagWithState.TAGTYPE.SELF_GROUP);
			}
		}
	}

	/**
	 * Stamps sender profile attributes on every outgoing message. Groups get the group nickname as
	 * "username", the other types get the user's nickname. It also adds a push title
	 * "nickname:content", with "[group title]" in front for groups. A title over 77 characters
	 * keeps its first 77 and gains "...", so a 90-character title becomes 80 characters. The push
	 * extension is skipped when the matching stranger, friend or group object is null.
	 */
	private void setMessageExtras(final EMMessage msg, String imghrefContent) {
		msg.setAttribute("avatar", MyApplication.getInstance().getAvatar());
		msg.setAttribute("gouhao", MyApplication.getInstance().getGouhao());
		msg.setAttribute("username", chatType == 3 ? MyApplication.getInstance().getGroupNickname(chatTargetId) : MyApplication.getInstance().getNickname());
		msg.setAttribute("tag", StringUtils.isEmptyOrNull(tag) ? "" : tag);
		msg.setAttribute("gameid", 0);
		msg.setAttribute("game_icons", MyApplication.getInstance().getGameIcons());
		msg.setAttribute("marks", MyApplication.getInstance().getMarks());
		if (chatType == 1) {
			if(stranger != null){
				String iapTxt = MyApplication.getInstance().getNickname() + ":" + imghrefContent;
				String iapn_notification_name = iapTxt.length() > 77 ? iapTxt.substring(0, 77) + "..." : iapTxt;
				try {
					JSONObject obj = new JSONObject().put("em_push_title", iapn_notification_name);
					msg.setAttribute("em_apns_ext", obj);
				} catch (JSONException e) {
					logger.e(e.getMessage());
				}
			}
		} else if (chatType == 2) {
			if(friend != null){
				String iapTxt = MyApplication.getInstance().getNickname() + ":" + imghrefContent;
				String iapn_notification_name = iapTxt.length() > 77 ? iapTxt.substring(0, 77) + "..." : iapTxt;
				try {
					msg.setAttribute("em_apns_ext", new JSONObject().put("em_push_title", iapn_notification_name));
				} catch (JSONException e) {
					logger.e(e.getMessage());
				}
			}
		} else if (chatType == 3){
			if(groupInfo != null){
				String iapTxt = "[" + groupInfo.getTitle() + "]" + MyApplication.getInstance().getNickname() + ":" + imghrefContent;
				String iapn_notification_name = iapTxt.length() > 77 ? iapTxt.substring(0, 77) + "..." : iapTxt;
				try {
					msg.setAttribute("em_apns_ext", new JSONObject().put("em_push_title", iapn_notification_name));
				} catch (JSONException e) {
					logger.e(e.getMessage());
				}
			}
		}
	}

	/**
	 * Throttles big emojis in two ways. A call under 400 ms after the last accepted one returns
	 * silently. Within a 10-second window the count may not pass the application limit: with a
	 * limit of 5, sends at 0, 1, 2, 3 and 4 s pass, one at 5 s gets the too-frequent toast, and
	 * one at 10.5 s opens a new window with the count reset to 0. The timestamps and count are
	 * updated before the target-id check, so an attempt without a target still uses up quota.
	 */
	private void sendBigEmoji(String emojiEnglishName) {
		try {
			long cur = System.currentTimeMillis();
			long normalInterval = 400;
			long restrictWindowSpan = 10000;
			if(cur - lastEmojiSendTime < normalInterval) {
				return;
			}
			if(cur - emojiWindowStart < restrictWindowSpan) {
				if(emojiSendCount > (MyApplication.getInstance().getBigEmojiLimit()-1)) {
					ToastUtil.show(ChatActivity.this, "发送大表情过于频繁，请稍候重试");
					return;
				}
			} else {
				emojiWindowStart = cur;
				emojiSendCount = 0;
			}
			lastEmojiSendTime = cur;
			emojiSendCount++;
			if (chatTargetId != null && !chatTargetId.equalsIgnoreCase("")) {
				if (chatType == 2 || chatType == 1) {
					sentCount++;
				}
				String memo = emojiEnglishName;
				if (memo != null && memo.length() > 0) {
					EMMessage message1 = EMMessage.createSendMessage(Type.TXT);
					if (chatType == 3) {
						message1.setChatType(ChatType.GroupChat);
					}
					setMessageExtras(message1, "[表情]");
					String preString = "[表情]";
					TextMessageBody body = new TextMessageBody(preString);
					// The emoji image URL is this fixed host plus "/<name>.png".
					// handleForwardMessage reverses this by taking the text after the last '/' and
					// dropping ".png".
					String host = "http://img.example/static/img/app/package/dogs";
					String relative = "/" + emojiEnglishName + ".png";
					String absolute = host + relative;
					// The visible body is the placeholder text. The image itself travels in the
					// "bigemoji" attribute, which is how handleForwardMessage tells these apart
					// from plain text.
					message1.setAttribute("bigemoji", absolute);
					message1.addBody(body);
					message1.setReceipt(chatTargetId);
					conversation.addMessage(message1);

					shareChatTarget(message1);
					chatAdapter.refresh(true);
				}
			} else {
				ToastUtil.show(ChatActivity.this, "正在加入圈子，请稍候");
			}
		} catch (Exception e) {
			logger.e(e.getMessage());
		}

	}

	/**
	 * Sends a local image file. A GIF of less than 2 MB, as judged by ImageUtil, is sent as the
	 * original image with "isGif" set to true; any other image is sent with original sending off
	 * and "isGif" false. Exceptions are only logged.
	 */
	private void sendImageMessage(String imagePath) {
		try {
			if(chatType == 2 || chatType == 1) {
				sentCount++;
			}
			String to = chatTargetId;
			EMMessage message = EMMessage.createSendMessage(Type.IMAGE);
			if (chatType == 3) {
				message.setChatType(ChatType.GroupChat);
			}
			setMessageExtras(message, "[图片]");
			message.setReceipt(to);
			ImageMessageBody body = new ImageMessageBody(new File(imagePath));
			String imageType = FileType.getFileType(imagePath);
			if(imageType != null && imageType.equalsIgnoreCase("gif") && ImageUtil.isImageSizeSmallForMB(imagePath, 2)){
				body.setSendOriginalImage(true);
				message.setAttribute("isGif", true);
			}else{
				body.setSendOriginalImage(false);
				message.setAttribute("isGif", false);
			}
			message.addBody(body);
			conversation.addMessage(message);

			shareChatTarget(message);
			chatAdapter.refresh(true);
		} catch (Exception e) {
			logger.e(e.getMessage());
		}
	}

	/**
	 * Reached from ConnectStateRunnable-style callers through showNetInvalidOf; it does nothing
	 * until initData has found the layout.
	 */
	private void showNetInvalid(boolean show) {
		if (netInvalidLayout != null) {
			netInvalidLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Closes the keyboard and both halves of the extra panel and resets the emoji toggle icons.
	 * onResume uses it before overlaying the forbidden or blacklist notice.
	 */
	private void resetInputPanels() {
		hideSoftKeyboard();
		moreView.setVisibility(View.GONE);
		emoticonsNormalIcon.setVisibility(View.VISIBLE);
		emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
		faceContainer.setVisibility(View.GONE);
		btnContainer.setVisibility(View.GONE);
	}

	/**
	 * Public layout click handler that switches from voice to text input. The send button replaces
	 * the more button only when the input already has text, for example a restored draft.
	 */
	public void setModeKeyboard(View v){
		editTextLayout.setVisibility(View.VISIBLE);
		moreView.setVisibility(View.GONE);
		v.setVisibility(View.GONE);
		btnSetModeVoice.setVisibility(View.VISIBLE);
		inputEditText.setVisibility(View.VISIBLE);
		inputEditText.setFocusable(true);
		inputEditText.requestFocus();
		btnPressToSpeak.setVisibility(View.GONE);
		if (TextUtils.isEmpty(inputEditText.getText())) {
			moreButton.setVisibility(View.VISIBLE);
			btnSend.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.GONE);
			btnSend.setVisibility(View.VISIBLE);
		}
		showSoftKeyboard(inputEditText);
	}

	/**
	 * Posts a per-type message (3 stranger, 4 friend, 6 group) for UiHandlerCallback. If chatType
	 * is not yet 1, 2 or 3 when this runs, nothing is posted.
	 */
	private void dispatchChatTypeMessage(){
		if(chatType == 1){
			uiHandler.sendEmptyMessage(3);
		}else if(chatType == 2){
			uiHandler.sendEmptyMessage(4);
		}else if(chatType == 3){
			if(uiHandler != null){
				uiHandler.sendEmptyMessage(6);
			}
		}
	}

	/**
	 * Shows the invite badge when a stored system message of type 2000 carries an InviteMsg whose
	 * user id equals the target, compared without case; the first match wins. Group chats, an
	 * empty target or no match hide the badge. The ext of a type-2000 message is cast to
	 * InviteMsg, so another ext class there would throw.
	 */
	private void updateInviteMsgVisibility(){
		if(chatType == 1 || chatType == 2){
			if(StringUtils.isEmptyOrNull(chatTargetId)){
				return;
			}
			ArrayList<SystemMessage> __sysMsgs = SystemMessageStore.getMessages();
			for(int i=0; i<__sysMsgs.size(); i++){
				SystemMessage s = __sysMsgs.get(i);
				int type = s.getType();
				if(type != 2000){
					continue;
				}
				Object extObj = s.getExt();
				if(extObj == null)
					continue;
				InviteMsg ext = (InviteMsg)extObj;
				if(ext == null || ext.getUser_id() == null)
					continue;
				String uid = ext.getUser_id();
				if(uid.equalsIgnoreCase(chatTargetId)){
					ivInviteMsgComing.setVisibility(View.VISIBLE);
					return;
				}
			}
		}
		ivInviteMsgComing.setVisibility(View.GONE);
	}

	/**
	 * Synchronized on the activity, so two callers, such as onResume and loadConversationOf,
	 * cannot rebuild conversation and adapter at the same time. While logged in it uses the SDK's
	 * stored conversation; otherwise it uses a new local EMConversation for the target. An empty
	 * target loads nothing.
	 */
	private synchronized void loadConversation(){
		if(!StringUtils.isEmptyOrNull(chatTargetId)){
			if(EMChat.getInstance().isLoggedIn()){
				conversation = EMChatManager.getInstance().getConversation(chatTargetId);
			}else{
				conversation = new EMConversation(chatTargetId);
			}
			loadMessagesAndAdapter();
		}
	}

	/**
	 * Clears the in-memory messages and marks everything read, then pages up to 20 more from the
	 * database when fewer than 20 are held and the stored total is larger. For example, 0 held and
	 * 50 stored loads 20, anchored on the first held message id or on null when none are held.
	 * Group conversations use the group loader. A new adapter is built each time and attached on
	 * the UI thread by ChatMessagesLoader.
	 */
	private void loadMessagesAndAdapter(){
		conversation.clear();
		conversation.markAllMessagesAsRead();
		List<EMMessage> msgs = conversation.getAllMessages();
		int msgCount = msgs != null ? msgs.size() : 0;
		if(msgCount < conversation.getAllMsgCount() && msgCount < 20){
			String msgId = null;
			if(msgs != null && msgs.size()>0){
				msgId = msgs.get(0).getMsgId();
			}
			if(chatType != 1 && chatType != 2){
				conversation.loadMoreGroupMsgFromDB(msgId, 20);
			}else{
				conversation.loadMoreMsgFromDB(msgId, 20);
			}

		}
		chatAdapter = new MessageAdapter(ChatActivity.this, chatTargetId, messageList, "", chatType, new JSONArray(MyApplication.getInstance().getGameIcons()));
		runOnUiThread(new ChatMessagesLoader(this));
	}

	/**
	 * Uses the emoticon icons and messageList, so findViews must already have run. The SCREEN_DIM
	 * wake lock made here is acquired while recording and released on release, cancel and onPause.
	 */
	@Override
	protected void initViews() {
		emoticonsNormalIcon.setOnClickListener(this);
		emoticonsCheckedIcon.setOnClickListener(this);

		txtOverdue = (TextView) findViewById(R.id.txt_overdue);
		txtOverdue.setVisibility(View.GONE);
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Keeps the keyboard closed when the screen opens. This mode differs from
		// SOFT_INPUT_STATE_HIDDEN, so hideSoftKeyboard still acts afterwards.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "chatapp");
		messageList.setOnTouchListener(new ChatTouchListener(this));
		Intent forwardMsgId = getIntent();
		String forwardId = forwardMsgId.getStringExtra("forward_msg_id");
		// A "forward_msg_id" extra re-sends that stored message into this chat once the
		// conversation has been loaded in onResume.
		if (forwardId != null) {
			pendingForwardId = forwardId;
		}
	}

	/**
	 * Resolves chat type, target id and title from the intent, and finishes the screen when the
	 * required extra is missing. For groups the title falls back from the stored group title to
	 * the "group_title" extra and then to an empty string.
	 */
	@Override
	protected void initData() {
		netInvalidLayout = (RelativeLayout) findViewById(R.id.layout_net_invalid);
		netInvalidLayout.setVisibility(View.GONE);
		String title = "";
		TextView txtTitle = (TextView) findViewById(R.id.txt_title);
		Intent intent = getIntent();
		// Reads the type from getIntent() again; it is the same intent as the local variable.
		chatType = getIntent().getIntExtra("Chat_Type", 1);
		if (chatType == 1) {
			stranger = (V2Stranger) intent.getSerializableExtra("chat_stranger");
			if (stranger == null || stranger.getUserId() == null) {
				ToastUtil.show(this, "未传入STRANGER完整信息");
				finish();
				return;
			}
			title = stranger.getNickName();
			chatTargetId = stranger.getUserId();
			tag = "";
			ImageView titleRight = (ImageView) findViewById(R.id.iv_title_right);
			titleRight.setVisibility(View.VISIBLE);
			titleRight.setImageResource(R.drawable.icon_title_chat_xiangqing);
			titleRight.setOnClickListener(this);
		} else if (chatType == 2) {
			chatTargetId = intent.getStringExtra("chat_friend");
			if (StringUtils.isEmptyOrNull(chatTargetId)) {
				ToastUtil.show(this, "未传入好友的完整信息-1");
				finish();
				return;
			}
			// A friend id missing from the friend map leaves friend null and the title empty, and
			// the title-right button then does nothing for this chat.
			friend = MyApplication.getInstance().getFriendMap().get(chatTargetId);
			title = friend != null ? friend.getUsername() : "";
			tag = "";
			ImageView titleRight = (ImageView) findViewById(R.id.iv_title_right);
			titleRight.setVisibility(View.VISIBLE);
			titleRight.setImageResource(R.drawable.icon_title_chat_xiangqing);
			titleRight.setOnClickListener(this);
		} else if (chatType == 3) {
			chatTargetId = intent.getStringExtra("group_id");
			if (StringUtils.isEmptyOrNull(chatTargetId)) {
				finish();
				return;
			}
			groupTitle = intent.getStringExtra("group_title");
			ImageView titleRight = (ImageView) findViewById(R.id.iv_title_right);
			titleRight.setImageResource(R.drawable.icon_title_xiangqing);
			titleRight.setOnClickListener(this);
			titleRight.setVisibility(View.VISIBLE);
			groupInfo = GroupApi.getGroupInfo(chatTargetId);
			if (groupInfo == null) {
				title = "";
			} else {
				title = groupInfo.getTitle();
			}
			if (title == null || title.equalsIgnoreCase("")) {
				if (groupTitle == null) {
					title = "";
				} else {
					title = groupTitle;
				}
			}
		}
		txtTitle.setText(title);
		ImageView titleLeft = (ImageView) findViewById(R.id.iv_title_left);
		titleLeft.setImageResource(R.drawable.btn_back_selector);
		titleLeft.setVisibility(View.VISIBLE);
		titleLeft.setOnClickListener(new ReturnToMainClickListener(this));
	}

	/**
	 * Binds all views and wires the recorder, the input listeners and the emoji pager.
	 * selectEmojiTab(1) opens the custom emoji tab and overrides the classic selection that
	 * initEmojiButtons just set. A saved draft for this target is put back with the cursor at its
	 * end, so chatTargetId should be set before this runs.
	 */
	@Override
	protected void findViews() {
		rootLayout = findViewById(R.id.root_layout);
		ivInviteMsgComing = (ImageView) findViewById(R.id.iv_invite_msg_coming);
		ivInviteMsgComing.setVisibility(View.GONE);
		contextMenuContent = (RelativeLayout) findViewById(R.id.context_menu_content);
		contextMenuContent.setOnClickListener(this);
		menuCopy = (TextView) findViewById(R.id.menu_copy);
		menuCopy.setOnClickListener(this);
		menuDel = (TextView) findViewById(R.id.menu_del);
		menuDel.setOnClickListener(this);
		menuReport = (TextView) findViewById(R.id.menu_report);
		menuReport.setOnClickListener(this);
		recordingContainer = findViewById(R.id.recording_container);
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		messageList = (ChatListView) findViewById(R.id.message_list);
		messageList.setOnRefreshListener(refreshListener);
		inputEditText = (PasteEditText) findViewById(R.id.et_sendmessage);
		btnSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
		editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		btnSetModeVoice = findViewById(R.id.btn_set_mode_voice);
		btnSend = findViewById(R.id.btn_send);
		btnPressToSpeak = findViewById(R.id.btn_press_to_speak);
		txtPress = (TextView) findViewById(R.id.txt_press);
		faceContainer = (RelativeLayout) findViewById(R.id.ll_face_container);
		btnContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		emoticonsNormalIcon = (ImageView) findViewById(R.id.iv_emoticons_normal);
		emoticonsCheckedIcon = (ImageView) findViewById(R.id.iv_emoticons_checked);
		moreButton = (Button) findViewById(R.id.btn_more);
		emoticonsNormalIcon.setVisibility(View.VISIBLE);
		emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
		moreView = findViewById(R.id.more);
		classicEmojiButton = (EmojiTypeButton) findViewById(R.id.emoji_classic);
		customEmojiButton = (EmojiTypeButton) findViewById(R.id.emoji_evmebex);
		recordFrames = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02),
				getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04),
				getResources().getDrawable(R.drawable.record_animate_05),
				getResources().getDrawable(R.drawable.record_animate_06),
				getResources().getDrawable(R.drawable.record_animate_07),
				getResources().getDrawable(R.drawable.record_animate_08),
				getResources().getDrawable(R.drawable.record_animate_09),
				getResources().getDrawable(R.drawable.record_animate_10),
				getResources().getDrawable(R.drawable.record_animate_11),
				getResources().getDrawable(R.drawable.record_animate_12),
				getResources().getDrawable(R.drawable.record_animate_13) };
		pointsLayout = (LinearLayout) findViewById(R.id.layout_points);
		initEmojiButtons();
		selectEmojiTab(1);
		editTextLayout.requestFocus();
		// voiceHandler is handed to the recorder here, so initVoiceHandler must already have run.
		voiceRecorder = new VoiceRecorder(voiceHandler);
		btnPressToSpeak.setOnTouchListener(new VoiceTouchListener());
		inputEditText.setOnClickListener(new ChatPanelToggleListener(this));
		inputEditText.addTextChangedListener(new ChatInputWatcher(this));
		sysUnabledLayout = (RelativeLayout) findViewById(R.id.layout_sys_unabled);
		txtSysUnabledText = (TextView) findViewById(R.id.txt_sys_unabled_text);
		// The draft is stored per target id by onPause and cleared when text is sent.
		String draft = MyApplication.getInstance().getDraft(chatTargetId);
		if (!StringUtils.isEmptyOrNull(draft)) {
			inputEditText.setText(draft);
			inputEditText.setSelection(draft.length());
		}
	}

	/**
	 * Called by the adapter to resend the message at a position. It returns silently when there is
	 * no network or the user is system-forbidden; otherwise checkSendPreconditions may show its
	 * own toast and stop the resend.
	 */
	public void requestResend(int position, Type type) {
		if ( !SysUtils.isNetWorkConnected(MyApplication.getInstance().getApplicationContext()) || MyApplication.getInstance().isSysForbidden()) {
			return;
		}
		if(!checkSendPreconditions()){
			return;
		}
		messageIndex = position;
		resendMessage();
	}

	/**
	 * Looks up the message at the static messageIndex, sets its status back to CREATE and redraws
	 * the list scrolled to that position. A missing conversation or message, or any exception,
	 * means nothing changes apart from sentCount for types 1 and 2.
	 */
	private void resendMessage() {
		if (chatType == 2 || chatType == 1) {
			sentCount++;
		}
		EMMessage msg = null;
		try {
			if (conversation != null) {
				msg = conversation.getMessage(messageIndex);
			}
			if (msg != null) {
					msg.status = Status.CREATE;
					if (chatAdapter != null) {
						chatAdapter.refreshAndScrollTo(messageIndex);
					}
			}
		} catch (Exception e) {
			logger.e(e.getMessage());
		}
	}

	/**
	 * Starts a group status request with user id, token and group id after cancelling any earlier
	 * one, so only the latest result reaches GroupCheckListener. With an empty target, checkState
	 * stays BeforeCheck and no request is made.
	 */
	private void checkGroup() {
		checkState = CheckState.BeforeCheck;
		if (!StringUtils.isEmptyOrNull(chatTargetId)) {
			checkState = CheckState.Checking;
			if(groupCheck != null) {
				groupCheck.cancel();
				groupCheck = null;
			}
			groupCheck = new GroupCheck(ChatActivity.this, new GroupCheckListener(this));
			groupCheck.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(), chatTargetId);
			ServiceManager.getInstance(ChatActivity.this).addRequest(groupCheck);
		}
	}

	/**
	 * Same cancel-then-request sequence for strangers; this request takes only the user id and
	 * token.
	 */
	private void checkStranger(){
		checkState = CheckState.BeforeCheck;
		if(!StringUtils.isEmptyOrNull(chatTargetId)){
			checkState = CheckState.Checking;
			if (strangerCheck != null) {
				strangerCheck.cancel();
				strangerCheck = null;
			}
			strangerCheck = new StrangerCheck(this, new StrangerCheckListener(this));
			strangerCheck.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken());
			ServiceManager.getInstance(this).addRequest(strangerCheck);
		}
	}

	/**
	 * Same cancel-then-request sequence for friends, again with only the user id and token.
	 */
	private void checkFriend(){
		checkState = CheckState.BeforeCheck;
		if(!StringUtils.isEmptyOrNull(chatTargetId)){
			checkState = CheckState.Checking;
			if (friendCheck != null) {
				friendCheck.cancel();
				friendCheck = null;
			}
			friendCheck = new FriendCheck(this, new FriendCheckListener(this));
			friendCheck.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken());
			ServiceManager.getInstance(this).addRequest(friendCheck);
		}
	}

	private void hideToastLayout() {
		findViewById(R.id.layout_toast).setVisibility(View.GONE);
	}

	/**
	 * Variant of the context menu in which the caller decides the copy row. Report is hidden for
	 * voice messages or when hideReport is set.
	 */
	public void showContextMenuWithCopy(int position, Type type, boolean showCopy,boolean hideReport) {
		menuPosition = position;
		menuMessageType = type;
		if (menuMessageType == Type.VOICE || hideReport) {
				findViewById(R.id.menu_report).setVisibility(View.GONE);
		} else {
			findViewById(R.id.menu_report).setVisibility(View.VISIBLE);
		}
		if (showCopy) {
			findViewById(R.id.copy_content).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.copy_content).setVisibility(View.GONE);
		}
		contextMenuContent.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the long-press menu for the message at position. Voice messages lose both copy and
	 * report; other types always offer copy and offer report unless hideReport is set.
	 */
	public void showContextMenu(int position, Type type, boolean hideReport) {
		menuPosition = position;
		menuMessageType = type;
		if (menuMessageType == Type.VOICE) {
			findViewById(R.id.copy_content).setVisibility(View.GONE);
			findViewById(R.id.menu_report).setVisibility(View.GONE);
		} else {
			findViewById(R.id.copy_content).setVisibility(View.VISIBLE);
			if(!hideReport){
				findViewById(R.id.menu_report).setVisibility(View.VISIBLE);
			}else{
				findViewById(R.id.menu_report).setVisibility(View.GONE);
			}

		}
		contextMenuContent.setVisibility(View.VISIBLE);
	}

	/**
	 * Decides whether the user may send. A failed check blocks with an error toast, and CheckFail
	 * is tested first, so it wins over JoinPass. A passed check or a passed join allows the send.
	 * Anything else, such as Checking with BeforeJoin, shows the initialising toast and blocks.
	 * Chat types other than 1 to 3 are allowed.
	 */
	private boolean checkSendPreconditions(){
		if(chatType == 3){
			if(checkState == CheckState.CheckFail){
				ToastUtil.show(ChatActivity.this, "该群状态异常");
				return false;
			}else if(joinState == JoinState.JoinPass || checkState == CheckState.CheckPass){
				return true;
			}else{
				ToastUtil.show(ChatActivity.this, "正在初始化,请稍候");
				return false;
			}
		}else if(chatType == 2 || chatType == 1){
			if(checkState == CheckState.CheckFail){
				ToastUtil.show(ChatActivity.this, "状态异常,请重试");
				return false;
			}else if(joinState == JoinState.JoinPass || checkState==CheckState.CheckPass){
				return true;
			}else{
				ToastUtil.show(ChatActivity.this, "正在初始化,请稍候");
				return false;
			}
		}
		return true;
	}

	/**
	 * Re-sends a stored message into this chat without calling checkSendPreconditions. Images use
	 * their local file, or a path found by ImagePathResolver, and are skipped when neither exists.
	 * Big emojis go back through sendBigEmoji, so they are rate-limited. Plain text goes through
	 * sendTextMessage. Other types are ignored.
	 */
	protected void handleForwardMessage(String msgId) {
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		Type type = message.getType();
		switch (type) {
			case IMAGE:
				ImageMessageBody body = (ImageMessageBody) message.getBody();
				String localUrl = body.getLocalUrl();
				if (localUrl != null) {
					File file = new File(localUrl);
					boolean analysisOK = false;
					if (file != null && file.exists()) {
						analysisOK = true;
					} else {
						localUrl = ImagePathResolver.findLocalPath(localUrl);
						if(localUrl != null){
							analysisOK = true;
						}
					}
					if(analysisOK){
						sendImageMessage(localUrl);
					}
				}
				break;
			case TXT:
				String bigEmojiUrl = message.getStringAttribute("bigemoji","");
				if(!StringUtils.isEmptyOrNull(bigEmojiUrl)){
					// Takes the file name from the URL and drops ".png", so ".../abc.png" becomes
					// "abc" and sendBigEmoji rebuilds the same URL.
					String emojiName = bigEmojiUrl.substring(bigEmojiUrl.lastIndexOf('/') + 1);
					if (emojiName.endsWith(".png")) {
						emojiName = emojiName.substring(0, emojiName.length() - 4);
					}
					sendBigEmoji(emojiName);
				}else{
					String content = ((TextMessageBody) message.getBody()).getMessage();
					sendTextMessage(content);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Labels both emoji tab buttons and attaches the tab listeners, which switch pages through
	 * selectEmojiTabOf.
	 */
	private void initEmojiButtons(){
		classicEmojiButton.setIcon(R.drawable.icon_emoticon_jindian);
		classicEmojiButton.setText("经典");
		classicEmojiButton.setSelected(true);
		classicEmojiButton.setOnClick(new ChatFirstTabClickListener(this));
		customEmojiButton.setIcon(R.drawable.icon_emoticon_evmebex);
		customEmojiButton.setText("趣图");
		customEmojiButton.setSelected(false);
		customEmojiButton.setOnClick(new ChatSecondTabClickListener(this));
	}

	/**
	 * Rebuilds the pager for a tab: tab 0 gives 2 classic pages of 20, tab 1 gives 5 custom pages
	 * of 8, and any other index gives no pages. The adapter is cleared and the dots are removed
	 * first so a tab switch does not keep old pages. Each dot is 9 dp square with a 9 dp left
	 * margin.
	 */
	private void selectEmojiTab(int tabIndex){
		if(tabIndex == 0){
			classicEmojiButton.setSelected(true);
			classicEmojiButton.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
			customEmojiButton.setSelected(false);
			customEmojiButton.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
		}else if(tabIndex == 1){
			customEmojiButton.setSelected(true);
			customEmojiButton.setTextColor(getResources().getColor(R.color.lyg_font_color_8));
			classicEmojiButton.setSelected(false);
			classicEmojiButton.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
		}

		List<View> views = new ArrayList<View>();
		viewPager = ((ViewPager) findViewById(R.id.vPager));
		viewPager.setAdapter(null);
		pointsLayout.removeAllViews();
		int pageCount;
		if(tabIndex == 0){
			if(expressionList == null || expressionList.size() == 0){
				// The name lists are built on first use only; later tab switches reuse them.
				expressionList = buildExpressionList(35);
			}
			pageCount = 2;
			for (int i = 0; i < 2; i++) {
				views.add(buildEmojiPage(i, 20));
			}
			viewPager.setAdapter(new ExpressionPagerAdapter(views));
		}else if(tabIndex == 1){
			if(customExpressionList == null || customExpressionList.size() == 0) {
				customExpressionList = buildCustomExpressionList(39);
			}
			pageCount = 5;
			for(int i=0; i< 5; i++){
				views.add(buildCustomEmojiPage(i, 8));
			}
			viewPager.setAdapter(new ExpressionPagerAdapter(views));
		}else{
			pageCount = 0;
		}

		pageIndicators = new ArrayList<ImageView>();
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView = new ImageView(ChatActivity.this);
			int dotSize = SysUtils.dip2px(ChatActivity.this, 9);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
			layoutParams.setMargins(dotSize, 0, 0, 0);
			imageView.setLayoutParams(layoutParams);
			if (i == 0) {
				imageView.setImageResource(R.drawable.dark_gray_point_bg);
			} else {
				imageView.setImageResource(R.drawable.gray_point_bg);
			}
			pageIndicators.add(imageView);
			pointsLayout.addView(imageView);
		}

		viewPager.setOnPageChangeListener(new ChatPageChangeListener(this));
	}

	/**
	 * Starts the camera with an output file named from the user id and the current time in
	 * milliseconds, under the SDK image path. The result comes back as request 18. Without an SD
	 * card a toast is shown and the camera is not opened.
	 */
	public void openCamera(){
		if(!StorageUtils.isSdcardExist()){
			String st = getResources().getString(R.string.sd_card_does_not_exist);
			ToastUtil.show(this, st);
			return;
		}
		cameraImageFile = new File(PathUtil.getInstance().getImagePath(),MyApplication.getInstance().getUserId2() + System.currentTimeMillis() + ".jpg");
		cameraImageFile.getParentFile().mkdirs();
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile)),18);
	}

	/**
	 * Opens the in-app image chooser; its result comes back as request 19 with a file URI in the
	 * data.
	 */
	public void openImageChooser(){
		startActivityForResult(new Intent(this,ChatImgChooseActivity.class), 19);
	}

	/**
	 * Toggles the extra-actions panel. If the panel is closed, it opens with the buttons showing.
	 * If the panel is open on emojis, it switches to the buttons. Otherwise it closes.
	 * refresh(false) runs only when the list is at its last two rows: with 30 items, the last
	 * visible position must be 28 or 29.
	 */
	public void more(View view) {
		if(!checkSendPreconditions()){
			return;
		}
		if (moreView.getVisibility() == View.GONE) {
			System.out.println("more gone");
			hideSoftKeyboard();
			moreView.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
			if (chatAdapter != null && messageList.getLastVisiblePosition() > chatAdapter.getCount() - 3) {
				chatAdapter.refresh(false);
			}
		} else {
			if (faceContainer.getVisibility() == View.VISIBLE) {
				faceContainer.setVisibility(View.GONE);
				btnContainer.setVisibility(View.VISIBLE);
				emoticonsNormalIcon.setVisibility(View.VISIBLE);
				emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
			} else {
				moreView.setVisibility(View.GONE);
			}
		}
	}

	private void showSoftKeyboard(PasteEditText editText) {
		if (inputMethodManager != null) {
			inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * Does nothing when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN or when no
	 * view has focus.
	 */
	private void hideSoftKeyboard() {
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
														   InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Press-and-hold voice recording. Returning true on ACTION_DOWN keeps the move and up events
	 * coming to this listener. Dragging above the button's top edge (y < 0) switches the hint to
	 * release-to-cancel, and releasing there discards the recording.
	 */
	class VoiceTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (!StorageUtils.isSdcardExist()) {
						String st = getResources().getString(R.string.Send_voice_need_sdcard_support);
						Toast.makeText(ChatActivity.this, st, Toast.LENGTH_SHORT).show();
						return false;
					}
					try {
						v.setPressed(true);
						txtPress.setText(getString(R.string.release_finish));
						wakeLock.acquire();
						// Stops any playing voice message so playback and recording do not
						// overlap.
						if(VoiceMessagePlayer.isPlaying){
							VoiceMessagePlayer.currentPlayer.stopVoice();
						}
						recordingContainer.setVisibility(View.VISIBLE);
						recordingHint.setText(getString(R.string.move_up_to_cancel));
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
						// Records into the current chat target's id. A failure undoes the press
						// state, wake lock and recorder and shows a toast.
						getVoiceRecorder(ChatActivity.this).startRecording(null, ChatActivity.getChatTargetId(ChatActivity.this), ChatActivity.this.getApplicationContext());
					} catch (Exception e) {
						e.printStackTrace();
						v.setPressed(false);
						if (wakeLock.isHeld())
							wakeLock.release();
						if (getVoiceRecorder(ChatActivity.this) != null)
							getVoiceRecorder(ChatActivity.this).discardRecording();
						recordingContainer.setVisibility(View.INVISIBLE);
						Toast.makeText(ChatActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
						return false;
					}
					return true;
				case MotionEvent.ACTION_MOVE:
					if (event.getY() < 0) {
						recordingHint.setText(getString(R.string.release_to_cancel));
						recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
					} else {
						recordingHint.setText(getString(R.string.move_up_to_cancel));
						recordingHint.setBackgroundColor(Color.TRANSPARENT);
					}
					return true;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					v.setPressed(false);
					txtPress.setText(getString(R.string.press_speak));
					recordingContainer.setVisibility(View.INVISIBLE);
					if (wakeLock.isHeld()){
						wakeLock.release();
					}
					if (event.getY() < 0) {
						// discard the recorded audio.
						getVoiceRecorder(ChatActivity.this).discardRecording();
					} else {
						// A release inside the button leaves the recording in place and posts
						// message 7 after 300 ms; UiHandlerCallback then handles the finished
						// recording.
						getUiHandler(ChatActivity.this).sendEmptyMessageDelayed(7, 300);
					}
					return true;
				// Any other action code hides the recording UI and discards the recording.
				default:
					txtPress.setText(getString(R.string.press_speak));
					recordingContainer.setVisibility(View.INVISIBLE);
					if(getVoiceRecorder(ChatActivity.this) != null)
						getVoiceRecorder(ChatActivity.this).discardRecording();
					return false;
			}
		}
	}

	/**
	 * Sends a recorded voice file when a target is set and the file exists. The length string is
	 * parsed as an int, so a non-numeric length throws inside the inner try, the message is not
	 * sent, and only a stack trace is printed.
	 */
	private void sendVoiceMessage(String voiceFilePath, String voiceFileName,String length, boolean isResend) {
		try{
			if (!StringUtils.isEmptyOrNull(chatTargetId) && new File(voiceFilePath).exists()) {
				if (chatType == 2 || chatType == 1) {
					sentCount++;
				}
				try {
					EMMessage message = EMMessage.createSendMessage(Type.VOICE);
					if (chatType == 3)
						message.setChatType(ChatType.GroupChat);
					setMessageExtras(message,"[语音]");
					message.setReceipt(chatTargetId);
					int len = Integer.parseInt(length);
					VoiceMessageBody body = new VoiceMessageBody(new File(voiceFilePath), len);
					message.addBody(body);
					conversation.addMessage(message);
					shareChatTarget(message);
					chatAdapter.refresh(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			logger.e(e.getMessage());
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * A result code of 8 from any child closes this chat with RESULT_OK. Request 3 handles copy
	 * (1) and delete (2) by their result codes. All other branches need RESULT_OK and dispatch on
	 * request code: 2 clears the conversation, 18 and 19 send camera and chooser images, 26 sends
	 * a URL path, 27 applies detail changes, 5 to 7 resend, 11 pastes a copied image, and anything
	 * else refreshes when messages exist.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 8) {
			setResult(RESULT_OK);
			finish();
		} else {
			if (requestCode == 3) {
				switch (resultCode) {
					case 1:
						EMMessage copyMsg = chatAdapter.getMessage2(data.getIntExtra("position", -1));
						clipboardManager.setText(((TextMessageBody) copyMsg.getBody()).getMessage());
						break;
					case 2:
						try{
							EMMessage deleteMsg = chatAdapter.getMessage2(data.getIntExtra("position", -1));
							conversation.removeMessage(deleteMsg.getMsgId());
							// After deleting, the list scrolls to the item before the deleted
							// position; if "position" is missing, that is count - 1.
							chatAdapter.refreshAndScrollTo(data.getIntExtra("position", chatAdapter.getCount()) - 1);
						}catch(Exception e){

						}
						break;
					default:
						break;
				}
			}
			if (resultCode == RESULT_OK) {
				if (requestCode == 2) {
					EMChatManager.getInstance().clearConversation(chatTargetId);
					chatAdapter.refreshMessages();
				} else if (requestCode == 18) {
					if(cameraImageFile != null && cameraImageFile.exists()){
						sendImageMessage(cameraImageFile.getAbsolutePath());
					}
				} else if( requestCode == 19){
					if(data != null){
						Uri uri = data.getData();
						if(uri != null){
							sendImageFromUri(uri);
						}
					}
				} else if( requestCode == 26){
					if(data != null){
						String imgHrefUrl = data.getStringExtra("url");
						if(imgHrefUrl != null){
							sendImageMessage(imgHrefUrl);
						}
					}
				}else if (requestCode == 27) {
					if(data != null){
						int _chatType = data.getIntExtra("Chat_Type", -1);
						boolean refreshMsgLst = data.getBooleanExtra("whether_delete_conversation", false);
						// When the detail screen reports a new relation type, the stored peer
						// object is converted to match, so stranger and friend are not both kept.
						if(_chatType != -1 && chatType != _chatType){
							chatType = _chatType;
							if(chatType == 1 && stranger == null && friend != null){
								stranger = UserConverter.toStranger(friend);
								friend = null;
							}else if(chatType == 2 && friend == null && stranger != null){
								friend = UserConverter.toUser(stranger);
								stranger = null;
							}
						}
						if(refreshMsgLst){
							loadConversation();
						}
					}
				}else if(requestCode == 5 || requestCode == 6 || requestCode == 7){
					// Uses the static messageIndex set by the earlier requestResend.
					resendMessage();
				}else if(requestCode == 11){
					if(!TextUtils.isEmpty(clipboardManager.getText())){
						String imageHrefContent = clipboardManager.getText().toString();
						// Only clipboard text that starts with this marker and whose remaining
						// path equals copiedImagePath is treated as an image paste; any other text
						// is left alone.
						if(imageHrefContent.startsWith("LAOYUEGOUIMG")){
							String pastedImagePath = imageHrefContent.replace("LAOYUEGOUIMG", "");
							if(copiedImagePath != null && copiedImagePath.equals(pastedImagePath)){
								sendEnabled = false;
								inputEditText.setText("");
								sendImageMessage(pastedImagePath);
							}
						}
					}
				}else{
					if(conversation != null && conversation.getMsgCount()>0){
						chatAdapter.refreshMessages();
					}
				}
			}
		}
	}

	/**
	 * Closes the context menu first, then the extra panel. Otherwise it finishes every activity
	 * except MainActivity and flags that the user came from chat, without calling super.
	 */
	@Override
	public void onBackPressed() {
		if (contextMenuContent.getVisibility() == View.VISIBLE) {
			contextMenuContent.setVisibility(View.GONE);
		} else if (moreView.getVisibility() == View.VISIBLE) {
			moreView.setVisibility(View.GONE);
			emoticonsNormalIcon.setVisibility(View.VISIBLE);
			emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
		} else {
			MainActivity.setFromChat(true);
			AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
		}
	}

	/**
	 * Single click dispatcher for the buttons bound in findViews, initViews and initData. Actions
	 * that send or open an input panel first pass checkSendPreconditions; the title, menu and
	 * report actions do not.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_send) {
			if(!checkSendPreconditions()){
				return;
			}
			String s = inputEditText.getText().toString();
			// This exact input text, compared without case, opens SecretActivity instead of being
			// sent, and the draft is kept.
			if (s.equalsIgnoreCase("@SECRET_CODE_PLACEHOLDER")) {
				Intent intent = new Intent(ChatActivity.this, SecretActivity.class);
				startActivity(intent);
			} else {
				sendTextMessage(s);
				MyApplication.getInstance().clearDraft(chatTargetId);
			}
		} else if (id == R.id.btn_take_picture) {
			if(!checkSendPreconditions()){
				return;
			}
			openCamera();
		} else if (id == R.id.btn_picture) {
			if(!checkSendPreconditions()){
				return;
			}
			openImageChooser();
		} else if (id == R.id.iv_emoticons_normal) {
			if(!checkSendPreconditions()){
				return;
			}
			// Opens the panel on the emoji grid and swaps the emoji icon to its checked state.
			moreView.setVisibility(View.VISIBLE);
			emoticonsNormalIcon.setVisibility(View.INVISIBLE);
			emoticonsCheckedIcon.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.GONE);
			faceContainer.setVisibility(View.VISIBLE);
			hideSoftKeyboard();
			if(chatAdapter != null && messageList.getLastVisiblePosition() > chatAdapter.getCount() - 3){
				chatAdapter.refresh(false);
			}
		} else if (id == R.id.iv_emoticons_checked) {
			if(!checkSendPreconditions()){
				return;
			}
			moreView.setVisibility(View.GONE);
			emoticonsNormalIcon.setVisibility(View.VISIBLE);
			emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
			btnContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
			if (chatAdapter != null && messageList.getLastVisiblePosition() > chatAdapter.getCount() - 3) {
				chatAdapter.refresh(false);
			}
		} else if (id == R.id.iv_title_right) {
			if(chatType == 1){
				if(stranger != null) {
					Intent i = new Intent(this, ChatDetailActivity.class);
					i.putExtra("user_id",chatTargetId);
					i.putExtra("name",stranger.getNickName());
					i.putExtra("avatar",stranger.getAvatar());
					startActivityForResult(i,27);
				}
			}else if(chatType == 2){
				if(friend != null) {
					Intent i = new Intent(this, ChatDetailActivity.class);
					i.putExtra("user_id",chatTargetId);
					i.putExtra("name",friend.getUsername());
					i.putExtra("avatar",friend.getAvatar());
					startActivityForResult(i, 27);
				}
			}else if(chatType == 3){
				if(groupInfo != null) {
					Intent i = new Intent(this, PersonalGroupInfoActivity.class);
					i.putExtra("group_id",groupInfo.getGroup_id());
					i.putExtra("group_title", groupInfo.getTitle());
					i.putExtra("group_avatar", groupInfo.getAvatar());
					startActivity(i);
				}
			}
		} else if (id == R.id.context_menu_content) {
			contextMenuContent.setVisibility(View.GONE);
		} else if (id == R.id.menu_copy) {
			contextMenuContent.setVisibility(View.GONE);
			// Images are copied as a marker plus the local path, and the path is kept in
			// copiedImagePath so a later paste can be checked against it. An image that has not
			// been downloaded yet has no local file and gets a hint toast.
			EMMessage msg = chatAdapter.getMessage2(menuPosition);
			if (menuMessageType == Type.TXT) {
				clipboardManager.setText(((TextMessageBody) msg.getBody()).getMessage());
			}else if(menuMessageType == Type.IMAGE){
				String imgUrl = ((ImageMessageBody) msg.getBody()).getLocalUrl();
				boolean hasLocalImgUrl = true;
				File imgFile = new File(imgUrl);
				if(!imgFile.exists()){
					hasLocalImgUrl = false;
				}
				if(hasLocalImgUrl){
					copiedImagePath = imgUrl;
					clipboardManager.setText("LAOYUEGOUIMG"+imgUrl);
					ToastUtil.show(this, "复制成功");
				}else{
					ToastUtil.show(this, "请先点击打开,下载大图后再复制");
				}
			}else{
				ToastUtil.show(this, "不支持该操作");
			}
		} else if (id == R.id.menu_del) {
			// A failed lookup or removal is swallowed, and the menu then stays open.
			try{
				EMMessage deleteMsg = chatAdapter.getMessage2(menuPosition);
				conversation.removeMessage(deleteMsg.getMsgId());
				chatAdapter.refreshAndScrollTo(menuPosition);
				contextMenuContent.setVisibility(View.GONE);
			}catch(Exception e){

			}
		} else if (id == R.id.menu_report) {
			EMMessage reportMsg = chatAdapter.getMessage2(menuPosition);
			// Any report dialog still showing is dismissed so only one is open at a time.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			if (reportMsg != null) {
				dialog = new ConfirmDialog.Builder(this).setTitle("提示").setMessage("您确定要举报该条信息么？")
					.setPositiveButton("确定", new ChatReportListener(this, reportMsg))
						.setNegativeButton("取消", new ChatDismissClickListener(this)).show();
				contextMenuContent.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Resets the per-screen counters before super.onCreate, then creates both handlers before
	 * setContentView and before dispatchChatTypeMessage posts to uiHandler. Proximity sensing and
	 * the headset receiver are set up here; the sensor listener is registered in onResume and the
	 * receiver is unregistered in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sentCount = 0;
		conversationLoadPending = true;
		super.onCreate(savedInstanceState);
		initUiHandler();
		initVoiceHandler();
		setContentView(R.layout.activity_chat);
		instance = this;
		dispatchChatTypeMessage();
		boolean fromMatch = getIntent().getBooleanExtra("From_Match", false);
		if (tagInfo != null && tagInfo.getTaginfo() != null && !StringUtils.isEmptyOrNull(tagInfo.getTaginfo().getId()) && !fromMatch) {
			getIntent().getIntExtra("From_Search", 0);
		}
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// For example, a 1920-pixel screen gives a threshold of 640 pixels.
		keyboardThreshold = screenHeight / 3;
		sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		headsetReceiver = new HeadsetReceiver(this);
		IntentFilter headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetReceiver, headsetFilter);
	}

	/**
	 * Cancels all four pending check requests so their listeners do not reach a destroyed screen.
	 * It also drops every queued uiHandler message, including the delayed 1, 5 and 7.
	 */
	@Override
	protected void onDestroy() {
		if(tagCheck != null) {
			tagCheck.cancel();
			tagCheck = null;
		}
		if(groupCheck != null) {
			groupCheck.cancel();
			groupCheck = null;
		}
		if (strangerCheck != null) {
			strangerCheck.cancel();
			strangerCheck = null;
		}
		if (friendCheck != null) {
			friendCheck.cancel();
			friendCheck = null;
		}
		if(uiHandler != null){
			uiHandler.removeCallbacksAndMessages(null);
		}
		// unregisterReceiver throws when the receiver is not registered, so the failure is logged
		// and destruction goes on.
		try {
			unregisterReceiver(headsetReceiver);
		} catch (Throwable ex) {
			Log.e(logTag, ex.getMessage(), ex);
		}
		headsetReceiver = null;
		instance = null;
		ChatResources.release();
		super.onDestroy();
	}

	/**
	 * SDK callback. A new message refreshes the list only if it belongs to this chat: single chats
	 * match the sender and groups match the recipient, both compared without case. If the list is
	 * near the bottom it uses refresh(true), otherwise refreshMessages. Delivery and read acks
	 * always refresh. An offline-message event reposts message 5 with a 5 s delay, so a burst of
	 * events produces a single message.
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		switch (event.getEvent()) {
			case EventNewMessage: {
				EMMessage newMessage = (EMMessage) event.getData();
				switch (chatType) {
					case 1:
					case 2: {
						if (!newMessage.getFrom().equalsIgnoreCase(chatTargetId)) {
							return;
						}
					}
					break;
					case 3: {
						if (!newMessage.getTo().equalsIgnoreCase(chatTargetId)) {
							return;
						}
					}
					break;
					default: {

					}
				}
				if (chatAdapter != null) {
					int maxVisPos = messageList.getLastVisiblePosition();
					int maxAdapterPos = chatAdapter.getCount() - 3;
					if (maxVisPos > maxAdapterPos) {
						chatAdapter.refresh(true);
					}else{
						chatAdapter.refreshMessages();
					}
				}
			}
			break;
			case EventDeliveryAck: {
				// Assumes an adapter exists; these events are registered in onResume, after
				// loadConversation has built one for a non-empty target.
				chatAdapter.refreshMessages();
			}
			break;
			case EventReadAck: {
				chatAdapter.refreshMessages();
			}
			break;
			case EventOfflineMessage: {
				if(uiHandler != null){
					uiHandler.removeMessages(5);
					uiHandler.sendEmptyMessageDelayed(5, 5000);
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Event-bus style callback; the work is posted to the UI thread, and any exception from
	 * posting is swallowed.
	 */
	public void onEvent(EventConnectStateChanged event) {
		try {
			runOnUiThread(new ConnectStateRunnable(this));
		} catch(Exception e) {

		}
	}

	public void onEvent(EventLoginHX event) {
		runOnUiThread(new ChatStateUpdater(this));
	}

	public void onEvent(EventInviteMsg event) {
		runOnUiThread(new InviteMsgRunnable(this));
	}

	/**
	 * Reacts only to changes of the group shown here, compared without case, and applies them on
	 * the UI thread.
	 */
	public void onEvent(EventGroupInfoModify event) {
		if(chatType == 3 && event != null &&
		   event.getGroupID() != null &&
		   event.getGroupID().equalsIgnoreCase(chatTargetId)) {
			runOnUiThread(new GroupInfoModifyRunnable(this, event));
		}
	}

	/**
	 * Leaves the screen with a toast when the user is removed from the group shown here.
	 */
	public void onEvent(EventGroupKicked event) {
		if(chatType == 3 && !StringUtils.isEmptyOrNull(chatTargetId) &&
		   !StringUtils.isEmptyOrNull(event.getGroup_id()) &&
		   chatTargetId.equalsIgnoreCase(event.getGroup_id())) {
			ToastUtil.show(ChatActivity.this, getString(R.string.group_kicked));
			ChatActivity.this.finish();
		}
	}

	public void onEvent(EventJPushSysMessage event) {
		runOnUiThread(new SysMessageRunnable(this, event));
	}

	public void onEvent(EventReceiveOfflineMsg event) {
		runOnUiThread(new OfflineMsgRunnable(this));
	}

	/**
	 * Detects the keyboard opening: with a 640-pixel threshold, a bottom moving from 1800 to 1000
	 * (a drop of 800) runs KeyboardShownRunnable. Zero bottoms, as in a first layout, are ignored.
	 */
	@Override
	public void onLayoutChange(View view, int left, int top, int right,
							   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if(oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)){
			runOnUiThread(new KeyboardShownRunnable(this));
		}
	}

	/**
	 * Keeps this screen when the new intent's "userId" extra equals the current target; otherwise
	 * it finishes and starts a fresh chat with that intent. A missing extra never matches, so it
	 * also restarts.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		String username = intent.getStringExtra("userId");
		if (chatTargetId.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}
	}

	/**
	 * Saves or clears the draft for this target and stops the wake lock, voice playback, recording
	 * and sensor updates. The check requests are cancelled here only when the screen is finishing.
	 */
	@Override
	protected void onPause() {
		if(inputEditText != null && inputEditText.getText() != null && !StringUtils.isEmptyOrNull(inputEditText.getText().toString())){
			MyApplication.getInstance().saveDraft(chatTargetId, inputEditText.getText().toString());
		}else{
			MyApplication.getInstance().clearDraft(chatTargetId);
		}
		if(this.isFinishing()) {
			if(tagCheck != null) {
				tagCheck.cancel();
				tagCheck = null;
			}
			if (strangerCheck != null) {
				strangerCheck.cancel();
				strangerCheck = null;
			}
			if(groupCheck != null) {
				groupCheck.cancel();
				groupCheck = null;
			}
			if (friendCheck != null) {
				friendCheck.cancel();
				friendCheck = null;
			}
		}
		if (wakeLock.isHeld())
			wakeLock.release();
		if(VoiceMessagePlayer.currentPlayer != null && VoiceMessagePlayer.isPlaying){
			VoiceMessagePlayer.currentPlayer.stopVoice();
		}
		try{
			// 停止录音
			if(voiceRecorder.isRecording()){
				voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
			}
		}catch(Exception e){

		}
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	/**
	 * Reloads the group title, loads the conversation once per creation, then replays a pending
	 * forward, which needs the loaded conversation. It also updates the network and forbidden or
	 * blacklist overlays and registers for SDK events until onStop. A group chat whose id is empty
	 * or no longer joined is closed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
		if (chatType == 3) {
			if(!StringUtils.isEmptyOrNull(chatTargetId)) {
				groupInfo = GroupApi.getGroupInfo(chatTargetId);
				if (groupInfo != null && groupInfo.getTitle() != null
					&& !groupInfo.getTitle().equalsIgnoreCase("")) {
					TextView titleTxt = ((TextView) findViewById(R.id.txt_title));
					if(titleTxt != null) {
						titleTxt.setText(groupInfo.getTitle());
					}
				}
			}
		}
		Log.i("ChatActivity", "onResume");
		if(conversationLoadPending){
			conversationLoadPending = false;
			loadConversation();
		}
		if(pendingForwardId != null){
			String forwardId = pendingForwardId;
			pendingForwardId = null;
			handleForwardMessage(forwardId);
		}
		if (!SysUtils.isNetWorkConnected(this)) {
			netInvalidLayout.setVisibility(View.VISIBLE);
		} else {
			netInvalidLayout.setVisibility(View.GONE);
		}
		// Later resumes redraw the list, which may have changed while the screen was hidden.
		if(!firstResume){
			if(chatAdapter != null){
				chatAdapter.refreshMessages();
			}
		}
		firstResume = false;
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] {  Event.EventNewMessage,Event.EventDeliveryAck,Event.EventReadAck });
		updateInviteMsgVisibility();
		if(MyApplication.getInstance().isSysForbidden()){
			resetInputPanels();
			sysUnabledLayout.setVisibility(View.VISIBLE);
			txtSysUnabledText.setText("您处于系统禁言中...");
		}else{
			sysUnabledLayout.setVisibility(View.GONE);
		}
		// Checked after the forbidden notice, so when both apply the blacklist text is the one
		// shown.
		if((chatType == 1 || chatType == 2) && MyApplication.getInstance().isInBlacklist(chatTargetId)){
			resetInputPanels();
			txtSysUnabledText.setText("你已将对方加入黑名单，移出后可发言");
			sysUnabledLayout.setVisibility(View.VISIBLE);
		}
		if(chatType == 3){
			if(StringUtils.isEmptyOrNull(chatTargetId)){
				finish();
				return;
			}
			if(!GroupApi.isJoined(chatTargetId)){
				finish();
				return;
			}
		}
		rootLayout.addOnLayoutChangeListener(this);
	}

	/**
	 * Routes voice playback by proximity: a reading equal to the sensor's maximum range counts as
	 * far and turns the speaker on, any smaller reading turns it off. With a 5.0 maximum, 5.0
	 * gives speaker on and 0.0 gives speaker off.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		if(VoiceMessagePlayer.currentPlayer != null){
			float distance = event.values[0];
			boolean up = distance == proximitySensor.getMaximumRange();
			VoiceMessagePlayer.currentPlayer.setSpeakerOn(up, true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Glide.with(this).onStart();
	}

	/**
	 * Stops SDK events while the screen is not visible; onResume registers the listener again.
	 */
	@Override
	protected void onStop() {
		Log.i("ChatActivity", "onStop");
		EMChatManager.getInstance().unregisterEventListener(this);
		Glide.with(this).onStop();
		super.onStop();
	}

	/**
	 * Public layout click handler that switches to press-to-talk. It hides the keyboard, the text
	 * box and the send button, and resets the extra panel to its button view.
	 */
	public void setModeVoice(View view) {
		if(!checkSendPreconditions()){
			return;
		}
		hideSoftKeyboard();
		editTextLayout.setVisibility(View.GONE);
		moreView.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		btnSetModeKeyboard.setVisibility(View.VISIBLE);
		btnSend.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
		btnPressToSpeak.setVisibility(View.VISIBLE);
		emoticonsNormalIcon.setVisibility(View.VISIBLE);
		emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
		btnContainer.setVisibility(View.VISIBLE);
		faceContainer.setVisibility(View.GONE);
		if(chatAdapter != null && messageList.getLastVisiblePosition() > chatAdapter.getCount() - 3){
			chatAdapter.refresh(false);
		}
	}

	// 供外部监听器与回调访问本页面状态

	public static View getVoiceSwitchButton(ChatActivity activity) {
		return activity.btnSetModeVoice;
	}

	public static View getVoiceLayout(ChatActivity activity) {
		return activity.btnPressToSpeak;
	}

	public static boolean isAutoSendEnabled(ChatActivity activity) {
		return activity.autoSendEnabled;
	}

	/**
	 * Like the other setters below, it returns the value just assigned.
	 */
	public static boolean setAutoSendEnabled(ChatActivity activity, boolean enabled) {
		return activity.autoSendEnabled = enabled;
	}

	public static int getSelectedEmojiIndex(ChatActivity activity) {
		return activity.selectedEmojiIndex;
	}

	public static int setSelectedEmojiIndex(ChatActivity activity, int index) {
		return activity.selectedEmojiIndex = index;
	}

	public static ArrayList getPageIndicators(ChatActivity activity) {
		return activity.pageIndicators;
	}

	public static void hideSoftKeyboardOf(ChatActivity activity) {
		activity.hideSoftKeyboard();
	}

	public static ConfirmDialog getDialog(ChatActivity activity) {
		return activity.dialog;
	}

	/**
	 * Returns the same dialog field as getDialog.
	 */
	public static ConfirmDialog fetchDialog(ChatActivity activity) {
		return activity.dialog;
	}

	public static ConfirmDialog readDialog(ChatActivity activity) {
		return activity.dialog;
	}

	public static ConfirmDialog obtainDialog(ChatActivity activity) {
		return activity.dialog;
	}

	public static View getBtnSetModeKeyboard(ChatActivity activity) {
		return activity.btnSetModeKeyboard;
	}

	public static void hideToastLayoutOf(ChatActivity activity) {
		activity.hideToastLayout();
	}

	public static boolean isLoading(ChatActivity activity) {
		return activity.loading;
	}

	public static EMConversation getConversation(ChatActivity activity) {
		return activity.conversation;
	}

	public static int getChatType(ChatActivity activity) {
		return activity.chatType;
	}

	public static boolean isInputEnabled(ChatActivity activity) {
		return activity.inputEnabled;
	}

	public static void dispatchChatTypeMessageOf(ChatActivity activity) {
		activity.dispatchChatTypeMessage();
	}

	public static void updateInviteMsgVisibilityOf(ChatActivity activity) {
		activity.updateInviteMsgVisibility();
	}

	public static V2CreateGroupInfo getGroupInfo(ChatActivity activity) {
		return activity.groupInfo;
	}

	/**
	 * Called by the page-change listener to record the selected emoji page.
	 */
	public static int setCurrentPage(ChatActivity activity, int page) {
		activity.currentPage = page;
		return page;
	}

	public static CheckState setCheckState(ChatActivity activity, CheckState state) {
		activity.checkState = state;
		return state;
	}

	public static JoinState setJoinState(ChatActivity activity, JoinState state) {
		activity.joinState = state;
		return state;
	}

	public static void onHeadsetPlugChangedOf(ChatActivity activity, Context context, Intent intent) {
		activity.onHeadsetPlugChanged(context, intent);
	}

	public static void showTagStatusOf(ChatActivity activity, TagOperation optype, String txt) {
		activity.showTagStatus(optype, txt);
	}

	public static void sendBigEmojiOf(ChatActivity activity, String emojiEnglishName) {
		activity.sendBigEmoji(emojiEnglishName);
	}

	public static void sendVoiceMessageOf(ChatActivity activity, String voiceFilePath, String voiceFileName, String length, boolean isResend) {
		activity.sendVoiceMessage(voiceFilePath, voiceFileName, length, isResend);
	}

	public static void showNetInvalidOf(ChatActivity activity, boolean show) {
		activity.showNetInvalid(show);
	}

	public static Drawable[] getRecordFrames(ChatActivity activity) {
		return activity.recordFrames;
	}

	public static ImageView getMicImage(ChatActivity activity) {
		return activity.micImage;
	}

	public static void selectEmojiTabOf(ChatActivity activity, int tabIndex) {
		activity.selectEmojiTab(tabIndex);
	}

	/**
	 * Lets the input watcher turn sending back on after a paste cleared it.
	 */
	public static boolean setSendEnabled(ChatActivity activity, boolean sendEnabled) {
		activity.sendEnabled = sendEnabled;
		return sendEnabled;
	}

	/**
	 * May return null before onCreate has run initUiHandler.
	 */
	public static Handler getUiHandler(ChatActivity activity) {
		return activity.uiHandler;
	}

	public static boolean setInputEnabled(ChatActivity activity, boolean inputEnabled) {
		activity.inputEnabled = inputEnabled;
		return inputEnabled;
	}

	public static void checkGroupOf(ChatActivity activity) {
		activity.checkGroup();
	}

	public static boolean setLoading(ChatActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	public static String getChatTargetId(ChatActivity activity) {
		return activity.chatTargetId;
	}

	public static void resetInputPanelsOf(ChatActivity activity) {
		activity.resetInputPanels();
	}

	public static TextView getTxtSysUnabledText(ChatActivity activity) {
		return activity.txtSysUnabledText;
	}

	public static RelativeLayout getSysUnabledLayout(ChatActivity activity) {
		return activity.sysUnabledLayout;
	}

	public static void checkStrangerOf(ChatActivity activity) {
		activity.checkStranger();
	}

	public static void checkFriendOf(ChatActivity activity) {
		activity.checkFriend();
	}

	/**
	 * Goes through the synchronized loadConversation, so it rebuilds the adapter and reloads
	 * messages.
	 */
	public static void loadConversationOf(ChatActivity activity) {
		activity.loadConversation();
	}

	public static VoiceRecorder getVoiceRecorder(ChatActivity activity) {
		return activity.voiceRecorder;
	}

	/**
	 * Shows the same toasts as an in-activity send attempt when it returns false.
	 */
	public static boolean checkSendPreconditionsOf(ChatActivity activity) {
		return activity.checkSendPreconditions();
	}

	public static MessageAdapter getChatAdapter(ChatActivity activity) {
		return activity.chatAdapter;
	}

	public static ChatListView getMessageList(ChatActivity activity) {
		return activity.messageList;
	}

	public static View getMoreView(ChatActivity activity) {
		return activity.moreView;
	}

	public static ImageView getEmoticonsNormalIcon(ChatActivity activity) {
		return activity.emoticonsNormalIcon;
	}

	public static ImageView getEmoticonsCheckedIcon(ChatActivity activity) {
		return activity.emoticonsCheckedIcon;
	}

	public static RelativeLayout getFaceContainer(ChatActivity activity) {
		return activity.faceContainer;
	}

	public static LinearLayout getBtnContainer(ChatActivity activity) {
		return activity.btnContainer;
	}

	public static Button getMoreButton(ChatActivity activity) {
		return activity.moreButton;
	}

	public static View getBtnSend(ChatActivity activity) {
		return activity.btnSend;
	}

	public static boolean isSendEnabled(ChatActivity activity) {
		return activity.sendEnabled;
	}

	public static PasteEditText getInputEditText(ChatActivity activity) {
		return activity.inputEditText;
	}

	public static int getCurrentPage(ChatActivity activity) {
		return activity.currentPage;
	}

	/**
	 * Exposes the logger inherited from BaseActivity to the helper classes.
	 */
	public static LogUtils getLogger(ChatActivity activity) {
		return activity.logger;
	}

}
