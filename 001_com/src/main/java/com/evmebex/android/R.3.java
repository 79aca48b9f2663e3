package com.evmebex.android;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.SystemMessage;
import com.evmebex.android.common.entity.H5LoadedEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.FeedCommentListService;
import com.evmebex.android.core.services.FeedCommentReportService;
import com.evmebex.android.core.services.FeedCommentService;
import com.evmebex.android.core.services.FeedDeleteService;
import com.evmebex.android.core.services.FeedDetailService;
import com.evmebex.android.core.services.FeedMessageListService;
import com.evmebex.android.core.services.FeedReportService;
import com.evmebex.android.core.services.FeedUnlikeService;
import com.evmebex.android.core.services.FeedUnreadMessageService;
import com.evmebex.android.core.services.FriendSyncBlacksService;
import com.evmebex.android.core.services.GetBindGameCharacterList;
import com.evmebex.android.core.services.ManagerMatchListService;
import com.evmebex.android.core.services.MatchDataListService;
import com.evmebex.android.core.services.PossibleRecognizeService;
import com.evmebex.android.core.services.ProfileDetailService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SettingChatReportService;
import com.evmebex.android.core.services.TopicFeedListService;
import com.evmebex.android.core.services.TopicHotListService;
import com.evmebex.android.core.services.UploadManagerMatchService;
import com.evmebex.android.core.services.UploadManagerUniqueService;
import com.evmebex.android.core.services.entitys.FeedMessageEntity;
import com.evmebex.android.core.services.entitys.FeedRedEntity;
import com.evmebex.android.core.services.entitys.FeedUnreadMessageEntity;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.entity.WebSpanEntity;
import com.evmebex.android.widget.ChatListView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.EmptyRequestCallback2;
import unnamed.BindGameCallback;
import unnamed.StringPair;
import unnamed.UserInfoRefreshCallback;
import unnamed.RightCache;
import unnamed.UploadUniqueManagerCallback;
import unnamed.ViewAnimationHelper;

public class R implements ChatListView.OnRefreshListener {

	/** 按 key 保存的请求服务 **/
	public static HashMap<String, BaseService> serviceMap;
	public static HashMap<String, BaseService> serviceMapById;

	public static FeedDetailService feedDetailService;

	/** 请求删除动态 **/
	public static FeedDeleteService feedDeleteService;

	/** 开启举报的服务 **/
	public static FeedReportService feedReportService;

	/** 开启动态的评论列表 **/
	public static FeedCommentListService feedCommentListService;

	/** 开启评论动态发表的服务 **/
	public static FeedCommentService feedCommentService;

	/** 开启动态消息的服务 **/
	public static FeedMessageListService feedMessageListService;

	/** 开启动态未读消息的获取 **/
	public static FeedUnreadMessageService feedUnreadMessageService;

	/** 开启热门话题列表的获取 **/
	public static TopicHotListService topicHotListService;

	/** 开启话题下动态列表 **/
	public static TopicFeedListService topicFeedListService;

	/** 开启比赛数据列表 **/
	public static MatchDataListService matchDataListService;

	/** 管理者赛事列表 **/
	public static ManagerMatchListService managerMatchListService;

	/** 上传管理者赛事数据 **/
	public static UploadManagerMatchService uploadManagerMatchService;

	/** 开启可能认识的人的服务 **/
	public static PossibleRecognizeService possibleRecognizeService;

	public final ChatActivity chatActivity;

	/** 请求绑定游戏角色信息 **/
	public static GetBindGameCharacterList bindGameCharacterList;

	/** 聊天举报 **/
	public static SettingChatReportService settingChatReportService;

	/** 动态评论举报 **/
	public static FeedCommentReportService feedCommentReportService;

	public static UploadManagerUniqueService uploadManagerUniqueService;

	public static void requestUploadUnique(Context context, String gameId,
			int isOpen, ICacheCallback callback) {

		CacheData cacheData = CacheManager.getInstance().getCache(
				"upload_unique_manager"
						+ MyApplication.getInstance().getUserId2());
		if (cacheData != null) {
			if (cacheData.isValid()) {
				// 未过期
				callback.result(cacheData.getData(), true,
						new IVolleyRequestResult.ErrorMessage());
			} else {
				callback.result(cacheData.getData(), false,
						new IVolleyRequestResult.ErrorMessage());
			}
		}

		if (context != null) {

			if (uploadManagerUniqueService != null) {
				uploadManagerUniqueService.cancel();
				uploadManagerUniqueService = null;
			}
			uploadManagerUniqueService = new UploadManagerUniqueService(context);
			uploadManagerUniqueService.setParams(MyApplication.getInstance()
					.getUserId2(), MyApplication.getInstance().getUserKey(),
					gameId, isOpen);
			uploadManagerUniqueService
					.setCallback(new UploadUniqueManagerCallback(callback));
			ServiceManager.getInstance(context).addRequest(
					uploadManagerUniqueService);
		}
	}

	public static void requestFeedUnlike(Context context, String feedId,
			IVolleyRequestResult result) {

		cancelServiceByKey(feedId);
		cancelUnlikeByKey(feedId);

		FeedUnlikeService service = new FeedUnlikeService(context);
		service.setParams(MyApplication.getInstance().getUserId2(),
				MyApplication.getInstance().getUserKey(), feedId);
		service.setCallback(result);
		if (serviceMapById == null) {
			serviceMapById = new HashMap<String, BaseService>();
		}

		serviceMapById.put(feedId, service);
		ServiceManager.getInstance(context).addRequest(service);

	}

	public static void setViewScaleY(View view, float scale){
		if(ViewAnimationHelper.NEEDS_PROXY){
			ViewAnimationHelper.wrap(view).setScaleY(scale);
		}else{
			view.setScaleY(scale);
		}
	}

	public static void removeFromBlacklist(final String hxid) {
		try {
			EMContactManager.getInstance().deleteUserFromBlackList(hxid);// 移出黑名单
		} catch (EaseMobException e) {
			e.printStackTrace();
		} finally {
			syncBlacklist();
		}
	}

	public synchronized static void saveSystemMessages(ArrayList<SystemMessage> messages) {
		String key = "sys_msg_list_key"
				+ MyApplication.getInstance().getUserId2();
		CacheManager.getInstance().deleteCache(key);
		CacheManager.getInstance().addCache(
				new CacheData<ArrayList<SystemMessage>>(key, messages, -1));
	}

	public static boolean isExternalStorageMounted() {
		String sd = Environment.getExternalStorageState();
		return sd.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 去除掉key相同的条目,并按接收时间从新到旧排列
	 *
	 * @param messages
	 * @return
	 */
	public synchronized static ArrayList<SystemMessage> deduplicateSystemMessages(
			ArrayList<SystemMessage> messages) {
		if (messages == null) {
			messages = new ArrayList<SystemMessage>();
		} else {
			ArrayList<SystemMessage> t = new ArrayList<SystemMessage>();
			for (int i = 0; i < messages.size(); i++) {
				SystemMessage msg = messages.get(i);
				if (i != 0) {

					for (int j = 0; j < t.size(); j++) {

						if (msg.getKey().equals(t.get(j).getKey())) {
							break;
						} else {
							if (msg.getReceiveTime() > t.get(j).getReceiveTime()) {
								t.add(j, msg);
								break;
							} else {

								if (j == t.size() - 1) {
									t.add(msg);
									break;
								}
							}
						}

					}

				} else {
					t.add(msg);
				}
			}
			messages = t;
		}
		return messages;
	}

	public synchronized static ArrayList<SystemMessage> removeSystemMessage(
			SystemMessage msg) {
		ArrayList<SystemMessage> msgs = getSystemMessages();
		if (msgs != null) {
			int len = msgs.size();
			for (int i = 0; i < len; i++) {
				if (msg.getKey().equalsIgnoreCase(msgs.get(i).getKey())) {
					msgs.remove(i);
					break;
				}
			}

			saveSystemMessages(msgs);
		} else {
			msgs = new ArrayList<SystemMessage>();
		}

		return msgs;
	}

	public static void syncBlacklist() {
		FriendSyncBlacksService service = new FriendSyncBlacksService(MyApplication
				.getInstance().getApplicationContext());
		service.setParams(MyApplication.getInstance().getUserId2(),
				MyApplication.getInstance().getUserKey());
		service.setCallback(new EmptyRequestCallback2());
		ServiceManager.getInstance(
				MyApplication.getInstance().getApplicationContext()).addRequest(
				service);
	}

	public static void recordSplashShown(int count) {
		SettingUtil.write(MyApplication.getInstance().getApplicationContext(),
				"show_splash_count_key", count);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String date = sdf.format(System.currentTimeMillis());
		SettingUtil.write(MyApplication.getInstance().getApplicationContext(),
				"splash_last_show_time_key", date);
	}

	public static void requestProfileDetail(Context context) {
		ProfileDetailService service = new ProfileDetailService(context);
		service.setParams(MyApplication.getInstance().getUserId2(),
				MyApplication.getInstance().getUserKey());
		service.setCallback(new UserInfoRefreshCallback());
		ServiceManager.getInstance(context).addRequest(service);
	}

	public static void requestBindGameCharacters(Context context,
			ICacheCallback callback) {
		if (callback != null) {
			cancelBindGameCharacterList();
			bindGameCharacterList = new GetBindGameCharacterList(context);
			bindGameCharacterList.setParams(MyApplication.getInstance()
					.getUserId2(), MyApplication.getInstance().getUserKey());
			bindGameCharacterList.setCallback(new BindGameCallback(callback));
			ServiceManager.getInstance(context).addRequest(
					bindGameCharacterList);
		}

	}

	/**
	 * 加入到黑名单
	 *
	 * @param hxid
	 */
	public static void addToBlacklist(String hxid) {

		if (StringUtils.isEmptyOrNull(hxid)) {
			return;
		}

		try {
			EMContactManager.getInstance().addUserToBlackList(hxid, true);// 加入到黑名单
		} catch (EaseMobException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			syncBlacklist();
		}
	}

	public static void cancel() {

		if (possibleRecognizeService != null) {
			possibleRecognizeService.cancel();
			possibleRecognizeService = null;
		}
	}

	public static void cancelFeedDetail() {
		if (feedDetailService != null) {
			feedDetailService.cancel();
			feedDetailService = null;
		}
	}

	public static void cancelServiceByKey(String key) {

		if (!StringUtils.isEmptyOrNull(key)) {

			if (serviceMap != null) {
				if (serviceMap.containsKey(key)) {
					BaseService service = serviceMap.get(key);
					if (service != null) {
						service.cancel();
						serviceMap.remove(key);
					}
				}
			}
		}
	}

	public static void cancelTopicHotList() {
		if (topicHotListService != null) {
			topicHotListService.cancel();
			topicHotListService = null;
		}
	}

	public static void cancelUnlikeByKey(String key) {

		if (!StringUtils.isEmptyOrNull(key)) {

			if (serviceMapById != null) {
				if (serviceMapById.containsKey(key)) {
					BaseService service = serviceMapById.get(key);
					if (service != null) {
						service.cancel();
						serviceMapById.remove(key);
					}
				}
			}
		}
	}

	public static void cancelTopicFeedList() {
		if (topicFeedListService != null) {
			topicFeedListService.cancel();
			topicFeedListService = null;
		}
	}

	public static void deleteFileOrDirectory(String path) {

		File file = new File(path);
		if (file != null) {

			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();

				if (files == null) {
					file.delete();
				} else {
					if (files.length == 0) {
						file.delete();
					} else {
						for (int i = 0; i < files.length; i++) {
							deleteFileOrDirectory(files[i].getPath());
						}
						file.delete();
					}
				}

			}
		}
	}

	public static void cancelFeedUnreadMessage() {

		if (feedUnreadMessageService != null) {
			feedUnreadMessageService.cancel();
			feedUnreadMessageService = null;
		}
	}

	public static boolean createDirectory(String dirName) {
		boolean ret = false;

		if (dirName != null) {
			if (!dirName.endsWith(File.separator)) {
				dirName = dirName + File.separator;
			}

			File dirFile = new File(dirName);
			if (!dirFile.exists()) {
				ret = dirFile.mkdirs();
			}
		}
		return ret;
	}

	/**
	 * 返回当前内容的哈希值
	 *
	 * @param data
	 *            待计算数据
	 * @return 哈希值
	 */
	public static String hashOf(String data) {

		if (StringUtils.isEmptyOrNull(data)) {
			return "";
		}

		return data.hashCode() + "";
	}

	public static void cancelFeedDelete() {

		if (feedDeleteService != null) {
			feedDeleteService.cancel();
			feedDeleteService = null;
		}
	}

	public synchronized static String replaceWebSpanTags(String content) {
		String t = null;

		if (StringUtils.isEmptyOrNull(content)) {
			t = "";
		} else {

			t = new String(content);

			int idx = t.indexOf("<lyg-web>");
			// 没有特殊标识,直接返回
			if (idx == -1) {
				return t;
			}

			// 找出所有的起始位置
			ArrayList<Integer> startIdxList = new ArrayList<Integer>();

			while (idx != -1) {
				startIdxList.add(idx);
				idx = idx + 1;
				idx = t.indexOf("<lyg-web>", idx);

			}

			// 找出所有的结束位置

			idx = t.indexOf("</lyg-web>");
			if (idx == -1) {
				return t;
			}

			ArrayList<Integer> endIdxList = new ArrayList<Integer>();

			while (idx != -1) {
				endIdxList.add(idx);
				idx = idx + 1;
				idx = t.indexOf("</lyg-web>", idx);

			}

			if (startIdxList.size() != endIdxList.size()) {
				return t;
			}

			StringBuilder sb = new StringBuilder();
			try {
				int len = startIdxList.size();
				if (startIdxList.get(0).intValue() != 0) {
					sb.append(t.substring(0, startIdxList.get(0).intValue()));
				}

				String value = null;

				for (int i = 0; i < len; i++) {
					value = t.substring(startIdxList.get(i).intValue()
							+ "<lyg-web>".length(), endIdxList
							.get(i).intValue());
					if (!StringUtils.isEmptyOrNull(value)) {
						WebSpanEntity webSpanEntity = JSON.parseObject(value,
								WebSpanEntity.class);
						if (webSpanEntity != null) {
							if (!StringUtils.isEmptyOrNull(webSpanEntity
									.getUrl())) {
								sb.append(webSpanEntity.getUrl());
							}
						}

					}

					if (i < len - 1) {
						sb.append(t.substring(endIdxList.get(i).intValue()
								+ "</lyg-web>".length(),
								startIdxList.get(i + 1).intValue()));
					} else {
						sb.append(t.substring(endIdxList.get(i).intValue()
								+ "</lyg-web>".length()));
					}
				}

				t = sb.toString();

			} catch (Exception e) {

			}

		}

		return t;
	}

	public static void cancelFeedReport() {

		if (feedReportService != null) {
			feedReportService.cancel();
			feedReportService = null;
		}
	}

	public synchronized static ArrayList<SystemMessage> loadSystemMessages(
			String userId2) {
		ArrayList<SystemMessage> result = null;

		String key = "sys_msg_list_key" + userId2;
		CacheData cacheData = CacheManager.getInstance().getCache(key);

		if (cacheData == null) {
			result = new ArrayList<SystemMessage>();
		} else {
			ArrayList<SystemMessage> msgs = (ArrayList<SystemMessage>) cacheData
					.getData();
			result = deduplicateSystemMessages(msgs);
		}
		return result;
	}

	public static void cancelFeedComment() {

		if (feedCommentService != null) {
			feedCommentService.cancel();
			feedCommentService = null;
		}
	}

	/**
	 * 获取当前用户的个人信息
	 *
	 * @return
	 */
	public static V2UserInfo getCurrentUserInfo(String userId) {
		String cacheKey = "curr_user_info" + userId;
		CacheData cacheData = CacheManager.getInstance().getCache(cacheKey);

		if (cacheData == null) {
			return null;
		} else {
			return (V2UserInfo) cacheData.getData();
		}

	}

	public static void cancelFeedCommentList() {
		if (feedCommentListService != null) {
			feedCommentListService.cancel();
			feedCommentListService = null;
		}
	}

	public synchronized static void clearFeedUnreadCache() {

		String key = "feed_unread_cache_key"
				+ MyApplication.getInstance().getUserId2();
		CacheManager.getInstance().deleteCache(key);
	}

	/**
	 * 清除角色列表缓存
	 *
	 * @param userId2
	 *            当前登录用户的ID
	 */
	public static void clearRolesCache(String userId2) {
		CacheManager.getInstance().deleteCache("roles_list_new" + userId2);
	}

	public synchronized static AppConstants.WEBVIEW_ACTION parseWebviewAction(String url) {
		AppConstants.WEBVIEW_ACTION action = AppConstants.WEBVIEW_ACTION.DEFAULT;
		if (StringUtils.isEmptyOrNull(url)
				|| url.startsWith("laoyuegouapp:")) {
			action = AppConstants.WEBVIEW_ACTION.LYG_DEFAULT;
		} else if (!StringUtils.isEmptyOrNull(url)
				&& url.startsWith("evmebex:")) {

			if (url.startsWith("evmebex://share.wow")) {
				action = AppConstants.WEBVIEW_ACTION.SHARE_WOW;
			} else if (url.startsWith("evmebex://share")) {
				action = AppConstants.WEBVIEW_ACTION.SHARE;
			} else if (url.startsWith("evmebex://open")) {
				action = AppConstants.WEBVIEW_ACTION.OPEN;
			} else if (url.startsWith("evmebex://showShare")) {
				action = AppConstants.WEBVIEW_ACTION.SHOW_SHARE;
			} else if (url.startsWith("evmebex://rightButtonEvent")) {
				action = AppConstants.WEBVIEW_ACTION.SHOW_RIGHT;
			} else if (url.startsWith("evmebex://multiButtonEvent")) {
				action = AppConstants.WEBVIEW_ACTION.MULTI_SHOW_RIGHT;
			} else if (url.startsWith("evmebex://goBackEvent")) {
				action = AppConstants.WEBVIEW_ACTION.GO_BACK_EVENT;
			} else if (url.startsWith("evmebex://bindGame")) {
				action = AppConstants.WEBVIEW_ACTION.BIND_GAME;
			} else if (url.startsWith("evmebex://entertag")) {
				action = AppConstants.WEBVIEW_ACTION.ENTER_TAG;
			} else if (url.startsWith("evmebex://enterfeed")) {
				action = AppConstants.WEBVIEW_ACTION.ENTER_FEED;
			} else if (url
					.startsWith("evmebex://participateTopic")) {
				action = AppConstants.WEBVIEW_ACTION.PARTICIPATE_TOPIC;
			} else if (url.startsWith("evmebex://entergroup")) {
				action = AppConstants.WEBVIEW_ACTION.ENTER_GROUP;
			} else if (url.startsWith("evmebex://enteruser")) {
				action = AppConstants.WEBVIEW_ACTION.ENTER_USER;
			} else if (url.startsWith("evmebex://h5loaded")) {
				action = AppConstants.WEBVIEW_ACTION.H5_LOADED;
			} else {
				action = AppConstants.WEBVIEW_ACTION.LYG_DEFAULT;
			}

		} else {
			action = AppConstants.WEBVIEW_ACTION.DEFAULT;
		}
		return action;
	}

	public synchronized static FeedUnreadMessageEntity getFeedUnreadMessage() {
		FeedUnreadMessageEntity entity = null;

		String key = "feed_unread_cache_key"
				+ MyApplication.getInstance().getUserId2();
		CacheData cacheData = CacheManager.getInstance().getCache(key);

		if (cacheData != null) {
			Object data = cacheData.getData();

			if (data != null && data instanceof FeedUnreadMessageEntity) {
				entity = (FeedUnreadMessageEntity) data;
			}
		}

		return entity;
	}

	public synchronized static H5LoadedEntity parseH5LoadedEntity(String url) {
		H5LoadedEntity entity = new H5LoadedEntity();

		String uri = null;

		try {
			uri = URLDecoder.decode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (uri != null && uri.startsWith("evmebex://h5loaded")) {

			try {
				String jsonStr = uri.substring(uri.lastIndexOf("params=")
						+ "params=".length());
				entity = JSON.parseObject(jsonStr, H5LoadedEntity.class);
			} catch (Exception e) {
				entity = new H5LoadedEntity();
			}
		}

		return entity;
	}

	/**
	 * 依次取类型 3、2、4 的 FeedRedEntity,返回第一个事件非空且未在 RightCache 中的
	 *
	 * @return redEntity 没有可用的返回 null
	 */
	public synchronized static FeedRedEntity getAvailableFeedRed() {

		FeedRedEntity redEntity = null;

		redEntity = getFeedRedEntity(3);
		if (redEntity == null
				|| StringUtils.isEmptyOrNull(redEntity.getEvent()) || RightCache
						.getInstance().contains(redEntity.getEvent())) {
			redEntity = getFeedRedEntity(2);
			if (redEntity == null
					|| StringUtils.isEmptyOrNull(redEntity.getEvent()) || RightCache
							.getInstance().contains(redEntity.getEvent())) {
				redEntity = getFeedRedEntity(4);
				if (redEntity == null
						|| StringUtils.isEmptyOrNull(redEntity.getEvent()) || RightCache
								.getInstance().contains(redEntity.getEvent())) {
					redEntity = null;
				}
			}
		}

		return redEntity;
	}

	public synchronized static V2CreateGroupInfo parseGroupInfo(String url) {
		V2CreateGroupInfo groupInfo = new V2CreateGroupInfo();

		String uri = null;

		try {
			uri = URLDecoder.decode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (uri != null && uri.startsWith("evmebex://entergroup")) {

			try {
				String jsonStr = uri.substring(uri.lastIndexOf("result=")
						+ "result=".length());
				groupInfo = JSON.parseObject(jsonStr, V2CreateGroupInfo.class);
			} catch (Exception e) {
				groupInfo = new V2CreateGroupInfo();
			}
		}

		return groupInfo;
	}

	public synchronized static ArrayList<FeedMessageEntity> getFeedMessageList() {
		ArrayList<FeedMessageEntity> messages = null;

		String key = "feed_message_list_key"
				+ MyApplication.getInstance().getUserId2();
		CacheData cacheData = CacheManager.getInstance().getCache(key);

		if (cacheData != null) {
			Object data = cacheData.getData();

			if (data != null && data instanceof ArrayList) {
				messages = (ArrayList<FeedMessageEntity>) data;
			}
		}

		return messages;
	}

	public synchronized static V2UserInfo parseUserInfo(String url) {
		V2UserInfo userInfo = new V2UserInfo();

		String uri = null;

		try {
			uri = URLDecoder.decode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (uri != null && uri.startsWith("evmebex://enteruser")) {

			try {
				String jsonStr = uri.substring(uri.lastIndexOf("result=")
						+ "result=".length());
				userInfo = JSON.parseObject(jsonStr, V2UserInfo.class);
			} catch (Exception e) {
				userInfo = new V2UserInfo();
			}
		}

		return userInfo;
	}

	public synchronized static void clearFeedMessageList() {
		String key = "feed_message_list_key"
				+ MyApplication.getInstance().getUserId2();
		CacheManager.getInstance().deleteCache(key);
	}

	public synchronized static StringPair parseGoBackEvent(String url) {
		String uri = null;

		StringPair stringPair = new StringPair();

		try {
			uri = URLDecoder.decode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (uri != null && uri.startsWith("evmebex://goBackEvent")) {

			String jsonStr = uri.substring(uri.indexOf("?") + 1);
			if (jsonStr != null) {

				if (!jsonStr.equalsIgnoreCase("")) {
					String[] array = jsonStr.split("&&");
					if (array != null && array.length > 0) {
						for (int i = 0; i < array.length; i++) {
							String arr = array[i];
							if (arr != null && !arr.equalsIgnoreCase("")) {
								if (arr.startsWith("title")) {
									// 标题
									arr = arr.substring(arr.indexOf("=") + 1);
									stringPair.first = arr;
								} else if (arr.startsWith("url")) {
									// url
									arr = arr.substring(arr.indexOf("=") + 1);
									stringPair.second = arr;
								} else if (arr.startsWith("ext")) {

									arr = arr.substring(arr.indexOf("=") + 1);
								}
							}
						}
					}
				}
			}
		}

		return stringPair;
	}

	public static String getDcimPath() {
		return Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DCIM).getPath();
	}

	public synchronized static V2TagWithState parseTagWithState(String url) {
		V2TagWithState withState = new V2TagWithState();

		String uri = null;

		try {
			uri = URLDecoder.decode(url, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (uri != null && uri.startsWith("evmebex://entertag")) {

			try {
				String jsonStr = uri.substring(uri.lastIndexOf("result=")
						+ "result=".length());
				withState = JSON.parseObject(jsonStr, V2TagWithState.class);
			} catch (Exception e) {
				withState = new V2TagWithState();
			}
		}

		return withState;
	}

}
