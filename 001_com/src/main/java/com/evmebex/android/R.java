package com.evmebex.android;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.SystemMessage;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2UniqueData;
import com.evmebex.android.core.parse.entity.base.V2UniqueInfoAndMatchInfo;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.FeedCommentListService;
import com.evmebex.android.core.services.FeedCommentReportService;
import com.evmebex.android.core.services.FeedCommentService;
import com.evmebex.android.core.services.FeedDeleteService;
import com.evmebex.android.core.services.FeedDetailService;
import com.evmebex.android.core.services.FeedMessageListService;
import com.evmebex.android.core.services.FeedReportService;
import com.evmebex.android.core.services.FeedUnreadMessageService;
import com.evmebex.android.core.services.GetBindGameCharacterList;
import com.evmebex.android.core.services.GetUserInfoService;
import com.evmebex.android.core.services.ManagerMatchListService;
import com.evmebex.android.core.services.ManagerUniqueService;
import com.evmebex.android.core.services.MatchDataListService;
import com.evmebex.android.core.services.PossibleRecognizeService;
import com.evmebex.android.core.services.SettingChatReportService;
import com.evmebex.android.core.services.TagDetailService;
import com.evmebex.android.core.services.TopicFeedListService;
import com.evmebex.android.core.services.TopicHotListService;
import com.evmebex.android.core.services.UniqueDataService;
import com.evmebex.android.core.services.UploadManagerMatchService;
import com.evmebex.android.core.services.UploadManagerUniqueService;
import com.evmebex.android.core.services.entitys.FeedRedEntity;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.moments.entity.WebSpanEntity;
import com.evmebex.android.widget.ChatListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import unnamed.DatabaseHelper;
import unnamed.ExceptionBatch;
import unnamed.RightCache;
import unnamed.WebSpanClickListener;

public class R implements ChatListView.OnRefreshListener{
	// 网络数据的ServiceObject(handler)对象
	public static HashMap<String, BaseService> serviceMap;
	public static HashMap<String, BaseService> serviceMapById;
	/**
	 * 帖子详情
	 */
	public static FeedDetailService feedDetailService;
	/**
	 * 帖子删除
	 */
	public static FeedDeleteService feedDeleteService;
	/**
	 * 帖子举报
	 */
	public static FeedReportService feedReportService;
	/**
	 * 评论帖子列表
	 */
	public static FeedCommentListService feedCommentListService;
	/**
	 * 评论帖子
	 */
	public static FeedCommentService feedCommentService;
	/**
	 * 评论消息列表
	 */
	public static FeedMessageListService feedMessageListService;
	public static FeedUnreadMessageService feedUnreadMessageService;
	public static TopicHotListService topicHotListService;
	public static TopicFeedListService topicFeedListService;
	public static MatchDataListService matchDataListService;
	public static ManagerMatchListService managerMatchListService;
	public static UploadManagerMatchService uploadManagerMatchService;
	public static PossibleRecognizeService possibleRecognizeService;
	/**
	 * 聊天举报
	 */
	public static SettingChatReportService settingChatReportService;
	/**
	 * 帖子评论举报
	 */
	public static FeedCommentReportService feedCommentReportService;
	public static TagDetailService tagDetailService;
	public static UniqueDataService uniqueDataService;
	public static ManagerUniqueService managerUniqueService;
	/**
	 * 上传uniqueData
	 */
	public static UploadManagerUniqueService uploadManagerUniqueService;

	public static GetUserInfoService getUserInfoService;
	/**
	 * 查询角色信息
	 */
	public static GetBindGameCharacterList bindGameCharacterList;
	
	private final ChatActivity chatActivity;

	public R(ChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	public static boolean hasUnreadUniqueEvent() {
		boolean has = false;
		String uniqueDataListKey = "unique_data_list";
		CacheData cacheData = CacheManager.getInstance().getCache(uniqueDataListKey+MyApplication.getInstance().getUserId2());
		if(cacheData!=null && cacheData.getData()!=null){
			ArrayList<V2UniqueData> mUniqueDateList = (ArrayList<V2UniqueData>) cacheData.getData();
			if(mUniqueDateList!=null&& mUniqueDateList.size()>0){
				V2UniqueData data;
				int count = mUniqueDateList.size();
				for(int i =0;i<count;i++){
					data = mUniqueDateList.get(i);
					if(data!=null&&data.getItems()!=null&&data.getItems().size()>0){
						for(V2UniqueInfoAndMatchInfo item:data.getItems()){
							if(item!=null&&!StringUtils.isEmptyOrNull(item.getEvent())&&!RightCache.getInstance().contains(item.getEvent())){
								has = true;
								break;
							}
						}
						if(has){
							break;
						}
					}
				}
			}
		}
		return has;
	}


	// 取消GetBindGameCharacterList
	public static void cancelBindGameCharacterList() {
		if (bindGameCharacterList != null) {
			bindGameCharacterList.cancel();
			bindGameCharacterList = null;
		}
	}
	/**
	 * 增加一条新的系统通知
	 * 
	 * @param systemMessage
	 * @return
	 */
	public static int saveSystemMessage(SystemMessage systemMessage) {
		int hasNotReadSysmsg = 0;
		if (MyApplication.getInstance().getUserId2() != null
				|| systemMessage.getUser_id() != null) {

			if (!StringUtils.isEmptyOrNull(MyApplication.getInstance().getUserId2())
					&& (StringUtils.isEmptyOrNull(systemMessage.getUser_id())
					|| MyApplication.getInstance().getUserId2().equalsIgnoreCase(systemMessage.getUser_id()))) {
				ArrayList<SystemMessage> systemMessages = getSystemMessages();
				ArrayList<SystemMessage> systemNotices = new ArrayList<SystemMessage>();
				SystemMessage sysMessage;
				boolean isExists = false;
				if (systemMessages == null)
					systemMessages = new ArrayList<SystemMessage>();
				for (int i = 0; i < systemMessages.size(); i++) {
					sysMessage = systemMessages.get(i);
					if (systemMessage.getKey().equalsIgnoreCase(
							sysMessage.getKey())) {
						isExists = true;
						systemNotices.add(systemMessage);
					} else {
						systemNotices.add(sysMessage);
					}
				}

				if (isExists) {
					saveSystemMessages(systemNotices);
				} else {
					systemNotices.add(systemMessage);
					saveSystemMessages(systemNotices);
					hasNotReadSysmsg = 1;
				}
			} else if (!StringUtils.isEmptyOrNull(systemMessage.getUser_id())) {
				ArrayList<SystemMessage> systemMessages = loadSystemMessages(systemMessage
						.getUser_id());
				ArrayList<SystemMessage> systemNotices = new ArrayList<SystemMessage>();
				SystemMessage sysMessage;
				boolean isExists = false;
				if (systemMessages == null)
					systemMessages = new ArrayList<SystemMessage>();
				for (int i = 0; i < systemMessages.size(); i++) {
					sysMessage = systemMessages.get(i);
					if (systemMessage.getKey().equalsIgnoreCase(
							sysMessage.getKey())) {
						isExists = true;
						systemNotices.add(systemMessage);
					} else {
						systemNotices.add(sysMessage);
					}
				}

				if (isExists) {
					cacheSysMessageList(systemNotices,
							systemMessage.getUser_id());
				} else {
					systemNotices.add(systemMessage);
					cacheSysMessageList(systemNotices,
							systemMessage.getUser_id());
					hasNotReadSysmsg = 1;
				}
			}
		}
		return hasNotReadSysmsg;
	}

	/**
	 * 普通异常
	 * 
	 * @param context
	 * @param time
	 * @param msg
	 * @param type
	 * @param md5
	 */
	public synchronized static long saveException(Context context, long time,
			String msg, int type, String md5) {
		long row = -1;
		if (TextUtils.isEmpty(msg))
			return row;

		DatabaseHelper dh = DatabaseHelper.getInstance(context);
		ContentValues cv = new ContentValues();
		cv.put("exception_time", time);
		cv.put("exception_msg", msg.toString());
		cv.put("exception_level", type);
		cv.put("exception_md5", md5);
		row = dh.insert("table_exception", cv);
		return row;
	}

	/**
	 * 添加表情
	 */
	public synchronized static SpannableStringBuilder appendSmileWebText(
			Activity context, SpannableStringBuilder spannableStringBuilder,
			String message, ClickableSpan span) {
		if (StringUtils.isEmptyOrNull(message)) {
			spannableStringBuilder = new SpannableStringBuilder("");
			return spannableStringBuilder;
		}
		Spannable span1 = SmileUtils.getSmiledText(context, message);
		String str = new String(message);
		ArrayList<Integer> startIntegers = new ArrayList<Integer>();
		ArrayList<Integer> endIntegers = new ArrayList<Integer>();

		int indexTemp = 0;
		int indexWebTagStart = str.indexOf("<lyg-web>");

		if (indexWebTagStart == -1) {
			if (span != null) {
				span1.setSpan(span, 0, str.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			spannableStringBuilder.append(span1);
			return spannableStringBuilder;
		} else {
			while (indexWebTagStart != -1) {
				startIntegers.add(indexWebTagStart);
				indexTemp = indexWebTagStart + 1;
				indexWebTagStart = str.indexOf(
						"<lyg-web>", indexTemp);
			}
			int indexWebTagEnd = str.indexOf("</lyg-web>");

			if (indexWebTagEnd == -1) {
				if (span != null) {
					span1.setSpan(span, 0, str.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				spannableStringBuilder.append(span1);
				return spannableStringBuilder;
			} else {
				indexTemp = 0;
				while (indexWebTagEnd != -1) {
					endIntegers.add(indexWebTagEnd);
					indexTemp = indexWebTagEnd + 1;
					indexWebTagEnd = str.indexOf(
							"</lyg-web>", indexTemp);
				}
				if (startIntegers.size() != endIntegers.size()) {
					if (span != null) {
						span1.setSpan(span, 0, str.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					spannableStringBuilder.append(span1);
					return spannableStringBuilder;
				} else {
					if (startIntegers.get(0) != 0) {
						appendClickableSpan(
								str.substring(0, startIntegers.get(0)), span,
								spannableStringBuilder);
					}
					for (int i = 0; i < startIntegers.size(); i++) {
						String invStr = str.substring(startIntegers.get(i)
								+ "<lyg-web>".length(),
								endIntegers.get(i));
						if (!StringUtils.isEmptyOrNull(invStr)) {

							WebSpanEntity webspan = JSON.parseObject(invStr,
									WebSpanEntity.class);
							if (webspan != null
									&& !StringUtils.isEmptyOrNull(webspan
											.getUrl())
									&& !StringUtils.isEmptyOrNull(webspan
											.getValue())) {
								String contentStr = " " + webspan.getValue();
								SpannableString spanableInfo = new SpannableString(
										contentStr);
								ImageSpan span2 = new ImageSpan(context,
										2130837769);
								spanableInfo.setSpan(span2, 0, 1,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								spanableInfo
										.setSpan(
												new WebSpanClickListener(
														context,
														webspan.getUrl()),
												1,
												webspan.getValue().length() + 1,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								if (startIntegers.get(i) != 0) {
									spannableStringBuilder.append(" ");
								}
								spannableStringBuilder.append(spanableInfo);
								spannableStringBuilder.append(" ");
							}
						}
						if (i >= startIntegers.size() - 1) {
							appendClickableSpan(
									str.substring(endIntegers.get(i)
											+ "</lyg-web>"
													.length()), span,
									spannableStringBuilder);
						} else {
							appendClickableSpan(
									str.substring(
											endIntegers.get(i)
													+ "</lyg-web>"
															.length(),
											startIntegers.get(i + 1)), span,
									spannableStringBuilder);
						}
					}
					SmileUtils.addSmiles(context, spannableStringBuilder);
					return spannableStringBuilder;
				}
			}
		}
	}

	public synchronized static SpannableStringBuilder buildSmileWebText(
			Activity context, String message, ClickableSpan span) {
		SpannableStringBuilder spannableStringBuilder;

		if (StringUtils.isEmptyOrNull(message)) {
			spannableStringBuilder = new SpannableStringBuilder("");
			return spannableStringBuilder;
		}
		Spannable span1 = SmileUtils.getSmiledText(context, message);
		spannableStringBuilder = new SpannableStringBuilder();
		String str = new String(message);
		ArrayList<Integer> startIntegers = new ArrayList<Integer>();
		ArrayList<Integer> endIntegers = new ArrayList<Integer>();

		int indexTemp = 0;
		int indexWebTagStart = str.indexOf("<lyg-web>");

		if (indexWebTagStart == -1) {
			if (span != null) {
				span1.setSpan(span, 0, str.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			spannableStringBuilder.append(span1);
			return spannableStringBuilder;
		} else {
			while (indexWebTagStart != -1) {
				startIntegers.add(indexWebTagStart);
				indexTemp = indexWebTagStart + 1;
				indexWebTagStart = str.indexOf(
						"<lyg-web>", indexTemp);
			}
			int indexWebTagEnd = str.indexOf("</lyg-web>");

			if (indexWebTagEnd == -1) {
				if (span != null) {
					span1.setSpan(span, 0, str.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				spannableStringBuilder.append(span1);
				return spannableStringBuilder;
			} else {
				indexTemp = 0;
				while (indexWebTagEnd != -1) {
					endIntegers.add(indexWebTagEnd);
					indexTemp = indexWebTagEnd + 1;
					indexWebTagEnd = str.indexOf(
							"</lyg-web>", indexTemp);
				}
				if (startIntegers.size() != endIntegers.size()) {
					if (span != null) {
						span1.setSpan(span, 0, str.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					spannableStringBuilder.append(span1);
					return spannableStringBuilder;
				} else {
					if (startIntegers.get(0) != 0) {
						appendClickableSpan(
								str.substring(0, startIntegers.get(0)), span,
								spannableStringBuilder);
					}
					for (int i = 0; i < startIntegers.size(); i++) {
						String invStr = str.substring(startIntegers.get(i)
								+ "<lyg-web>".length(),
								endIntegers.get(i));
						if (!StringUtils.isEmptyOrNull(invStr)) {

							WebSpanEntity webspan = JSON.parseObject(invStr,
									WebSpanEntity.class);
							if (webspan != null
									&& !StringUtils.isEmptyOrNull(webspan
											.getUrl())
									&& !StringUtils.isEmptyOrNull(webspan
											.getValue())) {
								String contentStr = " " + webspan.getValue();
								SpannableString spanableInfo = new SpannableString(
										contentStr);
								ImageSpan span2 = new ImageSpan(context,
										2130837769);
								spanableInfo.setSpan(span2, 0, 1,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								spanableInfo
										.setSpan(
												new WebSpanClickListener(
														context,
														webspan.getUrl()),
												1,
												webspan.getValue().length() + 1,
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								if (startIntegers.get(i) != 0) {
									spannableStringBuilder.append(" ");
								}
								spannableStringBuilder.append(spanableInfo);
								spannableStringBuilder.append(" ");
							}
						}
						if (i >= startIntegers.size() - 1) {
							appendClickableSpan(
									str.substring(endIntegers.get(i)
											+ "</lyg-web>"
													.length()), span,
									spannableStringBuilder);
						} else {
							appendClickableSpan(
									str.substring(
											endIntegers.get(i)
													+ "</lyg-web>"
															.length(),
											startIntegers.get(i + 1)), span,
									spannableStringBuilder);
						}
					}
					SmileUtils.addSmiles(context, spannableStringBuilder);
					return spannableStringBuilder;
				}
			}
		}
	}

	public synchronized static FeedRedEntity getFeedRedEntity(int type) {
		String redKey = "friend_new_feed_v2";
		CacheData cacheData = CacheManager.getInstance().getCache(
				redKey+ type + MyApplication.getInstance().getUserId2());
		if (cacheData != null && cacheData.getData() != null) {
			if (cacheData.getData() instanceof FeedRedEntity) {
				FeedRedEntity entity = (FeedRedEntity) cacheData.getData();
				if (entity != null) {
					if (entity.getType() == type) {
						return entity;
					}
				}
			}
		}
		return null;
	}

	public static String getSplashFilePath(Context context, String url,
			boolean downloadWhenAppStarting) {
		if (StringUtils.isEmptyOrNull(url))
			return "";
		String splashDirStr = context.getFilesDir() + File.separator + "splash";
		File dir = new File(splashDirStr);
		if (!dir.exists())
			dir.mkdirs();

		String hash = hashOf(url);
		String splashFileStr = splashDirStr + File.separator + hash + ".file";
		boolean startupDownload = SettingUtil.readBoolean(context, hash, false);
		if (startupDownload == false) {
			// 删除
			File splashFile = new File(splashFileStr);
			if (splashFile.exists())
				splashFile.delete();
		}
		File splashFile = new File(splashFileStr);
		if (splashFile.exists() == false && downloadWhenAppStarting)
			return "";

		return splashFileStr;
	}

	/**
	 * 得到消息的摘要部分
	 * 
	 * @param message
	 * @return
	 */
	public synchronized static String getMessageSummary(EMMessage message) {
		String ctu = null;
		if (message == null) {
			ctu = "";
		} else {

			if (message.getChatType() == EMMessage.ChatType.Chat) {
				if (message.getType() == EMMessage.Type.TXT) {
					ctu = getMessageDigest(message);
				} else if (message.getType() == EMMessage.Type.IMAGE) {
					ctu = "[图片]";
				} else if (message.getType() == EMMessage.Type.VOICE) {
					ctu = "[语音]";
				} else if (message.getType() == EMMessage.Type.VIDEO) {
					ctu = "[视频]";
				} else {
					ctu = "[消息]";
				}
			} else {
				String lastMsgUser = "匿名狗";
				try {
					lastMsgUser = message.getStringAttribute("username");
				} catch (EaseMobException e) {
				}
				if (message.getType() == EMMessage.Type.TXT) {
					ctu = lastMsgUser + ":" + getMessageDigest(message);
				} else if (message.getType() == EMMessage.Type.IMAGE) {
					ctu = lastMsgUser + ":[图片]";
				} else if (message.getType() == EMMessage.Type.VOICE) {
					ctu = lastMsgUser + ":[语音]";
				} else if (message.getType() == EMMessage.Type.VIDEO) {
					ctu = lastMsgUser + ":[视频]";
				} else {
					ctu = lastMsgUser + ":[消息]";
				}
			}
		}
		return ctu;
	}

	/**
	 * 根据图片路径得到缩略图路径
	 * 
	 * @param imagePath
	 * @return
	 */
	public static String getThumbnailImagePath(String imagePath) {
		if (imagePath == null)
			return null;
		String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1,
				imagePath.length());
		String thumbPath = PathUtil.getInstance().getImagePath() + "/th"
				+ fileName;
		EMLog.d("msg", "thum image path:" + thumbPath);
		return thumbPath;
	}

	public synchronized static ArrayList<ExceptionBatch> loadExceptionBatches(
			Context context, String where, String[] args) {
		ArrayList<ExceptionBatch> batches = new ArrayList<ExceptionBatch>();
		ExceptionBatch batch = new ExceptionBatch();
		String sql = "";
		if (!TextUtils.isEmpty(where) && args != null && args.length > 0) {
			sql = " select " + "exception_md5" + ", " + "exception_level"
					+ ", " + "exception_time" + ", " + "exception_msg" + ", "
					+ "sum(" + "exception_counts" + ")" + " from "
					+ "table_exception" + " where " + where + " group by "
					+ "exception_md5" + " having max(" + "_id" + ")";
		} else {
			sql = " select " + "exception_md5" + ", " + "exception_level"
					+ ", " + "exception_time" + ", " + "exception_msg" + ", "
					+ "sum(" + "exception_counts" + ")" + " from "
					+ "table_exception" + " group by " + "exception_md5"
					+ " having max(" + "_id" + ")";
		}
		DatabaseHelper dh = DatabaseHelper.getInstance(context);
		Cursor cursor = dh.rawQuery(sql, args);
		while (cursor != null && cursor.moveToNext()) {
			String md5 = cursor.getString(0);
			batch.md5s.add(md5);
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("type", cursor.getInt(1));
			item.put("errat", cursor.getLong(2));
			String msg = Base64.encodeToString(cursor.getString(3).getBytes(),
					Base64.NO_WRAP);
			item.put("msg", msg);
			item.put("times", cursor.getInt(4));
			batch.maps.add(item);
			// 每50条分一批
			if (batch.md5s.size() == 50) {
				batches.add(batch);
				batch = new ExceptionBatch();
			}
		}
		cursor.close();
		if (batch.md5s.size() != 0)
			batches.add(batch);
		return batches;
	}

	/**
	 * 如果level为null，返回表里所有异常记录
	 * 
	 * @param context
	 * @param level
	 * @return
	 */
	public synchronized static ArrayList<ExceptionBatch> loadExceptionBatches(
			Context context, String[] level) {
		String condition = null;
		String[] args = null;
		if (level != null && level.length > 0) {
			condition = "exception_level" + " = ?";
			args = level;
		}
		long count = -1;
		DatabaseHelper dh1 = DatabaseHelper.getInstance(context);
		count = dh1.count("table_exception");
		return count > 0 ? loadExceptionBatches(context, condition, args)
				: new ArrayList<ExceptionBatch>();
	}

	/**
	 * 更新系统通知
	 * 
	 * @param systemMessage
	 * @return
	 */
	public synchronized static ArrayList<SystemMessage> updateSystemMessage(
			SystemMessage systemMessage, String userId) {
		ArrayList<SystemMessage> systemMessages = getSystemMessages();
		ArrayList<SystemMessage> systemNotices;
		if (systemMessages == null) {
			systemNotices = new ArrayList<SystemMessage>();
		} else {
			systemNotices = new ArrayList<SystemMessage>();
			SystemMessage sysMessage;
			for (int i = 0; i < systemMessages.size(); i++) {
				sysMessage = systemMessages.get(i);
				if (systemMessage.getKey().equalsIgnoreCase(
						sysMessage.getKey())) {
					if (!StringUtils.isEmptyOrNull(null)) {
						systemMessage.setKey(null);
					}
					systemMessage.setIsReaded(true);
					systemNotices.add(systemMessage);
				} else {
					systemNotices.add(systemMessages.get(i));
				}
			}
			saveSystemMessages(systemNotices);
		}

		return systemNotices;
	}

	/**
	 * 返回没有封装网络请求参数的map
	 * 
	 * @param context
	 * @return
	 */
	public static Map<String, String> buildRecordParams(Context context) {
		Map<String, String> params = new HashMap<String, String>();

		MyApplication myApp_ = MyApplication.getInstance();
		String userID = myApp_.getUserId2();
		if (!StringUtils.isEmptyOrNull(userID))
			params.put("user_id", userID);
		params.put("channel", myApp_.getChannel());
		// 秒级
		params.put("record_time", String.valueOf(System.currentTimeMillis()
				/ (1000)));
		params.put("version", SysUtils.getVersion(context));
		params.put("platform", "2");

		return params;
	}
	
	/**
	 * Scans media
	 * @param activity
	 */
	public synchronized static void scanDcimDirectory(Activity activity) {

		MediaScannerConnection.scanFile(activity,
				new String[] { Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_DCIM).getPath() }, null, null);
	}
}
