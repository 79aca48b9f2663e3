/*
 * Binds one chat conversation's messages to list rows: text, share cards, big emoji, images and
 * voice, each drawn in a sent or a received layout. MessageHandler runs on the thread that built
 * the adapter. Its code 0 rebuilds the messages array from the EMConversation, trimming the loaded
 * window once it passes pageSize, then fills userInfos with per-sender profile data read from
 * message attributes and calls notifyDataSetChanged. getView reads messages and userInfos to
 * inflate and fill one of eight layouts. When a sent row's status is not SUCCESS, FAIL or
 * INPROGRESS, getView sends it through EMChatManager, and callbacks that hold the row's ViewHolder
 * update it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.chat.EMChatDB;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.MsgDateUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 显示具体消息的adapter
 */
public final class MessageAdapter extends BaseAdapter {

	/**
	 * Snapshot of the conversation's messages. Only handler code 0 replaces it, and it stays null
	 * until the first rebuild, so getCount returns 0 before then. LoadImageTask also receives this
	 * array.
	 */
	public EMMessage[] messages = null;
	/**
	 * One Timer per sent image id while its status is INPROGRESS, so each bind of the same row
	 * does not schedule a second progress poll. Hashtable methods are synchronized.
	 */
	private Map<String, Timer> timers = new Hashtable<String, Timer>();
	private ListView listView = null;
	/**
	 * Text for the tag view on the user's own rows. The view is hidden when this is empty or null.
	 */
	private String subtitle = null;
	/**
	 * Id compared in cacheUserInfo. A message with this id, matched ignoring case, makes that call
	 * return early after it resets this to the id of the array's last element.
	 */
	private String lastMsgId = "";

	/**
	 * Loaded-message count above which handler code 0 trims the conversation. With 300, it reloads
	 * either 150 messages or a count based on the first visible row.
	 */
	private int pageSize = 300;

	/**
	 * The eight item types use the values 0 to 7, which must stay below getViewTypeCount. getView
	 * tests the raw values 0/1 (text) and 3/4 (share), so renumbering these breaks those branches.
	 */
	static final int MESSAGE_TYPE_SENT_TXT = 1;
	static final int MESSAGE_TYPE_RECV_TXT = 0;
	static final int MESSAGE_TYPE_SENT_IMAGE = 2;
	static final int MESSAGE_TYPE_RECV_IMAGE = 5;
	static final int MESSAGE_TYPE_SENT_VOICE = 6;
	static final int MESSAGE_TYPE_RECV_VOICE = 7;
	static final int MESSAGE_TYPE_SENT_SHARE = 4;
	static final int MESSAGE_TYPE_RECV_SHARE = 3;

	Context context;

	private LayoutInflater inflater;
	Activity activity;

	public EMConversation conversation;

	private String conversationId;

	LogUtils logger;

	/**
	 * Profile data keyed by sender user name. An entry is replaced only by a message whose msgTime
	 * is not older than the cached one.
	 */
	private Map<String, UserInfo> userInfos;

	/**
	 * Message ids checked by sendMessage2 and sendWithProgress; when an id is present, the send is
	 * skipped.
	 */
	HashMap<String, String> sendingIds;

	/**
	 * The value 3 switches own-row names to getUserNameOrDefault(conversationId); every other
	 * value uses getUserName.
	 */
	private int chatType;

	private Handler handler;
	
	/**
	 * The context must be an Activity, or the cast below throws ClassCastException. Because
	 * MessageHandler uses Handler's no-Looper constructor, this must run on a thread that has a
	 * Looper. messages stays null until refreshMessages runs.
	 */
	public MessageAdapter(Context context, String conversationId, ListView listView, String subtitle, int chatType, JSONArray gameIcons) {
		this.conversationId = conversationId;
		this.context = context;
		this.listView = listView;
		this.subtitle = subtitle;
		messages = null;
		inflater = LayoutInflater.from(context);

		this.activity = (Activity) context;
		this.conversation = EMChatManager.getInstance().getConversation(conversationId);
		logger = new LogUtils(context);
		logger.setTag("MessageAdapter");
		userInfos = new HashMap<String, UserInfo>();
		sendingIds = new HashMap<String, String>();
		this.chatType = chatType;
		handler = new MessageHandler(this.activity);
	}

	/**
	 * Replaces every "512" after the first "@" with "64" and leaves the prefix untouched. For
	 * example, "a/512/x@512w_512h" becomes "a/512/x@64w_64h". With no "@", the input comes back
	 * unchanged. A null input throws NullPointerException from the StringBuilder constructor.
	 */
	private static String toSmallAvatarUrl(String avatarUrl) {
		StringBuilder sb = new StringBuilder(avatarUrl);
		int idx = sb.indexOf("@");
		int idx2 = sb.length();
		if (idx == -1) {
			return avatarUrl;
		} else {
			return sb.substring(0, idx) + sb.substring(idx, idx2).replace("512", "64");
		}
	}

	/**
	 * Rebuilds the icon row from URL strings. findViewById also matches the view it is called on,
	 * so getView can pass the icon layout itself as parent. Each icon is an 11dp square centred
	 * vertically with a 5dp margin.
	 */
	private void renderGameIcons(View parent, ArrayList<String> gameIcons, String userId) {
		LinearLayout gameIconsLayout = (LinearLayout) parent.findViewById(R.id.layout_game_icons);
		if (gameIconsLayout == null) {
			return;
		}
		gameIconsLayout.removeAllViews();

		// The own user's icons get a right margin and skip both null and empty strings. Everyone
		// else's icons get a left margin and skip only null.
		if (userId != null && MyApplication.getInstance().getUserId2().equals(userId)) {
			if (gameIcons != null && gameIcons.size() > 0) {
				int len = gameIcons.size();
				for (int i = 0; i < len; i++) {
					String gameIcon = gameIcons.get(i);
					if (!StringUtils.isEmptyOrNull(gameIcon)) {
						ImageView iconView = new ImageView(activity);
						LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params.width = SysUtils.dip2px(activity, 11);
						params.height = SysUtils.dip2px(activity, 11);
						params.rightMargin = SysUtils.dip2px(activity, 5);
						params.gravity = Gravity.CENTER_VERTICAL;
						iconView.setLayoutParams(params);
						ImageLoaderManager.getInstance().loadImage(gameIcon, iconView, 0, 0);						
						gameIconsLayout.addView(iconView);
					}
				}
			}
		} else {
			if (gameIcons != null && gameIcons.size() > 0) {
				int len = gameIcons.size();
				for (int i = 0; i < len; i++) {
					String gameIcon = gameIcons.get(i);
					if (gameIcon == null) {
						continue;
					}
					ImageView iconView = new ImageView(activity);
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.width = SysUtils.dip2px(activity, 11);
					params.height = SysUtils.dip2px(activity, 11);
					params.leftMargin = SysUtils.dip2px(activity, 5);
					params.gravity = Gravity.CENTER_VERTICAL;
					iconView.setLayoutParams(params);
					ImageLoaderManager.getInstance().loadImage(gameIcon, iconView, 0, 0);					
					gameIconsLayout.addView(iconView);
				}
			}
		}
	}

	/**
	 * Same layout rules as the list version, but for the JSON icons cached from message
	 * attributes. Each element goes through toString before loading.
	 */
	private void renderGameIcons(View parent, JSONArray gameIcons, String userId) {
		LinearLayout gameIconsLayout = (LinearLayout) parent.findViewById(R.id.layout_game_icons);
		if (gameIconsLayout == null) return;
		
		gameIconsLayout.removeAllViews();
		if (userId != null && MyApplication.getInstance().getUserId2().equals(userId)) {
			if (gameIcons != null && gameIcons.length() > 0) {
				int len = gameIcons.length();
				for (int i = 0; i < len; i++) {
					try {
						// An element that JSONArray.get rejects throws JSONException, which the
						// catch below turns into a skip, so one bad entry does not stop the rest.
						Object gameIcon = gameIcons.get(i);
						if (gameIcon == null) {
							continue;
						}
						ImageView iconView = new ImageView(activity);
						LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params.width = SysUtils.dip2px(activity, 11);
						params.height = SysUtils.dip2px(activity, 11);
						params.rightMargin = SysUtils.dip2px(activity, 5);
						params.gravity = Gravity.CENTER_VERTICAL;
						iconView.setLayoutParams(params);
						ImageLoaderManager.getInstance().loadImage(gameIcon.toString(), iconView, 0, 0);
						gameIconsLayout.addView(iconView);
					} catch (JSONException e) {
						continue;
					}
				}
			}
		} else {
			if (gameIcons != null && gameIcons.length() > 0) {
				int len = gameIcons.length();
				for (int i = 0; i < len; i++) {
					try {
						Object gameIcon = gameIcons.get(i);
						if (gameIcon == null) {
							continue;
						}
						ImageView iconView = new ImageView(activity);
						LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params.width = SysUtils.dip2px(activity, 11);
						params.height = SysUtils.dip2px(activity, 11);
						params.leftMargin = SysUtils.dip2px(activity, 5);
						params.gravity = Gravity.CENTER_VERTICAL;
						iconView.setLayoutParams(params);
						ImageLoaderManager.getInstance().loadImage(gameIcon.toString(), iconView, 0, 0);
						gameIconsLayout.addView(iconView);
					} catch (JSONException e) {
						continue;
					}
				}
			}
		}
	}

	// 在UI线程中更新该消息的视图
	void updateSendedView(EMMessage message, ViewHolder holder) {
		// Safe to call from send or download callback threads, because the view update is posted
		// to the UI thread.
		activity.runOnUiThread(new SentMessageViewUpdater(this, message, holder));
	}

	/**
	 * Used for sent text, emoji, share and voice rows whose status falls to the default branch.
	 * The fail icon is hidden and the spinner shown before the send starts, and the callback gets
	 * the id and holder to update the row later. holder.failIcon and progressBar must be non-null.
	 */
	private void sendMessage2(EMMessage message, ViewHolder holder) {
		String msgid = message.getMsgId();
		if (sendingIds != null && sendingIds.containsKey(msgid)) {
			// 如果该消息正在被发送，就不做操作
			return;
		} else {
			holder.failIcon.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);

			EMChatManager.getInstance().sendMessage(message, new PendingRemoveCallback(this, msgid, message, holder));
		}
	}

	/**
	 * Writes the status enum's ordinal, as a string, into the stored message's "status" column, so
	 * the stored value depends on the order of Status's constants.
	 */
	private synchronized void updateMessageStatus(EMMessage msg, Status status) {
		ContentValues values = new ContentValues();
		values.put("status", String.valueOf(status.ordinal()));
		EMChatDB.getInstance().updateMessage(msg.getMsgId(), values);
	}

	/**
	 * On a cache hit, sets the bitmap and makes the thumbnail open the full-size image on click.
	 * On a miss, starts LoadImageTask with the same paths plus the messages snapshot and position.
	 * Both paths return true. remoteDir is null for a sent image whose local file exists.
	 */
	private boolean loadThumbnail(String thumbernailPath, ImageView imageView, String localFullSizePath, String remoteDir,
			EMMessage parentMsg, int position) {
		logger.i("showImageView start.");
		Bitmap bitmap = ImageCache.getInstance().getBitmap(thumbernailPath);
		if (bitmap != null) {
			logger.i("showImageView thumbernailPath already loaded.");
			imageView.setImageBitmap(bitmap);
			imageView.setClickable(true);
			imageView.setOnClickListener(new BigImageClickListener(this, localFullSizePath, parentMsg, remoteDir, position));
			return true;
		} else {
			logger.i("LoadImageTask start.");
			new LoadImageTask().execute(thumbernailPath, localFullSizePath, remoteDir, parentMsg.getChatType(), imageView, activity, parentMsg,
					messages, position);
			return true;
		}
	}

	/**
	 * Sent-image counterpart of sendMessage2: it also shows the percentage text, starting at "0%",
	 * which FileDownloadCallback can update through the holder. Any exception is printed and
	 * dropped, and the row keeps whatever visibility was set before the throw.
	 */
	private void sendWithProgress(EMMessage msg, ViewHolder holder) {
		try {
			String msgId = msg.getMsgId();
			if (sendingIds != null && sendingIds.containsKey(msgId)) {
				return;
			}

			holder.failIcon.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.VISIBLE);
			holder.textView.setText("0%");
			EMChatManager.getInstance().sendMessage(msg, new FileDownloadCallback(this, msgId, holder));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isReceived(EMMessage message) {
		// Both conditions must hold, so a RECEIVE message whose sender equals getUserId2 is drawn
		// with the sent layouts. The avatar and status code in getView test direct instead, so
		// such a row takes the received-avatar path.
		return (message.direct == Direct.RECEIVE && !message.getFrom().equals(MyApplication.getInstance().getUserId2()));
	}

	/**
	 * 获取item类型数
	 */
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns for real rows (0 to 7).
		// ListView requires every type to be below this count.
		return 8;
	}

	/**
	 * 获取item类型
	 */
	@Override
	public int getItemViewType(int position) {
		EMMessage message = getMessage2(position);
		if (message == null) {
			return -1;
		}

		if (message.getType() == Type.TXT) {

			int click_type = -1;
			try {
				// A missing click_type throws and leaves -1, which selects the plain text types.
				// Any value present, except -1 itself, selects the share types.
				click_type = message.getIntAttribute("click_type");
			} catch (EaseMobException e1) {
			}

			if (click_type == -1) {
				return isReceived(message) ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
			} else {
				return isReceived(message) ? MESSAGE_TYPE_RECV_SHARE : MESSAGE_TYPE_SENT_SHARE;
			}
		} else if (message.getType() == Type.IMAGE) {
			return isReceived(message) ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;

		} else if (message.getType() == Type.VOICE) {
			return isReceived(message) ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
		}
		return -1;// invalid
	}

	/**
	 * Must choose the same layout family as getItemViewType, because ListView only passes a
	 * recycled view back for the same type. The default branch covers TXT and repeats the
	 * click_type test.
	 */
	private View createItemView(EMMessage message) {
		View view;
		switch (message.getType()) {
		case IMAGE:
			view = isReceived(message) ? inflater.inflate(R.layout.row_received_picture, null) : inflater.inflate(
					R.layout.row_sent_picture, null);
			break;
		case VOICE:
			view = isReceived(message) ? inflater.inflate(R.layout.row_received_voice, null) : inflater.inflate(R.layout.row_sent_voice,
					null);
			break;
		default:
			int click_type = -1;
			try {
				click_type = message.getIntAttribute("click_type");
			} catch (EaseMobException e1) {
			}
			if (click_type == -1) {
				view = isReceived(message) ? inflater.inflate(R.layout.row_received_message, null) : inflater.inflate(
						R.layout.row_sent_message, null);
			} else {
				view = isReceived(message) ? inflater.inflate(R.layout.row_received_share, null) : inflater.inflate(
						R.layout.row_sent_share, null);
			}
			break;
		}
		return view;
	}

	/**
	 * Inner handler that holds the adapter directly and the activity only weakly. Code 0 rebuilds
	 * the data, code 1 scrolls to the end and code 2 scrolls to arg1. Both scroll codes act only
	 * while the activity is still reachable and is a ChatActivity.
	 */
	final class MessageHandler extends Handler {

		private WeakReference<Activity> activityRef;
		private MessageAdapter adapter;
		public MessageHandler(Activity activity) {
			adapter = MessageAdapter.this;
			activityRef = new WeakReference<Activity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int count = adapter.conversation.getMsgCount();
				// Trims only when more than pageSize messages are loaded. If the last row is
				// visible, 150 messages are reloaded. Otherwise, if the first visible row is past
				// 150, count - first + 5 are reloaded, capped at count. For example, count 400 and
				// first 200 gives 205. In any other case nothing is trimmed.
				if (count > adapter.pageSize) {
					int last = adapter.listView.getLastVisiblePosition();
					int first = adapter.listView.getFirstVisiblePosition();
					if (last >= count - 1) {
						adapter.conversation.clear();
						adapter.conversation.loadMoreGroupMsgFromDB(null, adapter.pageSize / 2);
					} else if (first > adapter.pageSize / 2) {
						adapter.conversation.clear();
						int rest = count - first + 5;
						if (rest >= count) {
							rest = count;
						}
						adapter.conversation.loadMoreGroupMsgFromDB(null, rest);
					}
				}
				// The array is sized by getMsgCount after any reload, so it matches the trimmed
				// conversation.
				adapter.messages = adapter.conversation.getAllMessages().toArray(new EMMessage[adapter.conversation.getMsgCount()]);
				// Walks from the highest index down to 0. Since cacheUserInfo keeps the entry with
				// the greatest msgTime, each sender ends with its latest message's data; on equal
				// times, the lower index is written last.
				for (int i = adapter.messages.length - 1; i >= 0; --i) {
					adapter.cacheUserInfo(adapter.conversation.getMessage(i));
				}
				adapter.notifyDataSetChanged();
				break;

			case 1:
				if (activityRef != null) {
					Activity activity = activityRef.get();
					if (activity != null) {
						if (activity instanceof ChatActivity) {
							if (adapter.listView != null) {
								adapter.listView.setSelection(adapter.getCount());
							}
						}
					}
				}
				break;

			case 2:
				int position = msg.arg1;
				if (activityRef != null) {
					Activity activity = activityRef.get();
					if (activity != null) {
						if (activity instanceof ChatActivity) {
							if (adapter.listView != null) {
								adapter.listView.setSelection(position);
							}
						}
					}
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * 刷新页面
	 */
	public final void refreshMessages() {
		// Coalesces bursts of refresh requests into a single pending rebuild.
		if (!handler.hasMessages(0)) {
			Message msg = handler.obtainMessage(0);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 刷新页面, 并滚动到指定位置
	 * 
	 * @param position
	 */
	public final void refreshAndScrollTo(int position) {
		refreshMessages();
		// Posted after code 0, and the handler processes same-time messages in order, so the list
		// is rebuilt before it scrolls to position.
		Message msg = handler.obtainMessage(2);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	/**
	 * Sender profile read from message attributes. The empty-string defaults stay in place when an
	 * attribute is missing, and msgTime decides which message's data wins.
	 */
	final class UserInfo {
		public String userName = "";
		public long msgTime = 0;
		public String nickname = "";
		public String avatarUrl = "";
		public String smallAvatarUrl = "";
		public JSONArray gameIcons;
		public String tag = "";
	}

	public void cacheUserInfo(EMMessage message) {
		// Returns early for a null message or id, or one matching lastMsgId. That path reads the
		// last element of messages, so it needs a non-empty array.
		if (message == null || message.getMsgId() == null || message.getMsgId().equalsIgnoreCase(lastMsgId)) {
			lastMsgId = messages[messages.length - 1].getMsgId();
			return;
		}
		// Group and chat-room messages are keyed by getUserName and one-to-one messages by
		// getFrom. getView always looks entries up by getUserName.
		if (message.getChatType() == ChatType.GroupChat || message.getChatType() == ChatType.ChatRoom) {
			String from = message.getUserName();
			// Skips only when the cached entry is strictly newer, so a message with an equal time
			// overwrites it.
			if (userInfos.containsKey(from) && userInfos.get(from).msgTime > message.getMsgTime()) {
				return;
			}
			UserInfo userInfo = new UserInfo();
			userInfo.userName = message.getUserName();
			userInfo.msgTime = message.getMsgTime();

			// Each attribute is read in its own try, so one missing attribute keeps that field's
			// default without losing the others.
			try {
				userInfo.nickname = message.getStringAttribute("username");
			} catch (EaseMobException e) {
			}
			try {
				userInfo.avatarUrl = message.getStringAttribute("avatar");
				// smallAvatarUrl is derived only when the avatar attribute exists; otherwise both
				// URLs stay empty.
				userInfo.smallAvatarUrl = toSmallAvatarUrl(userInfo.avatarUrl);
			} catch (EaseMobException e) {
			}

			try {
				userInfo.tag = message.getStringAttribute("tag");
			} catch (EaseMobException e) {
			}

			try {
				message.getIntAttribute("gameid");
			} catch (EaseMobException e) {
			}

			try {
				userInfo.gameIcons = message.getJSONArrayAttribute("game_icons");
			} catch (EaseMobException e) {
			}

			try {
				message.getStringAttribute("gouhao");
			} catch (EaseMobException e) {
			}
			// Entries without a user name are not stored, so those senders render with empty name,
			// tag and icons.
			if (!StringUtils.isEmptyOrNull(userInfo.userName)) {
				userInfos.put(userInfo.userName, userInfo);
			}
		} else if (message.getChatType() == ChatType.Chat) {
			String from = message.getFrom();
			if (userInfos.containsKey(from) && userInfos.get(from).msgTime > message.getMsgTime()) {
				return;
			}
			UserInfo userInfo = new UserInfo();
			userInfo.userName = message.getFrom();
			userInfo.msgTime = message.getMsgTime();

			try {
				userInfo.nickname = message.getStringAttribute("username");
			} catch (EaseMobException e) {
			}
			try {
				userInfo.avatarUrl = message.getStringAttribute("avatar");
				userInfo.smallAvatarUrl = toSmallAvatarUrl(userInfo.avatarUrl);
			} catch (EaseMobException e) {
			}

			try {
				userInfo.tag = message.getStringAttribute("tag");
			} catch (EaseMobException e) {
			}

			try {
				message.getIntAttribute("gameid");
			} catch (EaseMobException e) {
			}

			try {
				userInfo.gameIcons = message.getJSONArrayAttribute("game_icons");
			} catch (EaseMobException e) {
			}

			try {
				message.getStringAttribute("gouhao");
			} catch (EaseMobException e) {
			}
			if (!StringUtils.isEmptyOrNull(userInfo.userName)) {
				userInfos.put(userInfo.userName, userInfo);
			}
		}
	}

	/**
	 * 按需刷新页面, 然后滚动到列表底部
	 * 
	 * @param refreshAndScroll
	 */
	public final void refresh(boolean refreshAndScroll) {
		if (refreshAndScroll)
			refreshMessages();
		// The scroll to the end is posted 300 ms later whether or not a rebuild was requested.
		// When the flag is true, the rebuild is queued first.
		handler.sendEmptyMessageDelayed(1, 300);
	}

	public final EMMessage getMessage2(int position) {
		// Returns null past the end, or before the first rebuild while messages is still null.
		if (messages != null && position < messages.length) {
			return messages[position];
		}
		return null;
	}

	public final int getCount() {
		return messages == null ? 0 : messages.length;
	}

	public final Object getItem(int position) {
		return getMessage2(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		// A position with no message gets a blank View, which is never tagged with a ViewHolder.
		final EMMessage message = getMessage2(position);
		if (message == null) {
			return new View(context);
		}
		ViewHolder holder;
		if (convertView == null) {
			// New rows inflate the layout for this message's type and capture its child views.
			// Each lookup block sits in a try, so a missing or mistyped view stops that block and
			// leaves the remaining holder fields null.
			holder = new ViewHolder();
			convertView = createItemView(message);
			holder.bottomSpace = convertView.findViewById(R.id.bottom_space);
			holder.bubbleLayout = (RelativeLayout) convertView.findViewById(R.id.bubble);
			holder.gameIconsLayout = (LinearLayout) convertView.findViewById(R.id.layout_game_icons);

			// 按具体类型设置holder
			if (message.getType() == Type.IMAGE) {
				try {
					holder.contentImage = ((ImageView) convertView.findViewById(R.id.iv_sent_image));
					holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.textView = (TextView) convertView.findViewById(R.id.percentage);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
					holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.nameView = (TextView) convertView.findViewById(R.id.tv_userid);
				} catch (Exception e) {
				}

			} else if (message.getType() == Type.TXT) {
				try {
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.contentImage = (ImageView) convertView.findViewById(R.id.iv_sent_image);
					holder.nameView = (TextView) convertView.findViewById(R.id.tv_userid);

					int itemType = getItemViewType(position);
					// The numbers 0/1 are the text types and 3/4 the share types, matching the
					// constants above.
					if (itemType == 0 || itemType == 1) {
						holder.textView = (TextView) convertView.findViewById(R.id.tv_chatcontent);
					} else if (itemType == 3 || itemType == 4) {
						holder.shareTitle = (TextView) convertView.findViewById(R.id.tv_shared_title);
						holder.shareContent = (TextView) convertView.findViewById(R.id.tv_shared_content);
						holder.shareImage = (ImageView) convertView.findViewById(R.id.iv_shared_image);
						holder.shareContainer = convertView.findViewById(R.id.become_shared);
					}
				} catch (Exception e) {
				}

			} else if (message.getType() == Type.VOICE) {

				try {
					holder.contentImage = ((ImageView) convertView.findViewById(R.id.iv_voice));
					holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_userhead);
					holder.textView = (TextView) convertView.findViewById(R.id.tv_length);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
					holder.failIcon = (ImageView) convertView.findViewById(R.id.msg_status);
					holder.nameView = (TextView) convertView.findViewById(R.id.tv_userid);
					holder.unreadDot = (ImageView) convertView.findViewById(R.id.unread_voice_dot);
				} catch (Exception e) {
				}

			}

			// Recycled views come back only for the same item type, so the stored holder fits the
			// layout it is reused for.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 设置用户昵称、标签和游戏图标
		if (isReceived(message)) {
			UserInfo userInfo = userInfos.get(message.getUserName());
			String nick = userInfo == null ? "" : userInfo.nickname;
			holder.nameView.setText(nick);

			String tag = userInfo == null ? "" : userInfo.tag;
			// The tag view is not in the holder and is looked up on every bind.
			TextView tagView = (TextView) convertView.findViewById(R.id.tv_tag);
			if (StringUtils.isEmptyOrNull(tag)) {
				tagView.setVisibility(View.GONE);
			} else {
				tagView.setVisibility(View.VISIBLE);
				tagView.setText(tag);
			}
			// The layout is shown whenever the sender is cached, even with no icons. Icons from a
			// recycled row are cleared before binding.
			holder.gameIconsLayout.setVisibility(View.GONE);
			holder.gameIconsLayout.removeAllViews();
			if (userInfo != null) {
				holder.gameIconsLayout.setVisibility(View.VISIBLE);
				if (userInfo.gameIcons != null && userInfo.gameIcons.length() > 0) {
					renderGameIcons(holder.gameIconsLayout, userInfo.gameIcons, userInfo.userName);
				}
			}
		} else {
			// Own rows show the app user's name. Chat type 3 instead asks MyApplication for a name
			// keyed by this conversation's id.
			if (chatType != 3) {
				holder.nameView.setText(MyApplication.getInstance().getUserName());
			} else {
				holder.nameView.setText(MyApplication.getInstance().getUserNameOrDefault(conversationId));
			}

			TextView tagView = (TextView) convertView.findViewById(R.id.tv_tag);
			if (StringUtils.isEmptyOrNull(subtitle)) {
				tagView.setVisibility(View.GONE);
			} else {
				tagView.setVisibility(View.VISIBLE);
				tagView.setText(subtitle);
			}
			holder.gameIconsLayout.setVisibility(View.GONE);
			// Passing getUserId2 sends renderGameIcons down its own-user branch: right margins,
			// with empty strings skipped.
			ArrayList<String> gameIcons = MyApplication.getInstance().getGameIcons();
			if (gameIcons != null && gameIcons.size() > 0) {
				holder.gameIconsLayout.setVisibility(View.VISIBLE);
				renderGameIcons(holder.gameIconsLayout, gameIcons, MyApplication.getInstance().getUserId2());
			}
		}
		// 设置用户头像
		ImageView ivAvatar = holder.avatarImage;
		// Own avatars load from MyApplication.getAvatar. Received avatars are first decoded
		// synchronously from the Volley cache via the small URL, then fall back to
		// ImageLoaderManager. An uncached sender passes an empty URL, and default_avatar fills the
		// view.
		if (message.direct == Direct.SEND) {
			ivAvatar.setOnClickListener(new UserProfileClickListener(this, message));
			ImageLoaderManager.getInstance().loadImage(MyApplication.getInstance().getAvatar(), ivAvatar, R.drawable.default_avatar, R.drawable.default_avatar);
		} else {
			UserInfo userInfo = userInfos.get(message.getUserName());
			byte[] data = com.evmebex.android.AppUtils.readVolleyCache(context, userInfo == null ? "" : userInfo.smallAvatarUrl);
			if (data != null) {
				ivAvatar.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
			} else {
				ImageLoaderManager.getInstance().loadImage(userInfo == null ? "" : userInfo.smallAvatarUrl, ivAvatar, R.drawable.default_avatar, R.drawable.default_avatar);
			}
			ivAvatar.setTag(167772164, userInfo == null ? "" : userInfo);
			ivAvatar.setOnClickListener(new UserAvatarClickListener(this, message));
		}

		// 按照类型加载不同消息
		switch (message.getType()) {
		// 根据消息type显示item
		case IMAGE: // 图片
			// Received image rows: while downloading, the placeholder and progress show and a
			// download callback is attached to the body. Otherwise progress is hidden and the
			// thumbnail is loaded when a local URL exists.
			holder.progressBar.setTag(position);
			holder.bubbleLayout.setOnLongClickListener(new ImageMessageLongClickListener(this, message, position));
			holder.contentImage.setOnLongClickListener(new ImageMessageLongClickHandler(this, message, position));
			if (isReceived(message)) {
				if (message.status == Status.INPROGRESS) {
					holder.contentImage.setImageBitmap(null);
					holder.contentImage.setImageResource(R.drawable.bg_chat_default_pic);// 正在加载原图图片
					logger.i("!!!received image:showDownloadImageProgress, show download image progress");
					FileMessageBody body = (FileMessageBody) message.getBody();
					if (holder.progressBar != null)
						holder.progressBar.setVisibility(View.VISIBLE);
					if (holder.textView != null)
						holder.textView.setVisibility(View.VISIBLE);
					body.setDownloadCallback(new ImageDownloadCallback(this, message, holder));
				} else {
					logger.i("received image status:" + message.status);
					holder.progressBar.setVisibility(View.GONE);
					holder.textView.setVisibility(View.GONE);
					holder.contentImage.setImageBitmap(null);
					holder.contentImage.setImageResource(R.drawable.bg_chat_default_pic);// 正在加载原图图片
					// 接收到的图片
					ImageMessageBody imgbody = (ImageMessageBody) message.getBody();
					if (imgbody.getLocalUrl() != null) {
						String remoteDir = imgbody.getRemoteUrl();
						// The full-size file name is the remote URL's last path segment, placed
						// under PathUtil's image directory. For example, ".../files/abc" gives
						// "<imagePath>/abc".
						String filename = remoteDir.substring(remoteDir.lastIndexOf("/") + 1, remoteDir.length());
						String localFullSizePath = PathUtil.getInstance().getImagePath() + "/" + filename;
						EMLog.d("msg", "image path:" + localFullSizePath);
						String thumbernailPath = com.evmebex.android.R.getThumbnailImagePath(imgbody.getThumbnailUrl());
						// A null thumbnail path leaves the placeholder image in place.
						if (thumbernailPath != null) {
							loadThumbnail(thumbernailPath, holder.contentImage, localFullSizePath, remoteDir, message, position);
						} else {
							logger.i("received image thumbnailPath == null");
						}

					} else {
						logger.i("received image: getLocalUrl == null,设置失败图片,不再下载");
						holder.contentImage.setImageResource(R.drawable.bg_chat_default_pic);// 正在加载原图图片
					}
				}

				break;
			}

			// 发送的图片
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			String imgLocalurl = imageBody.getLocalUrl();
			holder.contentImage.setImageBitmap(null);
			holder.contentImage.setImageResource(R.drawable.bg_chat_default_pic);// 正在加载原图图片
			// For a sent image, the thumbnail path always comes from the local URL. When that file
			// is missing, "chat/image/" is passed as the remote directory instead of null.
			if (imgLocalurl != null && new File(imgLocalurl).exists()) {
				String thumbernailPath = com.evmebex.android.R.getThumbnailImagePath(imgLocalurl);
				loadThumbnail(thumbernailPath, holder.contentImage, imgLocalurl, null, message, position);
			} else {
				String thumbernailPath = com.evmebex.android.R.getThumbnailImagePath(imgLocalurl);
				loadThumbnail(thumbernailPath, holder.contentImage, imgLocalurl, "chat/image/", message, position);
			}
			switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.textView.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.textView.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.failIcon.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.textView.setVisibility(View.VISIBLE);
				String msgId = message.getMsgId();
				// Starts polling immediately and then every 500 ms. ImageProgressTask is given its
				// own Timer and holder.
				if (!timers.containsKey(msgId)) {
					Timer timer = new Timer();
					timers.put(msgId, timer);
					timer.schedule(new ImageProgressTask(this, holder, message, timer), 0, 500);
				}

				break;
			default:
				// Any other status starts the upload with progress text via sendWithProgress.
				sendWithProgress(message, holder);
			}
			break;
		case VOICE: // 语音
			VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();
			// The length is shown with a trailing double quote, so 5 becomes 5".
			holder.textView.setText(voiceBody.getLength() + "\"");
			holder.bubbleLayout.setOnLongClickListener(new VoiceLongClickListener(this, message, position));
			holder.contentImage.setOnLongClickListener(new VoiceLongClickHandler(this, message, position));
			holder.bubbleLayout.setOnClickListener(new VoiceMessagePlayer(message, holder.contentImage, holder.unreadDot, this, activity));
			// The animated icon shows only when the activity's extraText equals this id and the
			// static VoiceMessagePlayer.isPlaying is true. Voice rows assume the activity is a
			// ChatActivity; any other Activity throws ClassCastException here.
			if (((ChatActivity) activity).extraText != null && ((ChatActivity) activity).extraText.equals(message.getMsgId())
					&& VoiceMessagePlayer.isPlaying) {
				if (isReceived(message)) {
					holder.contentImage.setImageResource(R.anim.voice_from_icon);
				} else {
					holder.contentImage.setImageResource(R.anim.voice_to_icon);
				}
				// The cast holds because the anim resource set just above yields an
				// AnimationDrawable.
				AnimationDrawable voiceAnimation = (AnimationDrawable) holder.contentImage.getDrawable();
				voiceAnimation.start();
			} else {
				if (isReceived(message)) {
					holder.contentImage.setImageResource(R.drawable.voice_from_icon);
				} else {
					holder.contentImage.setImageResource(R.drawable.voice_to_icon);
				}
			}

			if (isReceived(message)) {
				if (message.isListened()) {
					// 隐藏语音未听标志
					holder.unreadDot.setVisibility(View.INVISIBLE);
				} else {
					holder.unreadDot.setVisibility(View.VISIBLE);
				}
				System.err.println("it is receive msg");
				// A received voice still downloading shows the spinner and registers
				// UploadCallback as the body's download callback. Other statuses hide the spinner
				// as INVISIBLE, keeping its space.
				if (message.status == Status.INPROGRESS) {
					holder.progressBar.setVisibility(View.VISIBLE);
					System.err.println("!!!! back receive");
					FileMessageBody fileMessageBody = (FileMessageBody) message.getBody();
					fileMessageBody.setDownloadCallback(new UploadCallback(this, holder));
				} else {
					holder.progressBar.setVisibility(View.INVISIBLE);
				}

				break;
			}

			// Sent voice rows use the same status mapping as text. A status outside the three
			// cases triggers sendMessage2.
			switch (message.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.GONE);

				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.failIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.failIcon.setVisibility(View.GONE);
				break;
			default:
				sendMessage2(message, holder);
			}
			break;
		case TXT: // 文字	
			int itemType = getItemViewType(position);
			if (itemType == 0 || itemType == 1) {
				
				// A non-empty bigemoji attribute turns the text row into an image row. A missing
				// attribute leaves it null, which takes the text path.
				String emoji = null;
				try {
					emoji = message.getStringAttribute("bigemoji");
				} catch (EaseMobException e) {
				}
				if (StringUtils.isEmptyOrNull(emoji)) {
					holder.textView.setVisibility(View.VISIBLE);
					holder.contentImage.setVisibility(View.GONE);
				
					// The body text is passed through ToDBC before smiley spans are built.
					final String strContent = StringUtils.ToDBC(((TextMessageBody) message.getBody()).getMessage());
					String htmlContent = "";
					try {
						htmlContent = message.getStringAttribute("hl");
					} catch (Exception e) {
					}
					// A non-empty hl attribute replaces the plain text with HTML: each "】" gets a
					// trailing space, and the two custom tags become a font tag coloured #209E89.
					if (StringUtils.isEmptyOrNull(htmlContent)) {
						Spannable span = SmileUtils.getSmiledText(context, strContent);
						holder.textView.setText(span, BufferType.SPANNABLE);
					} else {
						Spanned span = Html.fromHtml(htmlContent.replaceAll("】", "】 ").replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>"));
						holder.textView.setText(span);
					}
					if (holder.bubbleLayout != null) {
						holder.bubbleLayout.setOnLongClickListener(new TextMessageLongClickListener(this, message, position));
					}
					holder.textView.setOnLongClickListener(new TextMessageLongClickHandler(this, message, position));
					if (message.direct == EMMessage.Direct.SEND) {
						switch (message.status) {
						case SUCCESS:
							holder.progressBar.setVisibility(View.GONE);
							holder.failIcon.setVisibility(View.GONE);
							break;
						case FAIL:
							holder.progressBar.setVisibility(View.GONE);
							// 发送了敏感词
							if (message.getError() == -2001) {
								holder.failIcon.setVisibility(View.GONE);
								logger.i("发送了敏感词,已做处理");
							} else {
								holder.failIcon.setVisibility(View.VISIBLE);
							}
							break;
						case INPROGRESS:
							holder.progressBar.setVisibility(View.VISIBLE);
							holder.failIcon.setVisibility(View.GONE);
							break;
						default:
							sendMessage2(message, holder);
						}
					}
				} else {
					// 大表情
					holder.textView.setVisibility(View.GONE);
					holder.contentImage.setVisibility(View.VISIBLE);
			
					if (holder.bubbleLayout != null) {
						holder.bubbleLayout.setOnLongClickListener(new TextLongPressListener(this, message, position));
					}
					holder.contentImage.setOnLongClickListener(new TextLongPressSelectListener(this, message, position));
					if (message.direct == EMMessage.Direct.SEND) {
						// The drawable name is the text between the last "/" and the last ".". For
						// example, "x/y/smile_01.png" gives "smile_01", which is looked up in this
						// package. Only sent emoji use local resources; received ones load by URL
						// below.
						String emstr = emoji.substring(emoji.lastIndexOf("/") + 1, emoji.lastIndexOf("."));
						int resId = context.getResources().getIdentifier(emstr, "drawable", context.getPackageName());
						holder.contentImage.setImageResource(resId);
						switch (message.status) {
						case SUCCESS:
							holder.progressBar.setVisibility(View.GONE);
							holder.failIcon.setVisibility(View.GONE);
							break;
						case FAIL:
							holder.progressBar.setVisibility(View.GONE);
							holder.failIcon.setVisibility(View.VISIBLE);
							break;
						case INPROGRESS:
							holder.progressBar.setVisibility(View.VISIBLE);
							holder.failIcon.setVisibility(View.GONE);
							break;
						default:
							sendMessage2(message, holder);
						}
					} else {
						ImageLoaderManager.getInstance().loadImage(emoji, holder.contentImage, R.drawable.default_image, R.drawable.default_image);
					}
				}
			} else if (itemType == 3 || itemType == 4) {
				
				// Missing share attributes keep these defaults. click_type defaults to 0 here,
				// unlike the -1 used for type detection, and is passed with share_ext and the
				// title to LinkClickListener.
				String title = "";
				String content = "";
				String imageUrl = "";
				String url = "";
				int clickType = 0;
				try {
					clickType = message.getIntAttribute("click_type");
				} catch (EaseMobException e) {
				}
				try {
					title = message.getStringAttribute("share_title");
				} catch (EaseMobException e) {
				}
				try {
					content = message.getStringAttribute("share_content");
				} catch (EaseMobException e) {
				}
				try {
					imageUrl = message.getStringAttribute("share_imageurl");
				} catch (EaseMobException e) {
				}
				try {
					url = message.getStringAttribute("share_ext");
				} catch (EaseMobException e) {
				}
				if (holder.shareTitle != null) {
					if (StringUtils.isEmptyOrNull(title)) {
						holder.shareTitle.setVisibility(View.GONE);
					} else {
						holder.shareTitle.setVisibility(View.VISIBLE);
						holder.shareTitle.setText(title);
					}
				}

				if (holder.shareContent != null) {
					if (!StringUtils.isEmptyOrNull(content)) {
						Spannable span = SmileUtils.getSmiledText(context, content);
						holder.shareContent.setText(span, BufferType.SPANNABLE);
					} else {
						holder.shareContent.setText("");
					}
				}

				if (holder.shareImage != null) {
					if (!StringUtils.isEmptyOrNull(imageUrl)) {
						holder.shareImage.setVisibility(View.VISIBLE);
						ImageLoaderManager.getInstance().loadImage(imageUrl, holder.shareImage, R.drawable.ic_launcher_rounds, R.drawable.ic_launcher_rounds);
					} else {
						// The share image is always made visible, falling back to shared_default
						// when no URL is given.
						holder.shareImage.setVisibility(View.VISIBLE);
						holder.shareImage.setImageResource(R.drawable.shared_default);
					}
				}


		
				if (holder.shareContainer != null) {
					holder.shareContainer.setOnLongClickListener(new TextLongPressMenuListener(this, message, position));
					holder.shareContainer.setOnClickListener(new LinkClickListener(this,url,  clickType, title));
				}

				// Sent share cards use the same status handling as plain text, including the -2001
				// case.
				if (message.direct == EMMessage.Direct.SEND) {
					switch (message.status) {
					case SUCCESS:
						holder.progressBar.setVisibility(View.GONE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					case FAIL:
						holder.progressBar.setVisibility(View.GONE);
						// 发送了敏感词
						if (message.getError() == -2001) {
							holder.failIcon.setVisibility(View.GONE);
							logger.i("发送了敏感词,已做处理");
						} else {
							holder.failIcon.setVisibility(View.VISIBLE);
						}
						break;
					case INPROGRESS:
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.failIcon.setVisibility(View.GONE);
						break;
					default:
						sendMessage2(message, holder);
					}
				}				
			}
			break;
		default:
			break;
		}
		if (message.direct == Direct.SEND) {
			// Sent rows make the status icon clickable. MessageClickListener gets the message and
			// position.
			View statusView = convertView.findViewById(R.id.msg_status);
			// 重发按钮点击事件
			statusView.setOnClickListener(new MessageClickListener(this, message, position));
		}

		TextView timestamp = (TextView) convertView.findViewById(R.id.timestamp);
		// The first row always shows its time. Later rows show it unless MsgDateUtils.isSameMinute
		// matches the previous message.
		if (position == 0) {
			timestamp.setText(MsgDateUtils.getTimestampString(new Date(message.getMsgTime())));
			timestamp.setVisibility(View.VISIBLE);
		} else {
			// 两条消息时间离得如果稍长，显示时间
			EMMessage prevMessage = getMessage2(position - 1);
			if (prevMessage != null && MsgDateUtils.isSameMinute(message.getMsgTime(), prevMessage.getMsgTime())) {
				timestamp.setVisibility(View.GONE);
			} else {
				timestamp.setText(MsgDateUtils.getTimestampString(new Date(message.getMsgTime())));
				timestamp.setVisibility(View.VISIBLE);
			}
		}
		// Only the last row shows the bottom spacer; it is reset on every bind because rows are
		// recycled.
		if (position == getCount() - 1) {
			holder.bottomSpace.setVisibility(View.VISIBLE);
		} else {
			holder.bottomSpace.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Filled per message type in getView, so fields a layout lacks stay null: the share fields
	 * exist only for share rows and unreadDot only for voice.
	 */
	final class ViewHolder {
		View bottomSpace;
		TextView textView;
		ProgressBar progressBar;
		ImageView unreadDot;
		ImageView contentImage;
		ImageView avatarImage;
		ImageView failIcon;
		RelativeLayout bubbleLayout;
		TextView nameView;
		LinearLayout gameIconsLayout;
		TextView shareTitle;
		TextView shareContent;
		ImageView shareImage;
		View shareContainer;
	}
	
}
