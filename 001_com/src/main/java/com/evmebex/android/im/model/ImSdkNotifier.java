/*
 * Builds and posts the single status-bar notification for incoming chat messages and decides which
 * screen it opens. init must run first, because it sets the context, the system services, the
 * Chinese message strings and the list of received messages. Each sendNotification call appends a
 * PushMsg and replaces the notification under the fixed id. That notification gets a title from
 * getTitle, a count summary and the intent from getLaunchIntent. The call then plays the default
 * notification sound, unless one was attempted under 5 seconds ago or the per-user silence setting
 * is false. reset and resetPushMsg clear the counters and the message list separately.
 */
package com.evmebex.android.im.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.JoinRoomRoleInfo;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.constant.MessageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ImSdkNotifier {

	protected Context appContext;
	protected NotificationManager notificationManager = null;

	/**
	 * Every notification uses this one id, so each new one replaces the last instead of stacking.
	 */
	protected static int notifyID = 0x155;

	/**
	 * Distinct senders and total messages since the last reset; they fill the %1 and %2 slots of
	 * msgs[6].
	 */
	protected HashSet<String> fromUsers = new HashSet<String>();
	protected int notificationNum = 0;
	/**
	 * Set to msg_ch by init; the shown code reads only index 6.
	 */
	protected String[] msgs;

	protected AudioManager audioManager;
	protected Vibrator vibrator;

	protected static final String[] msg_eng = { "sent a message",
			"sent a picture", "sent a voice", "sent location message",
			"sent a video", "sent a file", "%1 contacts sent %2 messages" };

	protected static final String[] msg_ch = { "发来一条消息", "发来一张图片", "发来一段语音",
			"发来位置信息", "发来一个视频", "发来一个文件", "%1个联系人发来%2条消息" };

	/**
	 * Created on the first sound and reused, so isPlaying can tell whether the previous sound is
	 * still going.
	 */
	Ringtone ringtone = null;

	/**
	 * Every message notified since the last resetPushMsg, in arrival order; getTitle and
	 * getLaunchIntent read it to pick the title and target.
	 */
	private ArrayList<PushMsg> mReceiveMsg;
	// 上一次通知时间
	private long last_notify_time;

	public ImSdkNotifier init(Context context) {
		appContext = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		msgs = msg_ch;
		mReceiveMsg = new ArrayList<PushMsg>();
		audioManager = (AudioManager) appContext
				.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) appContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		return this;
	}

	public void reset() {
		resetNotificationCount();
		cancelNotificaton();
	}

	void resetNotificationCount() {
		notificationNum = 0;
		fromUsers.clear();
	}

	void cancelNotificaton() {
		if (notificationManager != null)
			notificationManager.cancel(notifyID);
	}

	/**
	 * Parses "[tag]user:content" into {tag, user, content} and "user:content" into {"", user,
	 * content}, splitting at the first colon. For example, "[g1]bob:hi" gives {"g1","bob","hi"}
	 * and "bob:hi" gives {"","bob","hi"}. It returns null for empty input, for input with no
	 * colon, or when the colon comes before the closing bracket, as in "[a:b]c".
	 */
	private String[] splitMsg(String msg) {
		// user tagName content
		String[] result = null;
		if (StringUtils.isEmptyOrNull(msg)) {
			return result;
		}
		int msgIndex1 = msg.indexOf("]");
		if (-1 == msgIndex1 || !msg.startsWith("[")) {
			result = new String[3];
			result[0] = "";

			int msgIndex2 = msg.indexOf(":");
			if (-1 != msgIndex2) {
				result[1] = msg.substring(0, msgIndex2);
				result[2] = msg.substring(msgIndex2 + 1);
			} else {
				result = null;
			}

			return result;
		}
		result = new String[3];

		if (msg.startsWith("[") && -1 != msgIndex1) {
			result[0] = msg.substring(1, msgIndex1);
			int msgIndex2 = msg.indexOf(":");
			if (-1 != msgIndex2 && msgIndex2 > msgIndex1) {
				result[1] = msg.substring(msgIndex1 + 1, msgIndex2);
				result[2] = msg.substring(msgIndex2 + 1);
			} else {
				result = null;
			}
		} else {
			result = null;
		}
		return result;
	}

	/**
	 * 收到消息提示音
	 * 
	 * @param message
	 * @param fromUser
	 */
	public void sendNotification(ContentMessage message, String fromUser) {
		// Everything runs inside one try, so any exception is logged and the rest of the call,
		// including the sound, is skipped.
		try {
			// save notification
			PushMsg pm = new PushMsg(fromUser,
					message.getExtValue("username",
							getString(appContext, R.string.a_0127)),
					message.getExtValue("username",
							getString(appContext, R.string.a_0127)),
					message.getContent(),
					message.getMessageType() == MessageType.Group);
			// The stored PushMsg takes the "username" extra for both tagName and nickName, so a
			// single pending message shows that name whether it is a group or private message.
			mReceiveMsg.add(pm);

			String appname = appContext.getString(R.string.a_0156);
			String contentTitle = appname;

			String notifyText = getDisplayedText(message);

			if (StringUtils.isEmptyOrNull(notifyText)) {
				return;
			}

			// 获取标题 用户或者标签名
			String customCotentTitle = getTitle(message);
			if (!StringUtils.isEmptyOrNull(customCotentTitle)) {
				contentTitle = customCotentTitle;
			}

			String summaryBody = "";
			// Counted only after a notification text exists, and empty sender ids are not added to
			// the set. For example, messages from A, B and A give fromUsers {A, B} and
			// notificationNum 3, so the body reads "2个联系人发来3条消息".
			notificationNum++;
			if (!StringUtils.isEmptyOrNull(fromUser))
				fromUsers.add(fromUser);

			int fromUsersNum = fromUsers.size();
			summaryBody = msgs[6].replaceFirst("%1",
					Integer.toString(fromUsersNum));
			summaryBody = summaryBody.replaceFirst("%2",
					Integer.toString(notificationNum));

			// create and send notification
			Intent notificationIntent = getLaunchIntent(message);

			// Request code 0 with FLAG_UPDATE_CURRENT means each call overwrites the extras of the
			// same pending intent, and FLAG_ONE_SHOT lets it fire once.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					appContext, 0, notificationIntent,
					PendingIntent.FLAG_ONE_SHOT
							| PendingIntent.FLAG_UPDATE_CURRENT);

			Notification.Builder builder = new Notification.Builder(appContext);
			builder.setAutoCancel(true);

			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setContentTitle(contentTitle);
			builder.setContentText(summaryBody);
			builder.setWhen(System.currentTimeMillis());

			builder.setTicker(notifyText);
			builder.setContentIntent(pendingIntent);
			Notification notification = builder.build();

			NotificationManager nm = (NotificationManager) appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Posted before the sound throttle, so every message updates the visible notification
			// even when no sound follows.
			nm.notify(notifyID, notification);

			long curr = System.currentTimeMillis();
			// 时间差至少为5秒才可以
			if ((curr - last_notify_time) < 5 * 1000) {
				return;
			}

			// Updated once past the throttle, even if the silence setting or a missing ringtone
			// then stops the sound. Messages at 0 s, 3 s and 6 s therefore give sound attempts at
			// 0 s and 6 s.
			last_notify_time = curr;
			// 默认先读取配置
			boolean enableMsgReceive = SettingUtil.readBoolean(
					MyApplication.getInstance().getApplicationContext(),
					"set_silence_sp" + UserInfoUtils.getUserId(), true);
			// 判断免打扰设置
			if (!enableMsgReceive)
				return;

			if (ringtone == null) {
				Uri notificationUri = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				ringtone = RingtoneManager.getRingtone(appContext,
						notificationUri);
				if (ringtone == null) {
					return;
				}
			}

			// A sound that is still playing is not restarted.
			if (!ringtone.isPlaying()) {
				String vendor = Build.MANUFACTURER;

				ringtone.play();
				// on samsung devices, stop the ringtone after 3s if it
				// is still playing
				if (vendor != null
						&& vendor.toLowerCase().contains("samsung")) {
					Thread ctlThread = new Thread() {
						public void run() {
							try {
								Thread.sleep(3000);
								if (ringtone.isPlaying()) {
									ringtone.stop();
								}
							} catch (Exception e) {
							}
						}
					};
					ctlThread.start();
				}
			}
		} catch (Exception e) {
			MyApplication.log.e(e.getMessage());
		} finally {
		}
	}

	/**
	 * Variant for a message with a tag and room role info. The PushMsg stores fromUser in all
	 * three name fields, the ticker is fromUser instead of the message text, and the launch intent
	 * comes from the three-argument getLaunchIntent. Otherwise it follows the first overload step
	 * for step and shares its counters, throttle and ringtone.
	 */
	public void sendNotification(ContentMessage message, String fromUser,
			String tag, JoinRoomRoleInfo mjoinRoomRoleInfo) {
		try {

			// save notification
			PushMsg pm = new PushMsg(fromUser, fromUser, fromUser,
					message.getContent(),
					message.getMessageType() == MessageType.Group);
			mReceiveMsg.add(pm);

			String appname = appContext.getString(R.string.a_0156);
			String contentTitle = appname;

			String notifyText = getDisplayedText(message);

			if (StringUtils.isEmptyOrNull(notifyText)) {
				return;
			}

			// 获取标题 用户或者标签名
			String customCotentTitle = getTitle(message);
			if (!StringUtils.isEmptyOrNull(customCotentTitle)) {
				contentTitle = customCotentTitle;
			}

			String summaryBody = "";
			notificationNum++;
			if (!StringUtils.isEmptyOrNull(fromUser))
				fromUsers.add(fromUser);

			int fromUsersNum = fromUsers.size();
			summaryBody = msgs[6].replaceFirst("%1",
					Integer.toString(fromUsersNum));
			summaryBody = summaryBody.replaceFirst("%2",
					Integer.toString(notificationNum));

			// create and send notification
			Intent notificationIntent = getLaunchIntent(message, tag,
					mjoinRoomRoleInfo);

			PendingIntent pendingIntent = PendingIntent.getActivity(
					appContext, 0, notificationIntent,
					PendingIntent.FLAG_ONE_SHOT
							| PendingIntent.FLAG_UPDATE_CURRENT);

			Notification.Builder builder = new Notification.Builder(appContext);
			builder.setAutoCancel(true);

			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setContentTitle(contentTitle);
			builder.setContentText(summaryBody);
			builder.setWhen(System.currentTimeMillis());

			builder.setTicker(fromUser);
			builder.setContentIntent(pendingIntent);
			Notification notification = builder.build();

			NotificationManager nm = (NotificationManager) appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(notifyID, notification);

			long curr = System.currentTimeMillis();
			// 时间差至少为5秒才可以
			if ((curr - last_notify_time) < 5 * 1000) {
				return;
			}

			last_notify_time = curr;
			// 默认先读取配置
			boolean enableMsgReceive = SettingUtil.readBoolean(
					MyApplication.getInstance().getApplicationContext(),
					"set_silence_sp" + UserInfoUtils.getUserId(), true);
			// 判断免打扰设置
			if (!enableMsgReceive)
				return;

			if (ringtone == null) {
				Uri notificationUri = RingtoneManager
						.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				ringtone = RingtoneManager.getRingtone(appContext,
						notificationUri);
				if (ringtone == null) {
					return;
				}
			}

			if (!ringtone.isPlaying()) {
				String vendor = Build.MANUFACTURER;

				ringtone.play();
				// on samsung devices, stop the ringtone after 3s if it
				// is still playing
				if (vendor != null
						&& vendor.toLowerCase().contains("samsung")) {
					Thread ctlThread = new Thread() {
						public void run() {
							try {
								Thread.sleep(3000);
								if (ringtone.isPlaying()) {
									ringtone.stop();
								}
							} catch (Exception e) {
							}
						}
					};
					ctlThread.start();
				}
			}
		} catch (Exception e) {
			MyApplication.log.e(e.getMessage());
		} finally {
		}
	}

	/**
	 * Opens a specific chat only when exactly one message is stored and it has a sender id. In
	 * every other case, including zero or several stored messages, it opens MainActivity with
	 * notify_type 4 and NEW_TASK|CLEAR_TOP. The target comes from the stored PushMsg list.
	 */
	public Intent getLaunchIntent(ContentMessage message) {
		Intent intent;
		// 没有推送或推送不止一条
		if (null == mReceiveMsg || mReceiveMsg.size() != 1) {
			intent = new Intent(appContext, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("notify_type", 4);
		} else {
			PushMsg msg = mReceiveMsg.get(0);
			boolean isGroupType = msg.isGroupType;
			String Id = msg.userId;
			if (!StringUtils.isEmptyOrNull(Id)) {
				intent = new Intent(appContext, MainActivity.class);
				intent.putExtra("chat_notify_user_id", Id);
				// 如果是组播
				if (isGroupType) {
					// seq 群聊
					intent.putExtra("notify_type", 10005);
				} else {
					// 私聊 本地存在
					if (UserUtil.isExit(Id)) {
						intent.putExtra("notify_type", 10004);
					} else {
						// seq 陌生人
						intent.putExtra("notify_type", 10006);
					}
				}
			} else {
				// 跳消息列表
				intent = new Intent(appContext, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("notify_type", 4);
			}
		}
		return intent;
	}

	/**
	 * Branches like the one-argument version, except that a single stored message with a sender id
	 * always gets notify_type 10007 with the role info attached, with no group or known-user
	 * split.
	 */
	public Intent getLaunchIntent(ContentMessage message, String Type,
			JoinRoomRoleInfo mjoinRoomRoleInfo) {
		Intent intent;
		// 没有推送或推送不止一条
		if (null == mReceiveMsg || mReceiveMsg.size() != 1) {
			intent = new Intent(appContext, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("notify_type", 4);
		} else {
			PushMsg msg = mReceiveMsg.get(0);
			boolean isGroupType = msg.isGroupType;
			String Id = msg.userId;
			if (!StringUtils.isEmptyOrNull(Id)) {
				intent = new Intent(appContext, MainActivity.class);
				intent.putExtra("chat_notify_user_id", Id);
				intent.putExtra("mjoinRoomRoleInfo", mjoinRoomRoleInfo);

				intent.putExtra("notify_type", 10007);
			} else {
				// 跳消息列表
				intent = new Intent(appContext, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("notify_type", 4);
			}
		}
		return intent;
	}

	/**
	 * Joins the sender name and the digest with a colon. The name comes from the "username" extra,
	 * falling back to a string resource. When the content type has no digest, the result ends in
	 * the colon.
	 */
	public String getDisplayedText(ContentMessage message) {

		// 设置状态栏的消息提示，可以根据message的类型做相应提示
		String ticker = getMessageDigest(message, appContext);
		String userName = message.getExtValue("username", getString(appContext,
				R.string.a_0127));
		return userName + ":" + ticker;
	}

	/**
	 * 获取标题 进入哪一类发送的消息 获取名字
	 * 
	 * @param message
	 * @return
	 */
	public String getTitle(ContentMessage message) {

		// Returns null when nothing is stored, so the caller keeps the app name. For exactly one
		// message it returns the group's tagName or the sender's nickName.
		int count = mReceiveMsg.size();
		if (count < 1) {
			return null;
		} else {
			PushMsg tag = mReceiveMsg.get(0);

			if (mReceiveMsg.size() == 1) {
				return tag.isGroupType ? tag.tagName : tag.nickName;
			} else {
				// Counts messages per userId in separate group and private maps to see whether all
				// stored messages come from one conversation.
				HashMap<String, Integer> mapTags = new HashMap<String, Integer>();
				HashMap<String, Integer> mapUsers = new HashMap<String, Integer>();
				for (int i = 0; i < count; i++) {
					PushMsg msg = mReceiveMsg.get(i);
					if (msg.isGroupType) {
						if (mapTags.containsKey(msg.userId)) {
							int num = mapTags.get(msg.userId);
							mapTags.put(msg.userId, ++num);
						} else {
							mapTags.put(msg.userId, 1);
						}
					} else {
						if (mapUsers.containsKey(msg.userId)) {
							int num = mapUsers.get(msg.userId);
							mapUsers.put(msg.userId, ++num);
						} else {
							mapUsers.put(msg.userId, 1);
						}
					}
				}
				PushMsg last = mReceiveMsg.get(count - 1);
				// 两种消息都有
				if (mapTags.size() > 0 && mapUsers.size() > 0) {
					return appContext.getResources().getString(
							R.string.a_0156);
				} else if (mapTags.size() == 1) {
					// With a single group key, that key is the last message's userId, so the
					// lookup finds it. For example, three messages from one group give the a_0985
					// pattern formatted with 3, followed by the group's tagName.
					if (mapTags.get(last.userId).intValue() > 1) {
						String info = appContext.getResources().getString(
								R.string.a_0985);
						return String.format(info,
										mapTags.get(last.userId).intValue())
								+ last.tagName;
					} else {
						return last.tagName;
					}
				} else if (mapTags.size() > 1) {
					return appContext.getResources().getString(R.string.a_0156);
				} else if (mapUsers.size() == 1) {
					if (mapUsers.get(last.userId).intValue() > 1) {
						String info = appContext.getResources().getString(
								R.string.a_0985);
						return String.format(info,
										mapUsers.get(last.userId).intValue())
								+ last.nickName;
					} else {
						return last.nickName;
					}
				} else if (mapUsers.size() > 1) {
					return appContext.getResources().getString(R.string.a_0156);
				} else {
					return appContext.getResources().getString(R.string.a_0156);
				}
			}
		}
	}

	/**
	 * Maps the content type to text: type 1 uses the message content itself, types 2 to 5 use
	 * string resources, and type 6 or any unlisted type gives an empty string.
	 */
	public static String getMessageDigest(ContentMessage message, Context context) {
		String digest = "";
		switch (message.getContentType()) {
		case 1:
			digest = message.getContent();
			break;
		case 2:
			digest = getString(context, R.string.a_0929);
			break;
		case 3:
			digest = getString(context, R.string.a_0120);
			break;
		case 4:
			digest = getString(context, R.string.a_0119);
			break;
		case 5:
			// The card_type extra picks the resource: "2" and "3" each have their own, any other
			// non-empty value gets a third, and a missing value leaves the digest empty.
			String type = message.getExtValue("card_type", "");
			if (StringUtils.isEmptyOrNull(type)) {

			} else if ("2".equalsIgnoreCase(type)) {
				digest = getString(context, R.string.a_0006);
			} else if ("3".equalsIgnoreCase(type)) {
				digest = getString(context, R.string.a_0007);
			} else {
				digest = getString(context, R.string.a_0008);
			}
			break;
		case 6:
			break;
		}
		return digest;
	}

	static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * 重置
	 */
	public void resetPushMsg() {
		if (null != mReceiveMsg) {
			mReceiveMsg.clear();
		}
	}

	/**
	 * Holds what is kept of one notified message. userId is the key that getTitle groups by and
	 * that getLaunchIntent passes to the chat screen.
	 */
	private class PushMsg {

		public String userId = "";
		public String tagName = "";
		public String nickName = "";
		public String msg = "";
		public boolean isGroupType = false;

		public PushMsg(String userId, String tagName, String nickName,
				String msg, boolean isGroupType) {
			super();
			this.userId = userId;
			this.tagName = tagName;
			this.nickName = nickName;
			this.msg = msg;
			this.isGroupType = isGroupType;
		}
	}
}
