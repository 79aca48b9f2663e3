/*
 * Static helpers for a chat and social-feed client, plus one instance role as the pull-to-refresh
 * listener of a ChatActivity. The helpers cover several areas: queueing server requests, turning
 * chat command messages into friend, feed and group updates, managing splash images on disk, and
 * listing gallery images. The rest cover caching entities under user-specific keys, copying files,
 * building spannable text, reading Volley's disk cache and deleting rows by MD5. Command handling
 * fans out to FriendManager, PersonalGroupManager, EventBus posts and stored SystemMessage
 * records. Cache writes go through the CacheManager singleton, and most keys end with the current
 * user id from MyApplication.
 */
package com.evmebex.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.volley.Cache;
import com.android.volley.toolbox.DiskBasedCache;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.FeedCommentListService;
import com.evmebex.android.core.services.FeedCommentService;
import com.evmebex.android.core.services.FeedDeleteService;
import com.evmebex.android.core.services.FeedMessageListService;
import com.evmebex.android.core.services.FeedUnreadMessageService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagDetailService;
import com.evmebex.android.core.services.UniqueDataService;
import com.evmebex.android.core.services.entitys.FeedMessageEntity;
import com.evmebex.android.core.services.entitys.FeedRedEntity;
import com.evmebex.android.core.services.entitys.FeedUnreadMessageEntity;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.entity.GroupApplyMsg;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.events.group.EventPersonalGroupMemberChange;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.events.jpush.EventJPushSysMessage;
import com.evmebex.android.receiver.extras.JPushInfomationExtras;
import com.evmebex.android.widget.ChatListView;
import com.mob.tools.MobLog;

import de.greenrobot.event.EventBus;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import unnamed.FeedUnreadMessageCallback;
import unnamed.SplashImageDownloader;
import unnamed.PersonalGroupManager;
import unnamed.FriendManager;
import unnamed.UniqueDataCallback;
import unnamed.ChatRefreshListener;
import unnamed.DatabaseHelper;
import unnamed.ViewAnimationHelper;

/**
 * Only the refresh callback uses instance state; everything else is static and works without an
 * instance.
 */
public class AppUtils implements ChatListView.OnRefreshListener {
	public final ChatActivity chatActivity;
	/**
	 * Holds the most recently queued unique-data request; requestUniqueData replaces it each time
	 * it runs.
	 */
	public static UniqueDataService uniqueDataService;

	public AppUtils(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	@Override
	public void onRefresh() {
		// A new ChatRefreshListener is built for every pull, so no refresh state carries over
		// between pulls.
		new ChatRefreshListener(chatActivity).onRefresh();
	}

	public static HashMap<String, BaseService> serviceMap;
	public static FeedDeleteService feedDeleteService;
	public static TagDetailService tagDetailService;

	public static FeedCommentListService feedCommentListService;
	public static FeedCommentService feedCommentService;
	public static FeedMessageListService feedMessageListService;
	public static FeedUnreadMessageService feedUnreadMessageService;

	/**
	 * The callback can fire twice: once at once from the cache (with null data when nothing is
	 * cached), and again through UniqueDataCallback when the network reply arrives. A null context
	 * stops after the cached answer, so no request is sent.
	 */
	public static void requestUniqueData(final Context context, ICacheCallback callback) {

		// The key joins a fixed prefix with the current user id, so each account reads only its
		// own cached list.
		CacheData cacheData = CacheManager.getInstance().getCache("unique_data_list"+MyApplication.getInstance().getUserId2());

		if (cacheData != null) {
			callback.result(cacheData.getData(), true, new IVolleyRequestResult.ErrorMessage());
		}else{
			callback.result(null, true, new IVolleyRequestResult.ErrorMessage());
		}

		// Callers with no context, such as code running before an activity exists, still get the
		// cached answer but send no request.
		if(context == null) return ;
		R.cancelUniqueData();
		uniqueDataService = new UniqueDataService(context);
		uniqueDataService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
		uniqueDataService.setCallback(new UniqueDataCallback(callback));
		ServiceManager.getInstance(context).addRequest(uniqueDataService);
	}

	public static void requestFeedUnreadMessages(final Context context) {
		R.cancelFeedUnreadMessage();
		// Each call builds a fresh service and overwrites the static holder, so the holder always
		// refers to the latest request.
		feedUnreadMessageService = new FeedUnreadMessageService(context);
		feedUnreadMessageService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey());
		feedUnreadMessageService.setCallback(new FeedUnreadMessageCallback());
		ServiceManager.getInstance(context).addRequest(feedUnreadMessageService);
	}

	/**
	 * Routes a command message by its type string, compared without case, to friend, feed or group
	 * handling; unknown types do nothing. The group branches read their data from message
	 * attributes and need a non-null message, so they return early when it is null.
	 */
	public static void dispatchEaseMessageCommand(Context context,String username, String userGouhao, String type,
												  EMMessage message) {
		if (type.equalsIgnoreCase("invitefriend")) {//请求加你为良友
			FriendManager.handleInviteMessage(username, userGouhao);
		} else if (type.equalsIgnoreCase("acceptfriend")) {//对方已经同意你的良友申请 ， 修改状态为良友
			FriendManager.acceptInvitePassed(context, username,
					userGouhao);
		} else if (type.equalsIgnoreCase("deletefriend")) {
			FriendManager.unfriendLocally(context,
					username);
		} else if (type.equalsIgnoreCase("banfriend")) {
			FriendManager.moveFriendToStranger(context, username);
		} else if (type.equalsIgnoreCase("banstranger")) {
			FriendManager.removeStrangerAndRefresh(username);
		} else if (type.equalsIgnoreCase("friendnewfeed")) {
			FriendManager.handleNewFeedMessage(message);
		} else if (type.equalsIgnoreCase("feednewlike") || type.equalsIgnoreCase("feednewcomment")) {
			// A new like and a new comment both just trigger a fresh fetch of the unread counts;
			// no payload from the message is used.
			requestFeedUnreadMessages(context);
		} else if (type.equalsIgnoreCase("group_member_change")) {
			if(message == null)return ;
			String groupId = message.getTo();
			// The group id is the message recipient; an empty or missing id posts no event.
			if(groupId != null && !groupId.equalsIgnoreCase("")) {
				EventBus.getDefault().post(new EventPersonalGroupMemberChange(groupId));
			}
		} else if (type.equalsIgnoreCase("group_modify")) {
			if(message == null)return ;
			try {
				String groupId = message.getTo();
				String title = message.getStringAttribute("title");
				String avatar = message.getStringAttribute("avatar");
				PersonalGroupManager.updateGroup(groupId, title, avatar);
				PersonalGroupManager.refreshTags();
				// The local group is updated first regardless of missing attributes, but listeners
				// hear about the change only when both title and avatar are present.
				if(title != null && avatar != null) {
					EventBus.getDefault().post(new EventGroupInfoModify(groupId,title,avatar));
					EventBus.getDefault().post(new EventSyncGroup());
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			}

		} else if (type.equalsIgnoreCase("group_notification")) {
			if(message == null) return ;
			try {
				String title = message.getStringAttribute("title");
				String create_time = message.getStringAttribute("create_time");
				String content = message.getStringAttribute("content");
				SystemMessage sysMsg = new SystemMessage();
				// The same code is sent in the EventJPushSysMessage below, so listeners can tell
				// which kind of system message was just saved.
				sysMsg.setType(1003);
				sysMsg.setDefault_title(title);
				sysMsg.setDefault_content(content);
				sysMsg.setKey(message.getMsgId());
				// Long.decode reads plain decimal text such as "1500000000"; non-numeric text
				// throws NumberFormatException, which the EaseMobException catch does not cover.
				sysMsg.setReceiveTime(Long.decode(create_time));
				JPushInfomationExtras ext = new JPushInfomationExtras();
				ext.setContent(content);
				ext.setDefault_title(title);
				ext.setDefault_content(content);
				// extInfo is an inner class, so it must be created through an existing
				// JPushInfomationExtras instance.
				JPushInfomationExtras.extInfo e = ext.new extInfo();
				e.setTitle(title);
				e.setReason(content);
				ext.setExt(e);
				sysMsg.setExt(ext);
				sysMsg.setUser_id(message.getTo());
				//与系统消息合并做处理
				R.saveSystemMessage(sysMsg);
				EventBus.getDefault().post(new EventJPushSysMessage(1003));

			} catch (EaseMobException e) {
				e.printStackTrace();
			}

		} else if (type.equalsIgnoreCase("group_apply_join")) {
			if(message == null) return ;
			try {
				String user_avatar = message.getStringAttribute("user_avatar");
				String user_username = message.getStringAttribute("user_username");
				String user_gouhao = message.getStringAttribute("user_gouhao");
				String user_id = message.getStringAttribute("user_id");
				ArrayList<String> gameIcons = new ArrayList<>();
				JSONArray gameIconsJsonArray = message.getJSONArrayAttribute("game_icons");

				if(gameIconsJsonArray != null) {
					// fastjson re-parses the array's text into Strings; the cast relies on
					// parseArray returning an ArrayList. With no game_icons array the list stays
					// empty rather than null.
					gameIcons = (ArrayList<String>) JSON.parseArray(gameIconsJsonArray.toString(),String.class);
				}

				String reason = message.getStringAttribute("reason");
				String create_time = message.getStringAttribute("create_time");
				String group_id = message.getStringAttribute("group_id");
                String group_gouhao = message.getStringAttribute("group_gouhao");
				String group_title = message.getStringAttribute("group_title");
				String group_avatar = message.getStringAttribute("group_avatar");
				SystemMessage sysMsg = new SystemMessage();
				sysMsg.setType(2002);
				sysMsg.setDefault_title(reason);
				sysMsg.setDefault_content(reason);
				sysMsg.setKey(message.getMsgId());
				sysMsg.setReceiveTime(Long.decode(create_time));
				GroupApplyMsg ext = new GroupApplyMsg();
				ext.setUser_avatar(user_avatar);
				ext.setUser_username(user_username);
				ext.setUser_gouhao(user_gouhao);
				ext.setUser_id(user_id);
				ext.setUser_id(user_id);
				ext.setGame_icons(gameIcons);
				ext.setReason(reason);
				ext.setGroup_id(group_id);
                ext.setGroup_gouhao(group_gouhao);
				ext.setGroup_avatar(group_avatar);
				ext.setGroup_title(group_title);
				ext.setCreate_time(create_time);
				sysMsg.setExt(ext);
				// This overwrites the message-id key set above, so every application by the same
				// user to the same group carries one key, for example "apply_group_42_7" for user
				// 42 and group 7.
				sysMsg.setKey("apply_group_"+user_id+"_"+group_id);
				sysMsg.setUser_id(message.getTo());
				R.saveSystemMessage(sysMsg);
				EventBus.getDefault().post(new EventJPushSysMessage(2002));

			} catch (EaseMobException e) {
				e.printStackTrace();
			}

		} else if (type.equalsIgnoreCase("group_invite_join")) {
			if(message == null) return ;
			try {
				String user_avatar = message.getStringAttribute("user_avatar");
				String user_username = message.getStringAttribute("user_username");
				String user_gouhao = message.getStringAttribute("user_gouhao");
				String user_id = message.getStringAttribute("user_id");
				ArrayList<String> gameIcons = new ArrayList<>();
				JSONArray gameIconsJsonArray = message.getJSONArrayAttribute("game_icons");

				if(gameIconsJsonArray != null) {
					gameIcons = (ArrayList<String>) JSON.parseArray(gameIconsJsonArray.toString(),String.class);
				}

				String reason = message.getStringAttribute("reason");
				String create_time = message.getStringAttribute("create_time");
				String group_id = message.getStringAttribute("group_id");
                String group_gouhao = message.getStringAttribute("group_gouhao");
				String group_title = message.getStringAttribute("group_title");
				String group_avatar = message.getStringAttribute("group_avatar");
				SystemMessage sysMsg = new SystemMessage();
				sysMsg.setType(2005);
				sysMsg.setDefault_title(reason);
				sysMsg.setDefault_content(reason);
				sysMsg.setKey(message.getMsgId());
				sysMsg.setReceiveTime(Long.decode(create_time));
				GroupApplyMsg ext = new GroupApplyMsg();
				ext.setUser_avatar(user_avatar);
				ext.setUser_username(user_username);
				ext.setUser_gouhao(user_gouhao);
				ext.setUser_id(user_id);
				ext.setUser_id(user_id);
				ext.setGame_icons(gameIcons);
				ext.setReason(reason);
				ext.setGroup_id(group_id);
                ext.setGroup_gouhao(group_gouhao);
				ext.setGroup_avatar(group_avatar);
				ext.setGroup_title(group_title);
				ext.setCreate_time(create_time);
				sysMsg.setExt(ext);
				// Same pattern as applications but with an "invite_group_" prefix, so an invite
				// and an application for the same user and group get different keys.
				sysMsg.setKey("invite_group_"+user_id+"_"+group_id);
				sysMsg.setUser_id(message.getTo());
				R.saveSystemMessage(sysMsg);
				EventBus.getDefault().post(new EventJPushSysMessage(2005));

			} catch (EaseMobException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Despite its name, WillDeleteURLStrings lists the files to keep: the path of each non-empty
	 * URL's hashed file. Every other entry in the splash folder is deleted, so a null or empty URL
	 * list clears the whole folder.
	 */
	public static void deleteUnusedSplashFiles(Context context, ArrayList<String> splashUrls) {
		String localPath = context.getFilesDir() + File.separator + "splash";
		File localDir = new File(localPath);
		if (localDir.exists()) {
			ArrayList<String> WillDeleteURLStrings = new ArrayList<String>();
			if (splashUrls != null)
				for (int i = 0; i < splashUrls.size(); i++) {
					String url = splashUrls.get(i);
					if (!StringUtils.isEmptyOrNull(url)) {
						String fileName = R.hashOf(url);
						// The kept name is the URL hash plus ".file", for example
						// "<filesDir>/splash/<hash>.file".
						WillDeleteURLStrings.add(localPath + File.separator + fileName + ".file");
					}
				}

			File[] files = localDir.listFiles();
			for (int i = 0; i < files.length; i++) {
				File delFile = files[i];
				String delPathString = delFile.getAbsolutePath();
				// The check compares full absolute paths, so a file survives only when its path
				// matches a built entry exactly.
				if (!WillDeleteURLStrings.contains(delPathString)) {
					delFile.delete();
				}
			}
		}
	}

	/**
	 * URLs and config entries are paired by index, so configEntities needs at least urls.size()
	 * elements or get(i) throws IndexOutOfBoundsException.
	 */
	public static void downloadSplashImages(Context context, ArrayList<String> urls, ArrayList<V2SplashConfigEntity> configEntities) {
		// At most three downloads run at once; the rest wait in the pool's queue.
		ExecutorService executor = Executors.newFixedThreadPool(3);
		for(int i = 0; i < urls.size(); i++) {
			String url = urls.get(i);
			V2SplashConfigEntity splashConfigEntity = configEntities.get(i);
			executor.execute(new SplashImageDownloader(context, url, splashConfigEntity));
		}
		// shutdown lets queued downloads finish but accepts no new tasks; the method returns
		// without waiting for any download.
		executor.shutdown();
	}

	public static void saveSplashCount(int count) {
		SettingUtil.write(MyApplication.getInstance().getApplicationContext(),"splash_count_key", count);
	}

	/**
	 * Returns file paths of external images of at least 1024 bytes, newest media id first. The
	 * method is synchronized on the class, so only one caller runs the scan and query at a time.
	 */
	public static synchronized List<String> listImagePaths(final Activity activity) {
		// 更新相册
		R.scanDcimDirectory(activity);

		List<String> images = new ArrayList<String>();
		ContentResolver resolver = activity.getContentResolver();

		Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = {MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA};
		// The size filter is a bound parameter, so the "?" is replaced by "1024" from
		// selectionArgs.
		String selection = MediaStore.Images.Media.SIZE + ">=?";
		String[] selectionArgs = {"1024"};
		Cursor cursor = MediaStore.Images.Media.query(resolver, imageUri, projection, selection,
				selectionArgs, MediaStore.Images.Media._ID + " desc");

		for (int i = 0; cursor.moveToNext() && i < cursor.getCount(); i++) {
			images.add(cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA)));
			cursor.moveToPosition(i);
		}
		cursor.close();

		return images;
	}

	/**
	 * Passes null as the second argument, so the result is whatever list R.updateSystemMessage
	 * returns for that combination.
	 */
	public static synchronized ArrayList<SystemMessage> getSystemMessageList(SystemMessage sysMsg) {
		return R.updateSystemMessage(sysMsg, null);
	}

	public static void cacheUserInfo(V2UserInfo v2UserInfo) {
		UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(v2UserInfo);
	}

	public static synchronized void cacheFriendNewFeed(FeedRedEntity entity) {
		// A type of -1 is never cached. Other types get separate entries, for example type 2 and
		// user "55" give the key "friend_new_feed_v2255".
		if(entity != null && entity.getType() != -1) {
			CacheManager.getInstance().addCache(new CacheData<FeedRedEntity>("friend_new_feed_v2" + entity.getType()+ MyApplication.getInstance().getUserId2(), entity, -1));
		}
	}
	public static synchronized void cacheFeedUnreadMessage(FeedUnreadMessageEntity entity) {
		if(entity != null) {
			CacheManager.getInstance().addCache(new CacheData<FeedUnreadMessageEntity>("feed_unread_cache_key" +MyApplication.getInstance().getUserId2(), entity,-1));
		}
	}
	public static void cacheRolesList(String gameId, V2GameInfoResult result) {
		// A null result or a null or empty game id skips the write, so no entry is stored under
		// the bare prefix.
		if(result != null && gameId != null && !gameId.equalsIgnoreCase("")) {
			CacheManager.getInstance().addCache(new CacheData<V2GameInfoResult>("roles_list_new" +gameId, result, -1));
		}
	}

	/**
	 * Reports through the callback's second argument whether the data is fresh: null and false
	 * when nothing is cached, the data and true when valid, and stale data with false so the
	 * caller can still show it while it refreshes.
	 */
	public static void getRolesListFromCache(String gameId, ICacheCallback callback) {
		if(callback != null) {
			CacheData cacheData = CacheManager.getInstance().getCache("roles_list_new" +gameId);
			if(cacheData == null) {
				callback.result(null,false,new IVolleyRequestResult.ErrorMessage());
			}else {
				if(cacheData.isValid()) {
					callback.result(cacheData.getData(),true,new IVolleyRequestResult.ErrorMessage());
				}else {
					callback.result(cacheData.getData(),false,new IVolleyRequestResult.ErrorMessage());
				}
			}
		}
	}

	public static synchronized void cacheFeedMessageList(ArrayList<FeedMessageEntity> list) {
		if(list != null) {
			CacheManager.getInstance().addCache(new CacheData<ArrayList<FeedMessageEntity>>("feed_message_list_key" +MyApplication.getInstance().getUserId2(), list,-1));
		}
	}

	/**
	 * Unlike the other cache writers, this one takes the user id from the caller. It deletes the
	 * old entry before adding the new one under the same key, and a null list is stored as given.
	 */
	public static synchronized void cacheSysMessageList(ArrayList<SystemMessage> list, String userId) {
		final String SYSMSG_LIST_KEY = "sys_msg_list_key" + userId;
		CacheManager.getInstance().deleteCache(SYSMSG_LIST_KEY);
		CacheManager.getInstance().addCache(new CacheData<ArrayList<SystemMessage>>(SYSMSG_LIST_KEY, list, -1));
	}

	public static void postOnAnimationCompat(View v, Runnable r) {
		// From API 16 the runnable runs on the next animation frame; older devices fall back to a
		// fixed 16 ms delay, about one frame at 60 fps.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			v.postOnAnimation(r);
		} else {
			v.postDelayed(r, 16L);
		}
	}

	public static void setViewScaleX(View v, float scaleX) {
		// When the helper is enabled the scale is applied through its animator instead of being
		// set on the view directly.
		if(ViewAnimationHelper.enabled) {
			ViewAnimationHelper.animate(v).scaleX(scaleX);
		}else {
			v.setScaleX(scaleX);
		}
	}

	/**
	 * Returns quietly when the source is missing, not a regular file or unreadable. An existing
	 * target is kept when over is false and replaced when it is true. A null over throws
	 * NullPointerException from unboxing once the target exists.
	 */
	public static void copyFile(File src, File dst, Boolean over) {
		if ((!(src.exists())) || (!(src.isFile()) || (!(src.canRead())))) {
			return;
		}

		// Missing parent folders are created first so that opening the output stream does not fail
		// on a new path.
		if (!(dst.getParentFile().exists())) {
			dst.getParentFile().mkdirs();
		}
		if (dst.exists() && !over)
			return;
		if (dst.exists() && over)
			dst.delete();
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dst);

			// Copies in 1 KB chunks; read returns -1 at the end of the file, which ends the loop.
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			// Any failure, including open errors, is only logged under the "readfile" tag, so
			// callers cannot tell whether the copy succeeded.
			Log.e("readfile", e.getMessage());
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * Null is accepted because either stream may still be null when opening failed; close errors
	 * are ignored so the finally block can always close both streams.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException ignore) {
		}
	}

	public static synchronized void appendClickableSpan(String s, ClickableSpan clickableSpan, SpannableStringBuilder stringBuilder) {
		// Null or empty text appends nothing; a null span appends the text without a click
		// handler.
		if (!(StringUtils.isEmptyOrNull(s))) {
			SpannableString span = new SpannableString(s);
			if (clickableSpan != null) {
				// INCLUSIVE_EXCLUSIVE makes text inserted at the span's start join the span, while
				// text added after its end stays outside it.
				span.setSpan(clickableSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			stringBuilder.append(span);
		}
	}

	/**
	 * Returns the cached response body for a Volley cache key, or null when the key is empty, no
	 * file exists or Volley cannot read the entry.
	 */
	public static byte[] readVolleyCache(Context context, String volleyUrlHash) {
		byte[] result = null;

		if (!StringUtils.isEmptyOrNull(volleyUrlHash)) {
			final File rootDirectory = new File(context.getCacheDir(), "volley");
			int part = volleyUrlHash.length() / 2;
			// The name joins the hash codes of the key's two halves. For example, the key "abcd"
			// splits into "ab" (hash 3105) and "cd" (hash 3169), giving the file name "31053169".
			String filename = String.valueOf((volleyUrlHash.substring(0, part)).hashCode()) + String.valueOf((volleyUrlHash.substring(part)).hashCode());
			File file = new File(rootDirectory, filename);

			if (file.exists()) {
				// Volley 1.2.1 keeps its header reader package-private: read the entry through the
				// cache's public API, which names and parses the file the same way.
				DiskBasedCache cache = new DiskBasedCache(rootDirectory);
				// initialize scans the folder so that get can find the entry; without it the new
				// cache instance knows of no files.
				cache.initialize();
				Cache.Entry entry = cache.get(volleyUrlHash);
				if (entry != null) {
					result = entry.data;
				}
			}
		}

		return result;
	}

	/**
	 * Deletes exception rows whose MD5 is in the given list and returns the count the helper
	 * reports; a null or empty list returns 0 without touching the database.
	 */
	public static synchronized long deleteExceptionsByMd5(Context context, ArrayList<String> wills) {
		if (wills == null) return 0L;
		if (wills.isEmpty()) return 0L;

		StringBuilder md5s = new StringBuilder();
		for (int i=0; i<wills.size(); i++) {
			// Each value is wrapped in single quotes with inner quotes doubled, so ["a1", "b'2"]
			// builds "'a1','b''2',".
			md5s.append("'").append(String.valueOf(wills.get(i)).replace("'", "''")).append("'").append(",");
		}
		// Dropping the last character removes the trailing comma, leaving "'a1','b''2'" for the IN
		// clause.
		String md5sp = md5s.toString().substring(0, (md5s.length()-1));
        int deleteCount = DatabaseHelper.getInstance(context).delete("table_exception", ("exception_md5 in ( " + md5sp + " )"), null);
        MobLog.getInstance().i("delete COUNT == %s", Integer.valueOf(deleteCount));
        return (deleteCount);
	}

	/**
	 * Builds a one-line preview of a message. A big-emoji attribute wins, then any share
	 * attribute, then the text body; any other message, such as an image, gives an empty string.
	 */
	public static String getMessageDigest(EMMessage message) {
		try {
			if(!StringUtils.isEmptyOrNull(message.getStringAttribute("bigemoji"))) {
				return "[表情]";
			}
		} catch (EaseMobException ignore) {

		}
		String shareTitle  = "";
		String shareContent= "";
		String shareImageUrl= "";
		String shareExt = "";

		// Each attribute is read in its own try, so a lookup that throws leaves only that field
		// empty while the other share fields are still checked.
		try{
			shareTitle = message.getStringAttribute("share_title");
		} catch (EaseMobException ignore) {
		}

		try{
			shareContent = message.getStringAttribute("share_content");
		}catch (EaseMobException ignore){

		}

		try{
			shareImageUrl = message.getStringAttribute("share_imageurl");
		}catch (EaseMobException ignore){

		}

		try{
			shareExt = message.getStringAttribute("share_ext");
		}catch (EaseMobException ignore){

		}

		if(!StringUtils.isEmptyOrNull(shareTitle) || !StringUtils.isEmptyOrNull(shareContent)
				|| !StringUtils.isEmptyOrNull(shareImageUrl) || !StringUtils.isEmptyOrNull(shareExt)) {
			return  "[链接]";
		}
		// instanceof is false for null, so the explicit null check adds nothing beyond clarity;
		// non-text bodies fall through to the empty string.
		if( message.getBody()!= null && message.getBody() instanceof TextMessageBody) {
			return ((TextMessageBody) message.getBody()).getMessage();
		}
		return "";
	}
}
