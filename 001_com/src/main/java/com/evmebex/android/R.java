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
import com.alibaba.fastjson.JSONException;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.onekeyshare.OnShareCallback;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.FeedLikeService;
import com.evmebex.android.core.services.ServiceManager;
import java.util.HashSet;
import java.util.Set;
import unnamed.MatchDataResultCallback;
import unnamed.UploadMatchManagerResultCallback;
import unnamed.JPushTagsCallback;
import unnamed.CopyShareUrlListener;
import unnamed.ShareSelectListener;
import unnamed.MomentShareListener;
import unnamed.CustomShareListener;
import unnamed.ShareSelectNewTaskListener;
import unnamed.MomentNewTaskListener;
import unnamed.CustomShareGatedListener;
import unnamed.CopyShareUrlActivityListener;
import unnamed.ShareSelectActivityListener;
import unnamed.MomentShareActivityListener;
import unnamed.CustomShareActivityListener;
import unnamed.CopyShareUrlAltListener;
import android.view.View;
import com.easemob.chat.EMContactManager;
import com.evmebex.android.common.entity.H5LoadedEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.FeedUnlikeService;
import com.evmebex.android.core.services.FriendSyncBlacksService;
import com.evmebex.android.core.services.ProfileDetailService;
import com.evmebex.android.core.services.entitys.FeedMessageEntity;
import com.evmebex.android.core.services.entitys.FeedUnreadMessageEntity;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import unnamed.DiscardingRequestCallback;
import unnamed.BindGameCallback;
import unnamed.StringPair;
import unnamed.UserInfoRefreshCallback;
import unnamed.UploadUniqueManagerCallback;
import unnamed.ViewAnimationHelper;
import com.evmebex.android.bindcharacter.entity.BindGameEntity;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.core.services.entitys.MatchDataEntity;
import java.util.Iterator;
import unnamed.RightButtonInfo;
import unnamed.StringQuad;
import unnamed.ChatRefreshListener;

public class R implements ChatListView.OnRefreshListener, ChatListView.Callback, ChatListView.Listener {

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
					AppUtils.cacheSysMessageList(systemNotices,
							systemMessage.getUser_id());
				} else {
					systemNotices.add(systemMessage);
					AppUtils.cacheSysMessageList(systemNotices,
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
				// Tags out of order (an end before its start or after the next start) are shown as
				// plain text, like tags without a match.
				boolean tagsInOrder = true;
				for (int i = 0; i < startIntegers.size() && i < endIntegers.size(); i++) {
					tagsInOrder &= startIntegers.get(i) < endIntegers.get(i)
							&& (i + 1 >= startIntegers.size() || endIntegers.get(i) < startIntegers.get(i + 1));
				}
				if (startIntegers.size() != endIntegers.size() || !tagsInOrder) {
					if (span != null) {
						span1.setSpan(span, 0, str.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					spannableStringBuilder.append(span1);
					return spannableStringBuilder;
				} else {
					if (startIntegers.get(0) != 0) {
						AppUtils.appendClickableSpan(
								str.substring(0, startIntegers.get(0)), span,
								spannableStringBuilder);
					}
					for (int i = 0; i < startIntegers.size(); i++) {
						String invStr = str.substring(startIntegers.get(i)
								+ "<lyg-web>".length(),
								endIntegers.get(i));
						if (!StringUtils.isEmptyOrNull(invStr)) {

							WebSpanEntity webspan = null;
							try {
								webspan = JSON.parseObject(invStr,
										WebSpanEntity.class);
							} catch (JSONException e) {
								// A payload that is no JSON object is dropped like one without a link.
							}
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
							AppUtils.appendClickableSpan(
									str.substring(endIntegers.get(i)
											+ "</lyg-web>"
													.length()), span,
									spannableStringBuilder);
						} else {
							AppUtils.appendClickableSpan(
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
				// Tags out of order (an end before its start or after the next start) are shown as
				// plain text, like tags without a match.
				boolean tagsInOrder = true;
				for (int i = 0; i < startIntegers.size() && i < endIntegers.size(); i++) {
					tagsInOrder &= startIntegers.get(i) < endIntegers.get(i)
							&& (i + 1 >= startIntegers.size() || endIntegers.get(i) < startIntegers.get(i + 1));
				}
				if (startIntegers.size() != endIntegers.size() || !tagsInOrder) {
					if (span != null) {
						span1.setSpan(span, 0, str.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					spannableStringBuilder.append(span1);
					return spannableStringBuilder;
				} else {
					if (startIntegers.get(0) != 0) {
						AppUtils.appendClickableSpan(
								str.substring(0, startIntegers.get(0)), span,
								spannableStringBuilder);
					}
					for (int i = 0; i < startIntegers.size(); i++) {
						String invStr = str.substring(startIntegers.get(i)
								+ "<lyg-web>".length(),
								endIntegers.get(i));
						if (!StringUtils.isEmptyOrNull(invStr)) {

							WebSpanEntity webspan = null;
							try {
								webspan = JSON.parseObject(invStr,
										WebSpanEntity.class);
							} catch (JSONException e) {
								// A payload that is no JSON object is dropped like one without a link.
							}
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
							AppUtils.appendClickableSpan(
									str.substring(endIntegers.get(i)
											+ "</lyg-web>"
													.length()), span,
									spannableStringBuilder);
						} else {
							AppUtils.appendClickableSpan(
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
					ctu = AppUtils.getMessageDigest(message);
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
					ctu = lastMsgUser + ":" + AppUtils.getMessageDigest(message);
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

	public static void shareFromActivity(final Activity activity, final ShareEntity share, String platform, OnShareCallback shareCallback) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(share.getTitle());
        oks.setTitleUrl(share.getShare_url());
        oks.setText(share.getShare_content());
        oks.setJsParam(share.getJsParam());
        oks.setType(share.getType());
        oks.setQQMode(share.getQq());
        oks.setQZoneMode(share.getQZone());
        oks.setWechat_MomentsMode(share.getWechat_moments());
        oks.setWechatMode(share.getWechat());
        oks.setWeiboMode(share.getWeibo());
        oks.setImageUrl(share.getImageurl());
        oks.setUrl(share.getShare_url());
        oks.setSite("示例社区");
        // 分享内容的网站地址
        oks.setSiteUrl("www.share-site.example");
        // 是否直接分享
        oks.setSilent(false);
        // 设置主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setImageUrl_sina(share.getImageurl_sina());
        oks.setTitle_sina(share.getTitle_sina());
        oks.setShareContent_sina(share.getShare_content_sina());
        oks.setShareUrl_sina(share.getShare_url_sina());
        oks.setJsParam_sina(share.getJsParam_sina());
        oks.setImageUrl_qq(share.getImageurl_qq());
        oks.setTitle_qq(share.getTitle_qq());
        oks.setShareContent_qq(share.getShare_content_qq());
        oks.setShareUrl_qq(share.getShare_url_qq());
        oks.setJsParam_qq(share.getJsParam_qq());
        oks.setImageUrl_qzone(share.getImageurl_qzone());
        oks.setTitle_qzone(share.getTitle_qzone());
        oks.setShareContent_qzone(share.getShare_content_qzone());
        oks.setShareUrl_qzone(share.getShare_url_qzone());
        oks.setJsParam_qzone(share.getJsParam_qzone());
        oks.setImageUrl_wechat(share.getImageurl_wechat());
        oks.setTitle_wechat(share.getTitle_wechat());
        oks.setShareContent_wechat(share.getShare_content_wechat());
        oks.setShareUrl_wechat(share.getShare_url_wechat());
        oks.setJsParam_wechat(share.getJsParam_wechat());
        oks.setImageUrl_moments(share.getImageurl_moments());
        oks.setTitle_moments(share.getTitle_moments());
        oks.setShareContent_moments(share.getShare_content_moments());
        oks.setShareUrl_moments(share.getShare_url_moments());
        oks.setJsParam_moments(share.getJsParam_moments());
        oks.setImageUrl_yuanzi(share.getImageurl_yuanzi());
        oks.setTitle_yuanzi(share.getTitle_yuanzi());
        oks.setShareContent_yuanzi(share.getShare_content_yuanzi());
        oks.setShareUrl_yuanzi(share.getShare_url_yuanzi());
        oks.setJsParam_yuanzi(share.getJsParam_yuanzi());

        oks.setImageUrl_chat(share.getImageurl_chat());
        oks.setTitle_chat(share.getTitle_chat());
        oks.setShareContent_chat(share.getShare_content_chat());
        oks.setShareUrl_chat(share.getShare_url_chat());
        oks.setJsParam_chat(share.getJsParam_chat());
        //设置有回调的分享
        oks.setShareCallback(shareCallback);
        if(platform!=null){
            oks.setPlatform(platform);
        }
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        //添加复制链接按钮
        Bitmap enableLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.btn_copy_normal);
        oks.setCustomerLogo(enableLogo, enableLogo,
                activity.getResources().getString(R.string.share_copy_url),
                new CopyShareUrlActivityListener(activity,share));

        Bitmap enableLogo2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.btn_friend_normal);
        //添加分享给好友按钮
        oks.setCustomerLogo(0,enableLogo2, enableLogo2,
                activity.getResources().getString(R.string.share_select_name),
                new ShareSelectActivityListener(activity,share));

        Bitmap enableLogo3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.btn_moments_normal);
        //添加分享到朋友圈
        oks.setCustomerLogo(1,enableLogo3, enableLogo3,
                activity.getResources().getString(R.string.share_moment),
                new MomentShareActivityListener(activity,share));

        if (!StringUtils.isEmptyOrNull(share.getCustomLogo()) && !StringUtils.isEmptyOrNull(share.getCustomTitle()) && !StringUtils.isEmptyOrNull(share.getCustomUrl())) {
            CustomShareActivityListener l = new CustomShareActivityListener(activity,share);
            oks.setCustomerLogo(2,share.getCustomLogo(), share.getCustomTitle(),l);
        }
        // 启动分享GUI
        oks.show(activity);
    }

	public static void setJPushVersionTag(final Context context, final TagAliasCallback tagAliasCallback){

        final Set<String> tags = new HashSet<String>();
        String version = SysUtils.getVersion(context);
        if (version !=null && !version.equalsIgnoreCase("")) {
            tags.add(version.replace('.', '_'));
        }
        String userId = MyApplication.getInstance().getUserId2();
        requestBindGameCharacters(context, new JPushTagsCallback(tags, context, tagAliasCallback));
    }

	public static void shareEntity(final Context context, final ShareEntity share, String platform) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(share.getTitle());
        oks.setTitleUrl(share.getShare_url());
        oks.setText(share.getShare_content());
        oks.setType(share.getType());
        oks.setQQMode(share.getQq());
        oks.setQZoneMode(share.getQZone());
        oks.setWechat_MomentsMode(share.getWechat_moments());
        oks.setWechatMode(share.getWechat());
        oks.setWeiboMode(share.getWeibo());
        oks.setImageUrl(share.getImageurl());
        oks.setUrl(share.getShare_url());
        oks.setSite("示例社区");
        // 分享内容的网站地址
        oks.setSiteUrl("www.share-site.example");
        // 是否直接分享
        oks.setSilent(false);
        // 设置主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setImageUrl_sina(share.getImageurl_sina());
        oks.setTitle_sina(share.getTitle_sina());
        oks.setShareContent_sina(share.getShare_content_sina());
        oks.setShareUrl_sina(share.getShare_url_sina());
        oks.setImageUrl_qq(share.getImageurl_qq());
        oks.setTitle_qq(share.getTitle_qq());
        oks.setShareContent_qq(share.getShare_content_qq());
        oks.setShareUrl_qq(share.getShare_url_qq());
        oks.setImageUrl_qzone(share.getImageurl_qzone());
        oks.setTitle_qzone(share.getTitle_qzone());
        oks.setShareContent_qzone(share.getShare_content_qzone());
        oks.setShareUrl_qzone(share.getShare_url_qzone());
        oks.setImageUrl_wechat(share.getImageurl_wechat());
        oks.setTitle_wechat(share.getTitle_wechat());
        oks.setShareContent_wechat(share.getShare_content_wechat());
        oks.setShareUrl_wechat(share.getShare_url_wechat());
        oks.setImageUrl_moments(share.getImageurl_moments());
        oks.setTitle_moments(share.getTitle_moments());
        oks.setShareContent_moments(share.getShare_content_moments());
        oks.setShareUrl_moments(share.getShare_url_moments());
        oks.setImageUrl_yuanzi(share.getImageurl_yuanzi());
        oks.setTitle_yuanzi(share.getTitle_yuanzi());
        oks.setShareContent_yuanzi(share.getShare_content_yuanzi());
        oks.setShareUrl_yuanzi(share.getShare_url_yuanzi());
        oks.setImageUrl_chat(share.getImageurl_chat());
        oks.setTitle_chat(share.getTitle_chat());
        oks.setShareContent_chat(share.getShare_content_chat());
        oks.setShareUrl_chat(share.getShare_url_chat());
        if(platform!=null){
            oks.setPlatform(platform);
        }
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        //添加复制链接按钮
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_copy_normal);
        oks.setCustomerLogo(enableLogo, enableLogo,
                context.getResources().getString(R.string.share_copy_url),
                new CopyShareUrlListener(context,share));

        Bitmap enableLogo2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_friend_normal);
        oks.setCustomerLogo(0, enableLogo2, enableLogo2,
                context.getResources().getString(R.string.share_select_name),
                new ShareSelectNewTaskListener(context, share));

        Bitmap enableLogo3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_moments_normal);
        //添加分享到朋友圈
        oks.setCustomerLogo(1, enableLogo3, enableLogo3,
                context.getResources().getString(R.string.share_moment),
                new MomentNewTaskListener(context,share));
        if(!StringUtils.isEmptyOrNull(share.getCustomLogo()) && !StringUtils.isEmptyOrNull(share.getCustomTitle()) && !StringUtils.isEmptyOrNull(share.getCustomUrl())){
            CustomShareGatedListener l = new CustomShareGatedListener(context, share);
            oks.setCustomerLogo(2, share.getCustomLogo(), share.getCustomTitle(),l);
        }
        // 启动分享GUI
        oks.show(context);
    }

	public static void shareEntityWithCallback(final Context context, final ShareEntity share, String platform, OnShareCallback callback) {
        OnekeyShare oks = new OnekeyShare();

        oks.setTitle(share.getTitle());
        oks.setTitleUrl(share.getShare_url());
        oks.setText(share.getShare_content());
        oks.setJsParam(share.getJsParam());
        oks.setType(share.getType());
        oks.setQQMode(share.getQq());
        oks.setQZoneMode(share.getQZone());
        oks.setWechat_MomentsMode(share.getWechat_moments());
        oks.setWechatMode(share.getWechat());
        oks.setWeiboMode(share.getWeibo());
        oks.setImageUrl(share.getImageurl());
        oks.setUrl(share.getShare_url());
        oks.setSite("示例社区");
        // 分享内容的网站地址
        oks.setSiteUrl("www.share-site.example");
        // 是否直接分享
        oks.setSilent(false);
        // 设置主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setImageUrl_sina(share.getImageurl_sina());
        oks.setTitle_sina(share.getTitle_sina());
        oks.setShareContent_sina(share.getShare_content_sina());
        oks.setShareUrl_sina(share.getShare_url_sina());
        oks.setJsParam_sina(share.getJsParam_sina());
        oks.setImageUrl_qq(share.getImageurl_qq());
        oks.setTitle_qq(share.getTitle_qq());
        oks.setShareContent_qq(share.getShare_content_qq());
        oks.setShareUrl_qq(share.getShare_url_qq());
        oks.setJsParam_qq(share.getJsParam_qq());
        oks.setImageUrl_qzone(share.getImageurl_qzone());
        oks.setTitle_qzone(share.getTitle_qzone());
        oks.setShareContent_qzone(share.getShare_content_qzone());
        oks.setShareUrl_qzone(share.getShare_url_qzone());
        oks.setJsParam_qzone(share.getJsParam_qzone());
        oks.setImageUrl_wechat(share.getImageurl_wechat());
        oks.setTitle_wechat(share.getTitle_wechat());
        oks.setShareContent_wechat(share.getShare_content_wechat());
        oks.setShareUrl_wechat(share.getShare_url_wechat());
        oks.setJsParam_wechat(share.getJsParam_wechat());
        oks.setImageUrl_moments(share.getImageurl_moments());
        oks.setTitle_moments(share.getTitle_moments());
        oks.setShareContent_moments(share.getShare_content_moments());
        oks.setShareUrl_moments(share.getShare_url_moments());
        oks.setJsParam_moments(share.getJsParam_moments());
        oks.setImageUrl_yuanzi(share.getImageurl_yuanzi());
        oks.setTitle_yuanzi(share.getTitle_yuanzi());
        oks.setShareContent_yuanzi(share.getShare_content_yuanzi());
        oks.setShareUrl_yuanzi(share.getShare_url_yuanzi());
        oks.setJsParam_yuanzi(share.getJsParam_yuanzi());
        oks.setImageUrl_chat(share.getImageurl_chat());
        oks.setTitle_chat(share.getTitle_chat());
        oks.setShareContent_chat(share.getShare_content_chat());
        oks.setShareUrl_chat(share.getShare_url_chat());
        oks.setJsParam_chat(share.getJsParam_chat());
        //设置有回调的分享
        oks.setShareCallback(callback);
        if(platform!=null){
            oks.setPlatform(platform);
        }
        // 令编辑页面显示为Dialog模式
        oks.setDialogMode();

        //添加复制链接按钮
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_copy_normal);
        oks.setCustomerLogo(enableLogo, enableLogo,
                context.getResources().getString(R.string.share_copy_url),
                new CopyShareUrlAltListener(context,share));

        Bitmap enableLogo2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_friend_normal);
        oks.setCustomerLogo(0, enableLogo2, enableLogo2,
                context.getResources().getString(R.string.share_select_name),
                new ShareSelectListener(context, share));

        Bitmap enableLogo3 = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_moments_normal);
        //添加分享到朋友圈
        oks.setCustomerLogo(1, enableLogo3, enableLogo3,
                context.getResources().getString(R.string.share_moment),
                new MomentShareListener(context,share));
        if (!StringUtils.isEmptyOrNull(share.getCustomLogo()) && !StringUtils.isEmptyOrNull(share.getCustomTitle()) && !StringUtils.isEmptyOrNull(share.getCustomUrl())) {
            CustomShareListener l = new CustomShareListener(context, share);
            oks.setCustomerLogo(2, share.getCustomLogo(), share.getCustomTitle(), l);
        }
        // 启动分享GUI
        oks.show(context);
    }

	/**
     * 匹配数据管理
     */
    public static void loadMatchDataList(Context context, ICacheCallback iCacheCallback){
        CacheData cacheData = CacheManager.getInstance().getCache("match_data_list" + MyApplication.getInstance().getUserId2());
        if(cacheData!=null){
            if(cacheData.isValid()){
                iCacheCallback.result(cacheData.getData(), true, new IVolleyRequestResult.ErrorMessage());
            }else{
                iCacheCallback.result(cacheData.getData(), false, new IVolleyRequestResult.ErrorMessage());
            }
        }

        cancelMatchDataList();
        matchDataListService = new MatchDataListService(context);
        String userId = MyApplication.getInstance().getUserId2();
        String userKey = MyApplication.getInstance().getUserKey();
        matchDataListService.setParams(userId, userKey);
        matchDataListService.setCallback(new MatchDataResultCallback(iCacheCallback));
        ServiceManager.getInstance(context).addRequest(matchDataListService);
    }

	public static void uploadMatch(Context context, String cmd, int remove_user_id, ICacheCallback iCacheCallback){
        CacheData cacheData = CacheManager.getInstance().getCache("upload_match_manager" + MyApplication.getInstance().getUserId2());
        if(cacheData!=null){
            if(cacheData.isValid()){
                iCacheCallback.result(cacheData.getData(), true, new IVolleyRequestResult.ErrorMessage());
            }else{
                iCacheCallback.result(cacheData.getData(), false, new IVolleyRequestResult.ErrorMessage());
            }
        }
        if(context!=null){
            if(uploadManagerMatchService!=null){
                uploadManagerMatchService.cancel();
                uploadManagerMatchService = null;
            }
            uploadManagerMatchService = new UploadManagerMatchService(context);
            String userId = MyApplication.getInstance().getUserId2();
            String userKey = MyApplication.getInstance().getUserKey();
            uploadManagerMatchService.setParams(userId, userKey, cmd, remove_user_id);
            uploadManagerMatchService.setCallback(new UploadMatchManagerResultCallback(iCacheCallback));
            ServiceManager.getInstance(context).addRequest(uploadManagerMatchService);
        }
    }

	public static void likeFeed(Context context, String feed_id, IVolleyRequestResult callBack) {
        cancelServiceByKey(feed_id);
        cancelUnlikeByKey(feed_id);
        FeedLikeService feedLikeService = new FeedLikeService(context);
        String userId = MyApplication.getInstance().getUserId2();
        String userKey = MyApplication.getInstance().getUserKey();
        feedLikeService.setParams(userId, userKey, feed_id);
        feedLikeService.setCallback(callBack);
        if(serviceMap==null){
            serviceMap = new HashMap<String,BaseService>();
        }
        serviceMap.put(feed_id,feedLikeService);
        ServiceManager.getInstance(context).addRequest(feedLikeService);
    }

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
		service.setCallback(new DiscardingRequestCallback());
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
		service.buildProfileParams(MyApplication.getInstance().getUserId2(),
				MyApplication.getInstance().getUserKey());
		service.setCallback(new UserInfoRefreshCallback());
		ServiceManager.getInstance(context).addRequest(service);
	}

	public static void requestBindGameCharacters(Context context,
			ICacheCallback callback) {
		if (callback != null) {
			cancelBindGameCharacterList();
			bindGameCharacterList = new GetBindGameCharacterList(context);
			bindGameCharacterList.setBindListParams(MyApplication.getInstance()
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
				String jsonStr = uri.substring(uri.indexOf("params=")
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
				String jsonStr = uri.substring(uri.indexOf("result=")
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
				String jsonStr = uri.substring(uri.indexOf("result=")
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
				String jsonStr = uri.substring(uri.indexOf("result=")
						+ "result=".length());
				withState = JSON.parseObject(jsonStr, V2TagWithState.class);
			} catch (Exception e) {
				withState = new V2TagWithState();
			}
		}

		return withState;
	}

	/**
     * 是否存在未处理的事件
     */
    public static boolean hasUnhandledMatchEvent(){
    	String uId = MyApplication.getInstance().getUserId2();
    	CacheData cacheData = CacheManager.getInstance().getCache("match_data_list"+uId);
    	if(cacheData != null && cacheData.getData() != null){
    		MatchDataEntity data = (MatchDataEntity) cacheData.getData();
    		if(data!=null && data.getItems() != null && data.getItems().size()>0 ){
    			ArrayList<V2UniqueData> items = data.getItems();
    			for (int i = 0, size = items.size(); i < size; i++) {
    				V2UniqueData uniqueData = items.get(i);
    				if(uniqueData != null){
    					ArrayList<V2UniqueInfoAndMatchInfo> matchInfos = uniqueData.getItems();
    					if(matchInfos != null){
    						for (int j = 0, childSize = matchInfos.size(); j < childSize; j++) {
    							V2UniqueInfoAndMatchInfo matchInfo = matchInfos.get(j);
    							if(matchInfo != null && !StringUtils.isEmptyOrNull(matchInfo.getEvent()) && !RightCache.getInstance().contains(matchInfo.getEvent())){
    								return true;
    							}
    						}
    					}
    				}
    			}
    		}
    	}
    	return false;
    }

	public static void cancelMatchDataList() {
    	if (matchDataListService != null) {
    		matchDataListService.cancel();
    		matchDataListService = null;
    	}
    }

	public static void cancelManagerMatchList() {
    	if (managerMatchListService != null) {
    		managerMatchListService.cancel();
    		managerMatchListService = null;
    	}
    }

	public static void cancelSettingChatReport() {
    	if (settingChatReportService != null) {
    		settingChatReportService.cancel();
    		settingChatReportService = null;
    	}
    }

	public static void cancelTagDetail() {
    	if (tagDetailService != null) {
    		tagDetailService.cancel();
    		tagDetailService = null;
    	}
    }

	public static void cancelUniqueData() {
    	if (uniqueDataService != null) {
    		uniqueDataService.cancel();
    		uniqueDataService = null;
    	}
    }

	/**
     * 解析关注的动态链接
     * @param link 链接
     */
    public static synchronized V2FeedInfo parseFeedLink(String link){
        String result=null;
        V2FeedInfo feedInfo = null;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null
                && result.startsWith("evmebex://enterfeed")) {
            try {
                String feedInfoStr = result.substring(result.indexOf("result=")+"result=".length());
                feedInfo = JSON.parseObject(feedInfoStr, V2FeedInfo.class);
            } catch (Exception e) {
                feedInfo = new V2FeedInfo();
            }
        }else{
            feedInfo = new V2FeedInfo();
        }
        return feedInfo;
    }

	/**
     * 解析开启话题链接
     * @param link 链接
     */
    public static synchronized int parseTopicId(String link){
        String result=null;
        int topicId = -1;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null
                && result.startsWith("evmebex://participateTopic")) {
            try {
                String topicStr = result.substring(result.lastIndexOf("id=")+"id=".length());
                if(!StringUtils.isEmptyOrNull(topicStr)){
                	topicId = Integer.parseInt(topicStr);
                }
            } catch (Exception e) {
            }
        }
        return topicId;
    }

	/**
     * 解析绑定角色列表链接
     * @param link 链接
     */
    public static synchronized BindGameEntity parseBindGame(String link){
        String result=null;
        BindGameEntity bindGameEntity = null;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null
                && result.startsWith("evmebex://bindGame")) {
            try {
                String feedStr = result.substring(result.indexOf("result=")+"result=".length());
                bindGameEntity = JSON.parseObject(feedStr, BindGameEntity.class);
            } catch (Exception e) {
                bindGameEntity = new BindGameEntity();
            }
        }else{
        	bindGameEntity = new BindGameEntity();
        }
        return bindGameEntity;
    }

	/**
     * 解析右部按钮事件链接
     * @param link 链接
     */
    public static synchronized RightButtonInfo parseRightButtonEvent(String link){        
        RightButtonInfo info = new RightButtonInfo();       
        String result=null;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null && result.startsWith("evmebex://rightButtonEvent")) {
            
                String infoStr = result.substring(result.indexOf("?")+1);
                if(infoStr != null && !infoStr.equalsIgnoreCase("")){
                    String[] infoStrs = infoStr.split("&&");
                    if(infoStrs != null && infoStrs.length > 0){
                        for(int i=0;i<infoStrs.length;i++){
                            if(infoStrs[i] != null && !infoStrs[i].equalsIgnoreCase("")){
                                if(infoStrs[i].startsWith("title")){
                                    info.title = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                                if(infoStrs[i].startsWith("buttonTitle")){
                                    info.buttonTitle = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                                if(infoStrs[i].startsWith("showIcon")){
                                    info.showIcon = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);                                    
                                }
                                if(infoStrs[i].startsWith("buttonImageUrl")){
                                    info.buttonImageUrl = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1); 
                                }                             
                                
                                if(infoStrs[i].startsWith("loadCurrentWindow")){
                                    info.loadCurrentWindow = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                } else if(infoStrs[i].startsWith("url")){
                                    info.url = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                } else if(infoStrs[i].startsWith("ext")){
                                    String ext = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                            }
                        }
                    }
                    
                }
            
        }
        return info;
    }

	/**
     * 解析多按钮事件链接
     * @param link 链接
     */
    public static synchronized RightButtonInfo parseMultiButtonEvent(String link){        
        RightButtonInfo info = new RightButtonInfo();       
        String result=null;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null && result.startsWith("evmebex://multiButtonEvent")) {
            
                String infoStr = result.substring(result.indexOf("?")+1);
                if(infoStr != null && !infoStr.equalsIgnoreCase("")){
                    String[] infoStrs = infoStr.split("&&");
                    if(infoStrs != null && infoStrs.length > 0){
                        for(int i=0;i<infoStrs.length;i++){
                            if(infoStrs[i] != null && !infoStrs[i].equalsIgnoreCase("")){
                                if(infoStrs[i].startsWith("title")){
                                    info.title = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                                if(infoStrs[i].startsWith("buttonTitle")){
                                    info.buttonTitle = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                                if(infoStrs[i].startsWith("showIcon")){
                                    info.showIcon = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);                                    
                                }
                                if(infoStrs[i].startsWith("buttonImageUrl")){
                                    info.buttonImageUrl = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1); 
                                }                             
                                
                                if(infoStrs[i].startsWith("loadCurrentWindow")){
                                    info.loadCurrentWindow = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                } else if(infoStrs[i].startsWith("url")){
                                    info.url = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                } else if(infoStrs[i].startsWith("ext")){
                                    String ext = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                            }
                        }
                    }
                    
                }
            
        }
        return info;
    }

	/**
     * 解析分享链接
     * @param link 链接
     */
    public static synchronized ShareEntity parseShareLink(String link){
        
        ShareEntity share = new ShareEntity();
        String result=null;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null && (result.startsWith("evmebex://share") || result.startsWith("evmebex://showShare"))) {
            
                String infoStr = result.substring(result.indexOf("?")+1);
                if(infoStr != null && !infoStr.equalsIgnoreCase("")){
                    String[] infoStrs = infoStr.split("&&");
                    if(infoStrs != null && infoStrs.length > 0){
                        for(int i=0;i<infoStrs.length;i++){
                            if(infoStrs[i] != null && !infoStrs[i].equalsIgnoreCase("")){
                                if(infoStrs[i].startsWith("title_qq")){
                                    share.setTitle_qq(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_qq")){
                                	 share.setShare_url_qq(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_qq")){
                                	share.setShare_content_qq(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_qq")){
                                	share.setImageurl_qq(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_qq")){
                                	share.setJsParam_qq(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                } else if(infoStrs[i].startsWith("title_qzone")){
                                        share.setTitle_qzone(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_qzone")){
               	                        share.setShare_url_qzone(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_qzone")){
            	                        share.setShare_content_qzone(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_qzone")){
                                	 share.setImageurl_qzone(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_qzone")){
                                	 share.setJsParam_qzone(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("title_wechat")){
                               	     share.setTitle_wechat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_wechat")){
               	                     share.setShare_url_wechat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_wechat")){
            	                     share.setShare_content_wechat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_wechat")){
                                	 share.setImageurl_wechat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_wechat")){
                                	 share.setJsParam_wechat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("title_moments")){
                              	     share.setTitle_moments(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_moments")){
               	                     share.setShare_url_moments(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_moments")){
            	                     share.setShare_content_moments(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_moments")){
                                	 share.setImageurl_moments(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_moments")){
                                	 share.setJsParam_moments(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }
                                else if(infoStrs[i].startsWith("title_sina")){
                              	     share.setTitle_sina(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_sina")){
               	                     share.setShare_url_sina(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_sina")){
            	                     share.setShare_content_sina(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_sina")){
                                	 share.setImageurl_sina(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_sina")){
                                	 share.setJsParam_sina(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }
                                else if(infoStrs[i].startsWith("title_yuanzi")){
                              	     share.setTitle_yuanzi(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_yuanzi")){
                                     share.setShare_url_yuanzi(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_yuanzi")){
            	                     share.setShare_content_yuanzi(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_yuanzi")){
                                	 share.setImageurl_yuanzi(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_yuanzi")){
                                	 share.setJsParam_yuanzi(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                } else if(infoStrs[i].startsWith("title_chat")){
                              	     share.setTitle_chat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url_chat")){
                                     share.setShare_url_chat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content_chat")){
                                     share.setShare_content_chat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl_chat")){
                                     share.setImageurl_chat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam_chat")){
                                     share.setJsParam_chat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                } else if(infoStrs[i].startsWith("title")){
                                	share.setTitle(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_url")){
                                	 share.setShare_url(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("share_content")){
                                	share.setShare_content(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("imageurl")){
                                      share.setImageurl(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("jsParam")){
                                	 share.setJsParam(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }
                                
                                else   if(infoStrs[i].startsWith("qq")){
                                    share.setQq(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("QZone")){
                                    share.setQZone(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("weibo")){
                                    share.setWeibo(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("wechat_moments")){
                                    // checked before "wechat", which is a prefix of it
                                    share.setWechat_moments(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("wechat")){
                                    share.setWechat(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }
                                
                                else if(infoStrs[i].startsWith("type")){
                                    share.setType(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("customLogo")){
                                    share.setCustomLogo(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("customTitle")){
                                    share.setCustomTitle(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("customUrl")){
                                    share.setCustomUrl(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }else if(infoStrs[i].startsWith("platform")){
                                    String platform = infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                    if(platform != null){
                                        if(platform.equalsIgnoreCase(1+"")){
                                            share.setPlatform(1);
                                        }else if(platform.equalsIgnoreCase(2+"")){
                                            share.setPlatform(2);
                                        }else if(platform.equalsIgnoreCase(4+"")){
                                            share.setPlatform(4);
                                        }else if(platform.equalsIgnoreCase(5+"")){
                                            share.setPlatform(5);
                                        }else if(platform.equalsIgnoreCase(3+"")){
                                            share.setPlatform(3);
                                        }
                                        else{
                                            share.setPlatform(0);
                                        }
                                        
                                    }else{
                                        share.setPlatform(0);
                                    }
                                }else if(infoStrs[i].startsWith("ext")){
                                    share.setExt(infoStrs[i].substring(infoStrs[i].indexOf("=") + 1));
                                }
                                
                            }
                        }
                        
                    }
                }  
            
        }
        return share;
    }

	/**
     * 获取开屏配置
     */
	public static synchronized V2SplashConfigEntity getSplashConfig(){
		String uId = MyApplication.getInstance().getUserId2();
		CacheData cacheData = CacheManager.getInstance().getCache("splash_config"+uId);
    	if(cacheData != null){
                Object objParsed = cacheData.getData();
                long currentTime = System.currentTimeMillis()/1000;
                if(objParsed != null && objParsed instanceof ArrayList){
                        @SuppressWarnings("unchecked")
						ArrayList<V2SplashConfigEntity> items = (ArrayList<V2SplashConfigEntity>) objParsed;
                        if(items != null){
                                for(Iterator<V2SplashConfigEntity> iter = items.iterator(); iter.hasNext();){
                                        V2SplashConfigEntity entity = iter.next();
                                        if(entity != null){
                                                if(entity.getPic()!= null && !entity.getPic().equalsIgnoreCase("") && currentTime > entity.getStart_time() && entity.getEnd_time()>currentTime){
                                                        return entity;
                                                }
                                        }
                                }
                        }
                        
                }
        }
        return null;
	}

	/**
	 * 获取开屏页显示次数
	 */
	public static int getShowSplashCount(){
		int count = 0;
		count = SettingUtil.readInt(MyApplication.getInstance().getApplicationContext(), "show_splash_count_key", 0);			
		return count;
	}

	/**
     * 获取消息列表
     */
    public static synchronized ArrayList<SystemMessage> getSystemMessages() {
		String uId = MyApplication.getInstance().getUserId2();
		ArrayList<SystemMessage> list = loadSystemMessages(uId);
        return  list;
	}

	/**
     * 解析打开链接
     * @param link 链接
     */
    public static synchronized StringQuad parseOpenLink(String link){
        StringQuad info = new StringQuad();
        String result=null;
        try {
            result = URLDecoder.decode(link, "utf-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace(); 
        }
        if (result != null && result.startsWith("evmebex://open")) {
            
                String infoStr = result.substring(result.indexOf("?")+1);
                if(infoStr != null && !infoStr.equalsIgnoreCase("")){
                    String[] infoStrs = infoStr.split("&&");
                    if(infoStrs != null && infoStrs.length > 0){
                        for(int i=0;i<infoStrs.length;i++){
                            if(infoStrs[i] != null && !infoStrs[i].equalsIgnoreCase("")){
                                if(infoStrs[i].startsWith("title")){
                                    info.title=infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }else if(infoStrs[i].startsWith("url")){
                                    info.url=infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }else if(infoStrs[i].startsWith("ext")){
                                    info.ext=infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }else if(infoStrs[i].startsWith("type")){
                                    info.type=infoStrs[i].substring(infoStrs[i].indexOf("=") + 1);
                                }
                                
                            }
                        }
                        
                    }
                    
                }
            
        }
        return info;
    }

	@Override
	public void onRefresh() {
		new ChatRefreshListener(chatActivity).onRefresh();
	}

	public static final class string {
		public static final int instapager_login_html = 2131296256;
		public static final int finish = 2131296257;
		public static final int share_to = 2131296258;
		public static final int share = 2131296259;
		public static final int multi_share = 2131296260;
		public static final int share_completed = 2131296261;
		public static final int share_canceled = 2131296262;
		public static final int select_one_plat_at_least = 2131296263;
		public static final int list_friends = 2131296264;
		public static final int share_failed = 2131296265;
		public static final int pull_to_refresh = 2131296266;
		public static final int release_to_refresh = 2131296267;
		public static final int refreshing = 2131296268;
		public static final int shake2share = 2131296269;
		public static final int select_a_friend = 2131296270;
		public static final int weibo_oauth_regiseter = 2131296271;
		public static final int website = 2131296272;
		public static final int weibo_upload_content = 2131296273;
		public static final int wechat_client_inavailable = 2131296274;
		public static final int qq_client_inavailable = 2131296275;
		public static final int sinaweibo = 2131296276;
		public static final int qzone = 2131296277;
		public static final int wechat = 2131296278;
		public static final int wechatmoments = 2131296279;
		public static final int qq = 2131296280;
		public static final int instapaper_login = 2131296281;
		public static final int instapaper_logining = 2131296282;
		public static final int share_to_qzone = 2131296283;
		public static final int share_to_qq = 2131296284;
		public static final int mingdao_share_content = 2131296285;
		public static final int share_to_qzone_default = 2131296286;
		public static final int use_login_button = 2131296287;
		public static final int common_finish = 2131296289;
		public static final int common_commit = 2131296290;
		public static final int common_send = 2131296291;
		public static final int text_ack_msg = 2131296292;
		public static final int text_delivered_msg = 2131296293;
		public static final int save = 2131296295;
		public static final int button_send = 2131296297;
		public static final int user_card = 2131296305;
		public static final int move_up_to_cancel = 2131296306;
		public static final int release_to_cancel = 2131296307;
		public static final int send_fail = 2131296308;
		public static final int delete_message = 2131296309;
		public static final int copy_message = 2131296310;
		public static final int delete_voice = 2131296311;
		public static final int delete_video = 2131296312;
		public static final int delete = 2131296313;
		public static final int manage = 2131296314;
		public static final int resend = 2131296315;
		public static final int confirm_resend = 2131296316;
		public static final int connect_failuer_toast = 2131296317;
		public static final int network_unavailable = 2131296318;
		public static final int copy = 2131296319;
		public static final int forward = 2131296320;
		public static final int button_uploadlog = 2131296321;
		public static final int ok = 2131296322;
		public static final int cancel = 2131296323;
		public static final int prompt = 2131296324;
		public static final int clear_records = 2131296325;
		public static final int clear_all_records = 2131296326;
		public static final int location_recv = 2131296327;
		public static final int location_message = 2131296328;
		public static final int recording_video = 2131296329;
		public static final int location_prefix = 2131296330;
		public static final int voice = 2131296331;
		public static final int picture = 2131296332;
		public static final int video = 2131296333;
		public static final int file = 2131296334;
		public static final int voice_call = 2131296335;
		public static final int button_search = 2131296338;
		public static final int network_isnot_available = 2131296340;
		public static final int recoding_fail = 2131296341;
		public static final int select_contacts = 2131296342;
		public static final int confirm_forward_to = 2131296343;
		public static final int connect_conflict = 2131296344;
		public static final int em_user_remove = 2131296345;
		public static final int score_title = 2131296346;
		public static final int score_wait = 2131296347;
		public static final int score_advice = 2131296348;
		public static final int score_comment = 2131296349;
		public static final int phone_unavaliable = 2131296353;
		public static final int phone_cannot_null = 2131296354;
		public static final int code_unavaliable = 2131296355;
		public static final int code_cannot_null = 2131296356;
		public static final int phone_register_title = 2131296357;
		public static final int get_code_timer = 2131296358;
		public static final int start_bind = 2131296359;
		public static final int third_platform_login = 2131296360;
		public static final int login_forget_password = 2131296361;
		public static final int login_input_account = 2131296362;
		public static final int login_input_password = 2131296363;
		public static final int pwd_intput_error_char = 2131296364;
		public static final int pwd_intput_error_length = 2131296365;
		public static final int password_unavaliable = 2131296366;
		public static final int login_get_code = 2131296367;
		public static final int login_finish_userinfo_title = 2131296368;
		public static final int login_set_userinfo_right = 2131296369;
		public static final int login_agreement_title = 2131296370;
		public static final int phone_reset_title = 2131296373;
		public static final int code_reset_title = 2131296374;
		public static final int pwd_reset_title = 2131296375;
		public static final int register_reset_title = 2131296376;
		public static final int userinfo_button_add_friend = 2131296377;
		public static final int userinfo_button_delete_friend = 2131296378;
		public static final int userinfo_button_send_card = 2131296379;
		public static final int userinfo_button_agree_friend = 2131296380;
		public static final int userinfo_button_send_message = 2131296382;
		public static final int set_userinfo = 2131296383;
		public static final int ptr_pull_to_refresh = 2131296384;
		public static final int ptr_release_to_refresh = 2131296385;
		public static final int ptr_refreshing = 2131296386;
		public static final int ptr_last_updated = 2131296387;
		public static final int xlistview_header_hint_normal = 2131296388;
		public static final int xlistview_header_hint_ready = 2131296389;
		public static final int xlistview_header_hint_loading = 2131296390;
		public static final int xlistview_header_last_time = 2131296391;
		public static final int xlistview_footer_hint_normal = 2131296392;
		public static final int xlistview_footer_hint_ready = 2131296393;
		public static final int find_my_friend = 2131296394;
		public static final int my_character = 2131296395;
		public static final int set_user_info = 2131296396;
		public static final int send_my_business_card = 2131296397;
		public static final int create_new_group = 2131296398;
		public static final int chat = 2131296399;
		public static final int good_friend = 2131296400;
		public static final int invent = 2131296402;
		public static final int my_dog_id = 2131296404;
		public static final int group_finish_inventfriend = 2131296408;
		public static final int group_finish_right = 2131296409;
		public static final int setting_about_lyg = 2131296410;
		public static final int report_title = 2131296411;
		public static final int report_finish = 2131296412;
		public static final int report_reason_hint = 2131296413;
		public static final int report_reason_supplement_title = 2131296414;
		public static final int report_title_right = 2131296415;
		public static final int report_user = 2131296416;
		public static final int main_role_title = 2131296418;
		public static final int other_role_title = 2131296419;
		public static final int role_iden_status_toexamine = 2131296420;
		public static final int role_iden_status_certified = 2131296421;
		public static final int main_role_set_info = 2131296422;
		public static final int userinfo_button_setting = 2131296423;
		public static final int guild_recent = 2131296424;
		public static final int guild_thers = 2131296425;
		public static final int my_guild = 2131296426;
		public static final int forwardCard = 2131296427;
		public static final int validate_role_title = 2131296428;
		public static final int validate_role_info_title_up = 2131296429;
		public static final int validate_role_info_title_down = 2131296430;
		public static final int validate_role_button_text = 2131296431;
		public static final int validate_see_the_example = 2131296432;
		public static final int validate_example_title = 2131296433;
		public static final int validate_role_info_feedback = 2131296434;
		public static final int members = 2131296435;
		public static final int password_info = 2131296438;
		public static final int old_password_hint = 2131296439;
		public static final int new_password_hint = 2131296440;
		public static final int new_password_confirm_hint = 2131296441;
		public static final int detail = 2131296442;
		public static final int h5_loading_fail_info = 2131296443;
		public static final int reload = 2131296444;
		public static final int game_select = 2131296445;
		public static final int login_info_new = 2131296446;
		public static final int register_info = 2131296450;
		public static final int look_agreement = 2131296451;
		public static final int input_phone_hint = 2131296452;
		public static final int input_code_hint = 2131296453;
		public static final int input_password_hint = 2131296454;
		public static final int set_password_hint = 2131296455;
		public static final int get_code = 2131296457;
		public static final int get_voice_code = 2131296458;
		public static final int forget_password = 2131296459;
		public static final int get_no_code = 2131296460;
		public static final int re_get_code = 2131296461;
		public static final int register_title = 2131296462;
		public static final int next_step = 2131296463;
		public static final int select_country = 2131296464;
		public static final int login_title = 2131296465;
		public static final int enter_lyg_title = 2131296466;
		public static final int rigister_button = 2131296467;
		public static final int regist_title = 2131296468;
		public static final int reset_password = 2131296469;
		public static final int game = 2131296470;
		public static final int server = 2131296471;
		public static final int whycantfound = 2131296472;
		public static final int have_question = 2131296473;
		public static final int whycantfound_detail = 2131296474;
		public static final int input_role_name = 2131296475;
		public static final int input_lol_role_name = 2131296476;
		public static final int input_steam_id = 2131296477;
		public static final int rebind_character = 2131296479;
		public static final int regist = 2131296481;
		public static final int cant_found = 2131296483;
		public static final int intersting = 2131296486;
		public static final int switch_next = 2131296487;
		public static final int the_current_network = 2131296489;
		public static final int query_tags = 2131296490;
		public static final int search_input_hint = 2131296491;
		public static final int search_content_tip = 2131296492;
		public static final int query = 2131296493;
		public static final int query_friend = 2131296494;
		public static final int hint_query_all = 2131296495;
		public static final int hint_query_users = 2131296496;
		public static final int game_info_title = 2131296497;
		public static final int set_silence = 2131296498;
		public static final int feed_back = 2131296499;
		public static final int check_new_version = 2131296500;
		public static final int norm_lyg = 2131296502;
		public static final int log_out = 2131296503;
		public static final int setting = 2131296504;
		public static final int is_max_version = 2131296505;
		public static final int ranking_layout = 2131296507;
		public static final int profile_modify_title = 2131296508;
		public static final int nickname_title = 2131296510;
		public static final int date_of_birth = 2131296511;
		public static final int select_gender = 2131296512;
		public static final int individual_signature = 2131296513;
		public static final int set_privacy = 2131296514;
		public static final int photo_album = 2131296515;
		public static final int feedback_title = 2131296516;
		public static final int feedback_hint = 2131296517;
		public static final int think_more = 2131296518;
		public static final int have_a_try = 2131296519;
		public static final int switching_tag = 2131296520;
		public static final int sd_card_does_not_exist = 2131296521;
		public static final int cant_find_pictures = 2131296522;
		public static final int send_failure_please = 2131296526;
		public static final int you_had_been_kicked = 2131296527;
		public static final int not_connect_to_server = 2131296528;
		public static final int loading = 2131296529;
		public static final int release_finish = 2131296530;
		public static final int press_speak = 2131296531;
		public static final int server_name_title = 2131296532;
		public static final int equipment_level = 2131296533;
		public static final int raid = 2131296534;
		public static final int dps = 2131296535;
		public static final int hps = 2131296536;
		public static final int game_title = 2131296538;
		public static final int has_no_tag = 2131296542;
		public static final int customer_chat_title = 2131296543;
		public static final int unknown_location = 2131296544;
		public static final int search_result_is_nothing = 2131296545;
		public static final int none_signature_self = 2131296546;
		public static final int none_signature_other = 2131296547;
		public static final int loading_fail_info1 = 2131296548;
		public static final int loading_fail_info2 = 2131296549;
		public static final int net_is_invalid = 2131296550;
		public static final int silence = 2131296551;
		public static final int logo_copy = 2131296553;
		public static final int msg_title = 2131296556;
		public static final int msg_no_msg = 2131296557;
		public static final int is_playing = 2131296558;
		public static final int dota2_id = 2131296559;
		public static final int dota2_userinfo_not_open = 2131296560;
		public static final int how_to_get_steamid = 2131296561;
		public static final int view_detail = 2131296562;
		public static final int stranger_list = 2131296563;
		public static final int member_situation = 2131296564;
		public static final int tag_intro = 2131296565;
		public static final int tag_active = 2131296566;
		public static final int quit_tag_success = 2131296567;
		public static final int quit_tag_confirm = 2131296568;
		public static final int tag_number_format = 2131296569;
		public static final int tag_member_count_format = 2131296570;
		public static final int clean_all_cache = 2131296571;
		public static final int clean_all_msg = 2131296572;
		public static final int clean_other_msg = 2131296573;
		public static final int user_set_silence = 2131296574;
		public static final int clear_chat_history = 2131296575;
		public static final int invite_user = 2131296576;
		public static final int delete_user = 2131296577;
		public static final int quit_tag = 2131296579;
		public static final int members_title = 2131296580;
		public static final int you_can_query_user = 2131296583;
		public static final int game_competition = 2131296584;
		public static final int game_competition_manage = 2131296585;
		public static final int exclusive_data = 2131296586;
		public static final int video_list = 2131296588;
		public static final int video_live_list = 2131296589;
		public static final int game_center = 2131296590;
		public static final int invitation_friend_title = 2131296591;
		public static final int invitation_friend_already_in = 2131296592;
		public static final int tag_list_title = 2131296593;
		public static final int group_list_title = 2131296594;
		public static final int report_group = 2131296595;
		public static final int members_list_title = 2131296596;
		public static final int invitation_members = 2131296597;
		public static final int group_chat_detail_title = 2131296598;
		public static final int quit_group = 2131296599;
		public static final int quit_name_modify_title = 2131296600;
		public static final int quit_avatar_modify_title = 2131296601;
		public static final int group_kicked = 2131296602;
		public static final int update_info_1 = 2131296603;
		public static final int splash_ignore = 2131296604;
		public static final int share_lyg = 2131296605;
		public static final int character_not_found = 2131296606;
		public static final int lyg_wow_feedback = 2131296607;
		public static final int lyg_dota2_feedback = 2131296608;
		public static final int lyg_lol_feedback = 2131296609;
		public static final int feed_create_title = 2131296610;
		public static final int publish = 2131296611;
		public static final int publish_feed_hint = 2131296612;
		public static final int moment_string = 2131296613;
		public static final int is_public = 2131296614;
		public static final int public_visible = 2131296615;
		public static final int public_visible_tip = 2131296616;
		public static final int friend_visible = 2131296617;
		public static final int friend_visible_tip = 2131296618;
		public static final int self_visible = 2131296619;
		public static final int self_visible_tip = 2131296620;
		public static final int feed_detail_like_title = 2131296621;
		public static final int feed_detail_title = 2131296622;
		public static final int feed_detail_share_title = 2131296623;
		public static final int feed_detail_comment_hint = 2131296624;
		public static final int feed_detail_like_empty = 2131296625;
		public static final int feed_message_list_title = 2131296626;
		public static final int customer_feed_title = 2131296627;
		public static final int feed_title = 2131296628;
		public static final int praise = 2131296629;
		public static final int comment = 2131296630;
		public static final int load_succeed = 2131296631;
		public static final int load_fail = 2131296632;
		public static final int refresh_fail = 2131296633;
		public static final int feed_topic_hot = 2131296634;
		public static final int feed_topic_latest = 2131296635;
		public static final int tab_chat = 2131296636;
		public static final int tab_friend = 2131296637;
		public static final int tab_find = 2131296638;
		public static final int tab_profile = 2131296639;
		public static final int gameinfo_title = 2131296640;
		public static final int moment_title = 2131296642;
		public static final int setting_title = 2131296643;
		public static final int empty_role = 2131296645;
		public static final int empty_active_role = 2131296646;
		public static final int searching = 2131296647;
		public static final int re_search = 2131296648;
		public static final int chat_room_close = 2131296649;
		public static final int search_contacts_hint = 2131296650;
		public static final int recommend_hint = 2131296651;
		public static final int recommend_hint2 = 2131296652;
		public static final int contacts_hint = 2131296653;
		public static final int contacts_hint2 = 2131296654;
		public static final int latest = 2131296655;
		public static final int earliest = 2131296656;
		public static final int share_select = 2131296657;
		public static final int topic_button_comment = 2131296658;
		public static final int topic_button_share = 2131296659;
		public static final int get_location = 2131296660;
		public static final int get_locationing = 2131296661;
		public static final int get_location_closed = 2131296662;
		public static final int friend = 2131296663;
		public static final int moment = 2131296664;
		public static final int possible_recognize = 2131296666;
		public static final int new_creategroup_tips_txt = 2131296667;
		public static final int new_privacy_tips_txt = 2131296668;
		public static final int new_tag_news_tips_txt = 2131296669;
		public static final int new_search_tips_txt = 2131296670;
		public static final int new_tag_tips_txt = 2131296671;
		public static final int new_game_ability_tips_txt = 2131296672;
		public static final int feed_friend_type_recommend = 2131296673;
		public static final int feed_friend_type_latest = 2131296674;
		public static final int feed_friend_type_nearby = 2131296675;
		public static final int feed_friend_type_hot = 2131296676;
		public static final int feed_friend_type_friend = 2131296677;
		public static final int feed_friend_atleast_one = 2131296678;
		public static final int feed_friend_no_friend = 2131296679;
		public static final int feed_friend_no_friend_2 = 2131296680;
		public static final int feed_friend_friend_no_feed = 2131296681;
		public static final int feed_friend_friend_no_feed_2 = 2131296682;
		public static final int feed_friend_no_latest = 2131296683;
		public static final int feed_friend_hot_no_feed = 2131296684;
		public static final int create_group_tip = 2131296685;
		public static final int create_group_title_hint = 2131296686;
		public static final int create_group_header = 2131296687;
		public static final int set_group_tag_header = 2131296688;
		public static final int create_group_complete = 2131296689;
		public static final int create_group_name_tip = 2131296690;
		public static final int set_group_category_tip = 2131296691;
		public static final int set_group_tag_tip = 2131296692;
		public static final int set_group_desc_tip = 2131296693;
		public static final int group_desc_tip = 2131296694;
		public static final int group_tag_tip = 2131296695;
		public static final int no_game_tip = 2131296697;
		public static final int no_group_desc = 2131296698;
		public static final int set_group_card = 2131296704;
		public static final int set_group_undisturbed = 2131296705;
		public static final int set_clean_record = 2131296706;
		public static final int invite_new_member = 2131296707;
		public static final int manage_group_member = 2131296708;
		public static final int manage_personal_group = 2131296709;
		public static final int set_apply_verify = 2131296710;
		public static final int delete_personal_group = 2131296711;
		public static final int quit_personal_group = 2131296712;
		public static final int manage_personalgroup_avatar = 2131296713;
		public static final int manage_personalgroup_name = 2131296714;
		public static final int manage_personalgroup_introduce = 2131296715;
		public static final int manage_personalgroup_location = 2131296716;
		public static final int modify_personal_group_title = 2131296717;
		public static final int modify_personal_group_avatar = 2131296718;
		public static final int privancy_item_default_title = 2131296719;
		public static final int privancy_item_default_info = 2131296720;
		public static final int privancy_item_only_friend_title = 2131296721;
		public static final int privancy_item_only_friend_info = 2131296722;
		public static final int privancy_item_only_self_title = 2131296723;
		public static final int privancy_item_only_self_info = 2131296724;
		public static final int invent_friend_sms = 2131296725;
		public static final int tb_munion_tip_download_prefix = 2131296726;
		public static final int umeng_common_action_info_exist = 2131296727;
		public static final int umeng_common_info_interrupt = 2131296728;
		public static final int umeng_common_action_pause = 2131296729;
		public static final int umeng_common_action_continue = 2131296730;
		public static final int umeng_common_action_cancel = 2131296731;
		public static final int umeng_common_download_notification_prefix = 2131296732;
		public static final int umeng_common_pause_notification_prefix = 2131296733;
		public static final int umeng_common_start_download_notification = 2131296734;
		public static final int umeng_common_start_patch_notification = 2131296735;
		public static final int umeng_common_network_break_alert = 2131296736;
		public static final int umeng_common_download_failed = 2131296737;
		public static final int umeng_common_download_finish = 2131296738;
		public static final int umeng_common_patch_finish = 2131296739;
		public static final int umeng_common_silent_download_finish = 2131296740;
		public static final int umeng_common_icon = 2131296741;
		public static final int umeng_common_start_download = 2131296742;
		public static final int umeng_common_downloading = 2131296743;
		public static final int umeng_common_end_download = 2131296744;
		public static final int Action_1 = 0x7f0901e9;
		public static final int Send_voice_need_sdcard_support = 0x7f0901ea;
		public static final int _11 = 0x7f0901eb;
		public static final int _12 = 0x7f0901ec;
		public static final int a3003 = 0x7f0901ed;
		public static final int a3004 = 0x7f0901ee;
		public static final int a3005 = 0x7f0901ef;
		public static final int a3006 = 0x7f0901f0;
		public static final int a3007 = 0x7f0901f1;
		public static final int a3010 = 0x7f0901f2;
		public static final int a3011 = 0x7f0901f3;
		public static final int a3016 = 0x7f0901f4;
		public static final int a_0000 = 0x7f0901f5;
		public static final int a_00001 = 0x7f0901f6;
		public static final int a_0002 = 0x7f0901f7;
		public static final int a_0003 = 0x7f0901f8;
		public static final int a_0004 = 0x7f0901f9;
		public static final int a_0005 = 0x7f0901fa;
		public static final int a_0006 = 0x7f0901fb;
		public static final int a_0007 = 0x7f0901fc;
		public static final int a_0008 = 0x7f0901fd;
		public static final int a_0024 = 0x7f0901fe;
		public static final int a_0025 = 0x7f0901ff;
		public static final int a_0026 = 0x7f090200;
		public static final int a_0028 = 0x7f090201;
		public static final int a_0030 = 0x7f090202;
		public static final int a_0031 = 0x7f090203;
		public static final int a_0032 = 0x7f090204;
		public static final int a_0035 = 0x7f090205;
		public static final int a_0036 = 0x7f090206;
		public static final int a_0037 = 0x7f090207;
		public static final int a_0038 = 0x7f090208;
		public static final int a_0040 = 0x7f090209;
		public static final int a_0041 = 0x7f09020a;
		public static final int a_0043 = 0x7f09020b;
		public static final int a_0044 = 0x7f09020c;
		public static final int a_0045 = 0x7f09020d;
		public static final int a_0046 = 0x7f09020e;
		public static final int a_0047 = 0x7f09020f;
		public static final int a_0048 = 0x7f090210;
		public static final int a_0049 = 0x7f090211;
		public static final int a_0058 = 0x7f090212;
		public static final int a_0059 = 0x7f090213;
		public static final int a_0060 = 0x7f090214;
		public static final int a_0061 = 0x7f090215;
		public static final int a_0062 = 0x7f090216;
		public static final int a_0063 = 0x7f090217;
		public static final int a_0065 = 0x7f090218;
		public static final int a_0066 = 0x7f090219;
		public static final int a_0067 = 0x7f09021a;
		public static final int a_0068 = 0x7f09021b;
		public static final int a_0069 = 0x7f09021c;
		public static final int a_0070 = 0x7f09021d;
		public static final int a_0071 = 0x7f09021e;
		public static final int a_0077 = 0x7f09021f;
		public static final int a_0080 = 0x7f090220;
		public static final int a_0081 = 0x7f090221;
		public static final int a_0082 = 0x7f090222;
		public static final int a_0083 = 0x7f090223;
		public static final int a_0089 = 0x7f090224;
		public static final int a_0090 = 0x7f090225;
		public static final int a_0092 = 0x7f090226;
		public static final int a_0096 = 0x7f090227;
		public static final int a_0097 = 0x7f090228;
		public static final int a_0103 = 0x7f090229;
		public static final int a_0108 = 0x7f09022a;
		public static final int a_0112 = 0x7f09022b;
		public static final int a_0119 = 0x7f09022c;
		public static final int a_0120 = 0x7f09022d;
		public static final int a_0123 = 0x7f09022e;
		public static final int a_0125 = 0x7f09022f;
		public static final int a_0127 = 0x7f090230;
		public static final int a_0128 = 0x7f090231;
		public static final int a_0129 = 0x7f090232;
		public static final int a_0130 = 0x7f090233;
		public static final int a_0133 = 0x7f090234;
		public static final int a_0134 = 0x7f090235;
		public static final int a_0136 = 0x7f090236;
		public static final int a_0138 = 0x7f090237;
		public static final int a_0139 = 0x7f090238;
		public static final int a_0143 = 0x7f090239;
		public static final int a_0144 = 0x7f09023a;
		public static final int a_0145 = 0x7f09023b;
		public static final int a_0146 = 0x7f09023c;
		public static final int a_0147 = 0x7f09023d;
		public static final int a_0148 = 0x7f09023e;
		public static final int a_0149 = 0x7f09023f;
		public static final int a_0150 = 0x7f090240;
		public static final int a_0154 = 0x7f090241;
		public static final int a_0155 = 0x7f090242;
		public static final int a_0156 = 0x7f090243;
		public static final int a_0157 = 0x7f090244;
		public static final int a_0158 = 0x7f090245;
		public static final int a_0159 = 0x7f090246;
		public static final int a_0160 = 0x7f090247;
		public static final int a_0161 = 0x7f090248;
		public static final int a_0165 = 0x7f090249;
		public static final int a_0166 = 0x7f09024a;
		public static final int a_0167 = 0x7f09024b;
		public static final int a_0168 = 0x7f09024c;
		public static final int a_0173 = 0x7f09024d;
		public static final int a_0174 = 0x7f09024e;
		public static final int a_0175 = 0x7f09024f;
		public static final int a_0176 = 0x7f090250;
		public static final int a_0177 = 0x7f090251;
		public static final int a_0178 = 0x7f090252;
		public static final int a_0179 = 0x7f090253;
		public static final int a_0180 = 0x7f090254;
		public static final int a_0190 = 0x7f090255;
		public static final int a_0192 = 0x7f090256;
		public static final int a_0193 = 0x7f090257;
		public static final int a_0194 = 0x7f090258;
		public static final int a_0195 = 0x7f090259;
		public static final int a_0196 = 0x7f09025a;
		public static final int a_0197 = 0x7f09025b;
		public static final int a_0198 = 0x7f09025c;
		public static final int a_0199 = 0x7f09025d;
		public static final int a_0201 = 0x7f09025e;
		public static final int a_0203 = 0x7f09025f;
		public static final int a_0207 = 0x7f090260;
		public static final int a_0208 = 0x7f090261;
		public static final int a_0210 = 0x7f090262;
		public static final int a_0213 = 0x7f090263;
		public static final int a_0215 = 0x7f090264;
		public static final int a_0228 = 0x7f090265;
		public static final int a_0232 = 0x7f090266;
		public static final int a_0235 = 0x7f090267;
		public static final int a_0236 = 0x7f090268;
		public static final int a_0237 = 0x7f090269;
		public static final int a_0238 = 0x7f09026a;
		public static final int a_0239 = 0x7f09026b;
		public static final int a_0244 = 0x7f09026c;
		public static final int a_0245 = 0x7f09026d;
		public static final int a_0246 = 0x7f09026e;
		public static final int a_0250 = 0x7f09026f;
		public static final int a_0251 = 0x7f090270;
		public static final int a_0252 = 0x7f090271;
		public static final int a_0256 = 0x7f090272;
		public static final int a_0261 = 0x7f090273;
		public static final int a_0263 = 0x7f090274;
		public static final int a_0266 = 0x7f090275;
		public static final int a_0268 = 0x7f090276;
		public static final int a_0272 = 0x7f090277;
		public static final int a_0278 = 0x7f090278;
		public static final int a_0281 = 0x7f090279;
		public static final int a_0282 = 0x7f09027a;
		public static final int a_0284 = 0x7f09027b;
		public static final int a_0290 = 0x7f09027c;
		public static final int a_0295 = 0x7f09027d;
		public static final int a_0296 = 0x7f09027e;
		public static final int a_0302 = 0x7f09027f;
		public static final int a_0306 = 0x7f090280;
		public static final int a_0307 = 0x7f090281;
		public static final int a_0309 = 0x7f090282;
		public static final int a_0313 = 0x7f090283;
		public static final int a_0324 = 0x7f090284;
		public static final int a_0327 = 0x7f090285;
		public static final int a_0329 = 0x7f090286;
		public static final int a_0332 = 0x7f090287;
		public static final int a_0334 = 0x7f090288;
		public static final int a_0335 = 0x7f090289;
		public static final int a_0336 = 0x7f09028a;
		public static final int a_0337 = 0x7f09028b;
		public static final int a_0338 = 0x7f09028c;
		public static final int a_0339 = 0x7f09028d;
		public static final int a_0340 = 0x7f09028e;
		public static final int a_0341 = 0x7f09028f;
		public static final int a_0342 = 0x7f090290;
		public static final int a_0348 = 0x7f090291;
		public static final int a_0349 = 0x7f090292;
		public static final int a_0350 = 0x7f090293;
		public static final int a_0352 = 0x7f090294;
		public static final int a_0356 = 0x7f090295;
		public static final int a_0361 = 0x7f090296;
		public static final int a_0367 = 0x7f090297;
		public static final int a_0370 = 0x7f090298;
		public static final int a_0371 = 0x7f090299;
		public static final int a_0372 = 0x7f09029a;
		public static final int a_0377 = 0x7f09029b;
		public static final int a_0378 = 0x7f09029c;
		public static final int a_0380 = 0x7f09029d;
		public static final int a_0381 = 0x7f09029e;
		public static final int a_0382 = 0x7f09029f;
		public static final int a_0383 = 0x7f0902a0;
		public static final int a_0385 = 0x7f0902a1;
		public static final int a_0386 = 0x7f0902a2;
		public static final int a_0387 = 0x7f0902a3;
		public static final int a_0390 = 0x7f0902a4;
		public static final int a_0397 = 0x7f0902a5;
		public static final int a_0405 = 0x7f0902a6;
		public static final int a_0406 = 0x7f0902a7;
		public static final int a_0423 = 0x7f0902a8;
		public static final int a_0424 = 0x7f0902a9;
		public static final int a_0425 = 0x7f0902aa;
		public static final int a_0426 = 0x7f0902ab;
		public static final int a_0427 = 0x7f0902ac;
		public static final int a_0442 = 0x7f0902ad;
		public static final int a_0444 = 0x7f0902ae;
		public static final int a_0450 = 0x7f0902af;
		public static final int a_0459 = 0x7f0902b0;
		public static final int a_0460 = 0x7f0902b1;
		public static final int a_0461 = 0x7f0902b2;
		public static final int a_0464 = 0x7f0902b3;
		public static final int a_0465 = 0x7f0902b4;
		public static final int a_0470 = 0x7f0902b5;
		public static final int a_0472 = 0x7f0902b6;
		public static final int a_0473 = 0x7f0902b7;
		public static final int a_0476 = 0x7f0902b8;
		public static final int a_0477 = 0x7f0902b9;
		public static final int a_0493 = 0x7f0902ba;
		public static final int a_0499 = 0x7f0902bb;
		public static final int a_0506 = 0x7f0902bc;
		public static final int a_0510 = 0x7f0902bd;
		public static final int a_0516 = 0x7f0902be;
		public static final int a_0526 = 0x7f0902bf;
		public static final int a_0527 = 0x7f0902c0;
		public static final int a_0528 = 0x7f0902c1;
		public static final int a_0531 = 0x7f0902c2;
		public static final int a_0534 = 0x7f0902c3;
		public static final int a_0535 = 0x7f0902c4;
		public static final int a_0548 = 0x7f0902c5;
		public static final int a_0549 = 0x7f0902c6;
		public static final int a_0551 = 0x7f0902c7;
		public static final int a_0556 = 0x7f0902c8;
		public static final int a_0565 = 0x7f0902c9;
		public static final int a_0567 = 0x7f0902ca;
		public static final int a_0572 = 0x7f0902cb;
		public static final int a_0573 = 0x7f0902cc;
		public static final int a_0575 = 0x7f0902cd;
		public static final int a_0577 = 0x7f0902ce;
		public static final int a_0579 = 0x7f0902cf;
		public static final int a_0584 = 0x7f0902d0;
		public static final int a_0585 = 0x7f0902d1;
		public static final int a_0587 = 0x7f0902d2;
		public static final int a_0596 = 0x7f0902d3;
		public static final int a_0597 = 0x7f0902d4;
		public static final int a_0598 = 0x7f0902d5;
		public static final int a_0599 = 0x7f0902d6;
		public static final int a_0600 = 0x7f0902d7;
		public static final int a_0601 = 0x7f0902d8;
		public static final int a_0602 = 0x7f0902d9;
		public static final int a_0604 = 0x7f0902da;
		public static final int a_0606 = 0x7f0902db;
		public static final int a_0607 = 0x7f0902dc;
		public static final int a_0608 = 0x7f0902dd;
		public static final int a_0609 = 0x7f0902de;
		public static final int a_0610 = 0x7f0902df;
		public static final int a_0611 = 0x7f0902e0;
		public static final int a_0612 = 0x7f0902e1;
		public static final int a_0613 = 0x7f0902e2;
		public static final int a_0614 = 0x7f0902e3;
		public static final int a_0615 = 0x7f0902e4;
		public static final int a_0616 = 0x7f0902e5;
		public static final int a_0619 = 0x7f0902e6;
		public static final int a_0623 = 0x7f0902e7;
		public static final int a_0625 = 0x7f0902e8;
		public static final int a_0626 = 0x7f0902e9;
		public static final int a_0627 = 0x7f0902ea;
		public static final int a_0628 = 0x7f0902eb;
		public static final int a_0629 = 0x7f0902ec;
		public static final int a_0630 = 0x7f0902ed;
		public static final int a_0631 = 0x7f0902ee;
		public static final int a_0632 = 0x7f0902ef;
		public static final int a_0633 = 0x7f0902f0;
		public static final int a_0634 = 0x7f0902f1;
		public static final int a_0635 = 0x7f0902f2;
		public static final int a_0636 = 0x7f0902f3;
		public static final int a_0637 = 0x7f0902f4;
		public static final int a_0638 = 0x7f0902f5;
		public static final int a_0639 = 0x7f0902f6;
		public static final int a_0640 = 0x7f0902f7;
		public static final int a_0641 = 0x7f0902f8;
		public static final int a_0642 = 0x7f0902f9;
		public static final int a_0643 = 0x7f0902fa;
		public static final int a_0644 = 0x7f0902fb;
		public static final int a_0646 = 0x7f0902fc;
		public static final int a_0649 = 0x7f0902fd;
		public static final int a_0650 = 0x7f0902fe;
		public static final int a_0653 = 0x7f0902ff;
		public static final int a_0654 = 0x7f090300;
		public static final int a_0655 = 0x7f090301;
		public static final int a_0656 = 0x7f090302;
		public static final int a_0657 = 0x7f090303;
		public static final int a_0659 = 0x7f090304;
		public static final int a_0664 = 0x7f090305;
		public static final int a_0665 = 0x7f090306;
		public static final int a_0667 = 0x7f090307;
		public static final int a_0668 = 0x7f090308;
		public static final int a_0669 = 0x7f090309;
		public static final int a_0670 = 0x7f09030a;
		public static final int a_0671 = 0x7f09030b;
		public static final int a_0672 = 0x7f09030c;
		public static final int a_0679 = 0x7f09030d;
		public static final int a_0682 = 0x7f09030e;
		public static final int a_0684 = 0x7f09030f;
		public static final int a_0692 = 0x7f090310;
		public static final int a_0695 = 0x7f090311;
		public static final int a_0708 = 0x7f090312;
		public static final int a_0711 = 0x7f090313;
		public static final int a_0712 = 0x7f090314;
		public static final int a_0713 = 0x7f090315;
		public static final int a_0715 = 0x7f090316;
		public static final int a_0716 = 0x7f090317;
		public static final int a_0717 = 0x7f090318;
		public static final int a_0718 = 0x7f090319;
		public static final int a_0719 = 0x7f09031a;
		public static final int a_0720 = 0x7f09031b;
		public static final int a_0721 = 0x7f09031c;
		public static final int a_0722 = 0x7f09031d;
		public static final int a_0723 = 0x7f09031e;
		public static final int a_0724 = 0x7f09031f;
		public static final int a_0726 = 0x7f090320;
		public static final int a_0727 = 0x7f090321;
		public static final int a_0728 = 0x7f090322;
		public static final int a_0730 = 0x7f090323;
		public static final int a_0731 = 0x7f090324;
		public static final int a_0732 = 0x7f090325;
		public static final int a_0733 = 0x7f090326;
		public static final int a_0736 = 0x7f090327;
		public static final int a_0737 = 0x7f090328;
		public static final int a_0738 = 0x7f090329;
		public static final int a_0739 = 0x7f09032a;
		public static final int a_0740 = 0x7f09032b;
		public static final int a_0741 = 0x7f09032c;
		public static final int a_0742 = 0x7f09032d;
		public static final int a_0743 = 0x7f09032e;
		public static final int a_0744 = 0x7f09032f;
		public static final int a_0745 = 0x7f090330;
		public static final int a_0760 = 0x7f090331;
		public static final int a_0761 = 0x7f090332;
		public static final int a_0768 = 0x7f090333;
		public static final int a_0771 = 0x7f090334;
		public static final int a_0772 = 0x7f090335;
		public static final int a_0782 = 0x7f090336;
		public static final int a_0785 = 0x7f090337;
		public static final int a_0787 = 0x7f090338;
		public static final int a_0795 = 0x7f090339;
		public static final int a_0797 = 0x7f09033a;
		public static final int a_0798 = 0x7f09033b;
		public static final int a_0799 = 0x7f09033c;
		public static final int a_0803 = 0x7f09033d;
		public static final int a_0804 = 0x7f09033e;
		public static final int a_0805 = 0x7f09033f;
		public static final int a_0806 = 0x7f090340;
		public static final int a_0807 = 0x7f090341;
		public static final int a_0810 = 0x7f090342;
		public static final int a_0813 = 0x7f090343;
		public static final int a_0814 = 0x7f090344;
		public static final int a_0815 = 0x7f090345;
		public static final int a_0816 = 0x7f090346;
		public static final int a_0817 = 0x7f090347;
		public static final int a_0818 = 0x7f090348;
		public static final int a_0819 = 0x7f090349;
		public static final int a_0820 = 0x7f09034a;
		public static final int a_0821 = 0x7f09034b;
		public static final int a_0823 = 0x7f09034c;
		public static final int a_0824 = 0x7f09034d;
		public static final int a_0827 = 0x7f09034e;
		public static final int a_0828 = 0x7f09034f;
		public static final int a_0829 = 0x7f090350;
		public static final int a_0830 = 0x7f090351;
		public static final int a_0831 = 0x7f090352;
		public static final int a_0832 = 0x7f090353;
		public static final int a_0840 = 0x7f090354;
		public static final int a_0846 = 0x7f090355;
		public static final int a_0848 = 0x7f090356;
		public static final int a_0850 = 0x7f090357;
		public static final int a_0858 = 0x7f090358;
		public static final int a_0859 = 0x7f090359;
		public static final int a_0860 = 0x7f09035a;
		public static final int a_0863 = 0x7f09035b;
		public static final int a_0866 = 0x7f09035c;
		public static final int a_0867 = 0x7f09035d;
		public static final int a_0868 = 0x7f09035e;
		public static final int a_0871 = 0x7f09035f;
		public static final int a_0872 = 0x7f090360;
		public static final int a_0873 = 0x7f090361;
		public static final int a_0874 = 0x7f090362;
		public static final int a_0875 = 0x7f090363;
		public static final int a_0876 = 0x7f090364;
		public static final int a_0877 = 0x7f090365;
		public static final int a_0882 = 0x7f090366;
		public static final int a_0883 = 0x7f090367;
		public static final int a_0884 = 0x7f090368;
		public static final int a_0885 = 0x7f090369;
		public static final int a_0888 = 0x7f09036a;
		public static final int a_0889 = 0x7f09036b;
		public static final int a_0890 = 0x7f09036c;
		public static final int a_0895 = 0x7f09036d;
		public static final int a_0896 = 0x7f09036e;
		public static final int a_0897 = 0x7f09036f;
		public static final int a_0898 = 0x7f090370;
		public static final int a_0899 = 0x7f090371;
		public static final int a_0900 = 0x7f090372;
		public static final int a_0901 = 0x7f090373;
		public static final int a_0902 = 0x7f090374;
		public static final int a_0905 = 0x7f090375;
		public static final int a_0906 = 0x7f090376;
		public static final int a_0907 = 0x7f090377;
		public static final int a_0908 = 0x7f090378;
		public static final int a_0909 = 0x7f090379;
		public static final int a_0912 = 0x7f09037a;
		public static final int a_0915 = 0x7f09037b;
		public static final int a_0920 = 0x7f09037c;
		public static final int a_0924 = 0x7f09037d;
		public static final int a_0925 = 0x7f09037e;
		public static final int a_0926 = 0x7f09037f;
		public static final int a_0927 = 0x7f090380;
		public static final int a_0928 = 0x7f090381;
		public static final int a_0929 = 0x7f090382;
		public static final int a_0930 = 0x7f090383;
		public static final int a_0933 = 0x7f090384;
		public static final int a_0935 = 0x7f090385;
		public static final int a_0936 = 0x7f090386;
		public static final int a_0941 = 0x7f090387;
		public static final int a_0944 = 0x7f090388;
		public static final int a_0946 = 0x7f090389;
		public static final int a_0947 = 0x7f09038a;
		public static final int a_0952 = 0x7f09038b;
		public static final int a_0953 = 0x7f09038c;
		public static final int a_0954 = 0x7f09038d;
		public static final int a_0956 = 0x7f09038e;
		public static final int a_0957 = 0x7f09038f;
		public static final int a_0958 = 0x7f090390;
		public static final int a_0959 = 0x7f090391;
		public static final int a_0960 = 0x7f090392;
		public static final int a_0961 = 0x7f090393;
		public static final int a_0963 = 0x7f090394;
		public static final int a_0985 = 0x7f090395;
		public static final int a_1000003 = 0x7f090396;
		public static final int a_1000023 = 0x7f090397;
		public static final int a_1000069 = 0x7f090398;
		public static final int a_1000078 = 0x7f090399;
		public static final int a_1000079 = 0x7f09039a;
		public static final int a_1000080 = 0x7f09039b;
		public static final int a_1000081 = 0x7f09039c;
		public static final int a_1000084 = 0x7f09039d;
		public static final int a_1000086 = 0x7f09039e;
		public static final int a_1000090 = 0x7f09039f;
		public static final int a_1000091 = 0x7f0903a0;
		public static final int a_1000092 = 0x7f0903a1;
		public static final int a_1000100 = 0x7f0903a2;
		public static final int a_1000115 = 0x7f0903a3;
		public static final int a_1000116 = 0x7f0903a4;
		public static final int a_1000117 = 0x7f0903a5;
		public static final int a_1000118 = 0x7f0903a6;
		public static final int a_1000119 = 0x7f0903a7;
		public static final int a_1000120 = 0x7f0903a8;
		public static final int a_1000121 = 0x7f0903a9;
		public static final int a_1000122 = 0x7f0903aa;
		public static final int a_1000123 = 0x7f0903ab;
		public static final int a_1000124 = 0x7f0903ac;
		public static final int a_1000125 = 0x7f0903ad;
		public static final int a_1000128 = 0x7f0903ae;
		public static final int a_1000130 = 0x7f0903af;
		public static final int a_1000131 = 0x7f0903b0;
		public static final int a_1000132 = 0x7f0903b1;
		public static final int a_1000133 = 0x7f0903b2;
		public static final int a_1000134 = 0x7f0903b3;
		public static final int a_1000135 = 0x7f0903b4;
		public static final int a_1000136 = 0x7f0903b5;
		public static final int a_1000137 = 0x7f0903b6;
		public static final int a_1000138 = 0x7f0903b7;
		public static final int a_1000139 = 0x7f0903b8;
		public static final int a_1000140 = 0x7f0903b9;
		public static final int a_1000141 = 0x7f0903ba;
		public static final int a_1000142 = 0x7f0903bb;
		public static final int a_1000143 = 0x7f0903bc;
		public static final int a_1000144 = 0x7f0903bd;
		public static final int a_1000145 = 0x7f0903be;
		public static final int a_1000146 = 0x7f0903bf;
		public static final int a_1000147 = 0x7f0903c0;
		public static final int a_1000148 = 0x7f0903c1;
		public static final int a_1000152 = 0x7f0903c2;
		public static final int a_1000154 = 0x7f0903c3;
		public static final int a_1000159 = 0x7f0903c4;
		public static final int a_1000172 = 0x7f0903c5;
		public static final int a_1000176 = 0x7f0903c6;
		public static final int a_1000250 = 0x7f0903c7;
		public static final int a_1000251 = 0x7f0903c8;
		public static final int a_1022 = 0x7f0903c9;
		public static final int a_1023 = 0x7f0903ca;
		public static final int a_1024 = 0x7f0903cb;
		public static final int a_1025 = 0x7f0903cc;
		public static final int a_1026 = 0x7f0903cd;
		public static final int a_1027 = 0x7f0903ce;
		public static final int a_1028 = 0x7f0903cf;
		public static final int a_1029 = 0x7f0903d0;
		public static final int a_1030 = 0x7f0903d1;
		public static final int a_1031 = 0x7f0903d2;
		public static final int a_1032 = 0x7f0903d3;
		public static final int a_1033 = 0x7f0903d4;
		public static final int a_1034 = 0x7f0903d5;
		public static final int a_1043 = 0x7f0903d6;
		public static final int a_1044 = 0x7f0903d7;
		public static final int a_1047 = 0x7f0903d8;
		public static final int a_1049 = 0x7f0903d9;
		public static final int a_1062 = 0x7f0903da;
		public static final int a_1064 = 0x7f0903db;
		public static final int a_1066 = 0x7f0903dc;
		public static final int a_1069 = 0x7f0903dd;
		public static final int a_1072 = 0x7f0903de;
		public static final int a_1075 = 0x7f0903df;
		public static final int a_1099 = 0x7f0903e0;
		public static final int a_1101 = 0x7f0903e1;
		public static final int a_1102 = 0x7f0903e2;
		public static final int a_1119 = 0x7f0903e3;
		public static final int a_1157 = 0x7f0903e4;
		public static final int a_1158 = 0x7f0903e5;
		public static final int a_1161 = 0x7f0903e6;
		public static final int a_1163 = 0x7f0903e7;
		public static final int a_1164 = 0x7f0903e8;
		public static final int a_1165 = 0x7f0903e9;
		public static final int a_1166 = 0x7f0903ea;
		public static final int a_1167 = 0x7f0903eb;
		public static final int a_1171 = 0x7f0903ec;
		public static final int a_1177 = 0x7f0903ed;
		public static final int a_1181 = 0x7f0903ee;
		public static final int a_1183 = 0x7f0903ef;
		public static final int a_1185 = 0x7f0903f0;
		public static final int a_1186 = 0x7f0903f1;
		public static final int a_1187 = 0x7f0903f2;
		public static final int a_1189 = 0x7f0903f3;
		public static final int a_1190 = 0x7f0903f4;
		public static final int a_1191 = 0x7f0903f5;
		public static final int a_1192 = 0x7f0903f6;
		public static final int a_1194 = 0x7f0903f7;
		public static final int a_1197 = 0x7f0903f8;
		public static final int a_1199 = 0x7f0903f9;
		public static final int a_1203 = 0x7f0903fa;
		public static final int a_1206 = 0x7f0903fb;
		public static final int a_1209 = 0x7f0903fc;
		public static final int a_1210 = 0x7f0903fd;
		public static final int a_1211 = 0x7f0903fe;
		public static final int a_1212 = 0x7f0903ff;
		public static final int a_1213 = 0x7f090400;
		public static final int a_1215 = 0x7f090401;
		public static final int a_1219 = 0x7f090402;
		public static final int a_1220 = 0x7f090403;
		public static final int a_1221 = 0x7f090404;
		public static final int a_1222 = 0x7f090405;
		public static final int a_1224 = 0x7f090406;
		public static final int a_1225 = 0x7f090407;
		public static final int a_1226 = 0x7f090408;
		public static final int a_1227 = 0x7f090409;
		public static final int a_1228 = 0x7f09040a;
		public static final int a_1229 = 0x7f09040b;
		public static final int a_1230 = 0x7f09040c;
		public static final int a_1231 = 0x7f09040d;
		public static final int a_1232 = 0x7f09040e;
		public static final int a_1233 = 0x7f09040f;
		public static final int a_1234 = 0x7f090410;
		public static final int a_1235 = 0x7f090411;
		public static final int a_1237 = 0x7f090412;
		public static final int a_1238 = 0x7f090413;
		public static final int a_1239 = 0x7f090414;
		public static final int a_1240 = 0x7f090415;
		public static final int a_1241 = 0x7f090416;
		public static final int a_1242 = 0x7f090417;
		public static final int a_1243 = 0x7f090418;
		public static final int a_1248 = 0x7f090419;
		public static final int a_1249 = 0x7f09041a;
		public static final int a_1250 = 0x7f09041b;
		public static final int a_1251 = 0x7f09041c;
		public static final int a_1253 = 0x7f09041d;
		public static final int a_1254 = 0x7f09041e;
		public static final int a_1255 = 0x7f09041f;
		public static final int a_1256 = 0x7f090420;
		public static final int a_1257 = 0x7f090421;
		public static final int a_1258 = 0x7f090422;
		public static final int a_1259 = 0x7f090423;
		public static final int a_1260 = 0x7f090424;
		public static final int a_1262 = 0x7f090425;
		public static final int a_1263 = 0x7f090426;
		public static final int a_1265 = 0x7f090427;
		public static final int a_1267 = 0x7f090428;
		public static final int a_1268 = 0x7f090429;
		public static final int a_1269 = 0x7f09042a;
		public static final int a_1271 = 0x7f09042b;
		public static final int a_1272 = 0x7f09042c;
		public static final int a_1275 = 0x7f09042d;
		public static final int a_1277 = 0x7f09042e;
		public static final int a_1278 = 0x7f09042f;
		public static final int a_1282 = 0x7f090430;
		public static final int a_1283 = 0x7f090431;
		public static final int a_1284 = 0x7f090432;
		public static final int a_1286 = 0x7f090433;
		public static final int a_1287 = 0x7f090434;
		public static final int a_1288 = 0x7f090435;
		public static final int a_1289 = 0x7f090436;
		public static final int a_1291 = 0x7f090437;
		public static final int a_1292 = 0x7f090438;
		public static final int a_1293 = 0x7f090439;
		public static final int a_1294 = 0x7f09043a;
		public static final int a_1295 = 0x7f09043b;
		public static final int a_1296 = 0x7f09043c;
		public static final int a_1297 = 0x7f09043d;
		public static final int a_1299 = 0x7f09043e;
		public static final int a_1300 = 0x7f09043f;
		public static final int a_1302 = 0x7f090440;
		public static final int a_1307 = 0x7f090441;
		public static final int a_1308 = 0x7f090442;
		public static final int a_1312 = 0x7f090443;
		public static final int a_1314 = 0x7f090444;
		public static final int a_1317 = 0x7f090445;
		public static final int a_1318 = 0x7f090446;
		public static final int a_1319 = 0x7f090447;
		public static final int a_1320 = 0x7f090448;
		public static final int a_1323 = 0x7f090449;
		public static final int a_1324 = 0x7f09044a;
		public static final int a_1325 = 0x7f09044b;
		public static final int a_1326 = 0x7f09044c;
		public static final int a_1327 = 0x7f09044d;
		public static final int a_1328 = 0x7f09044e;
		public static final int a_1329 = 0x7f09044f;
		public static final int a_1330 = 0x7f090450;
		public static final int a_1331 = 0x7f090451;
		public static final int a_1332 = 0x7f090452;
		public static final int a_1333 = 0x7f090453;
		public static final int a_1334 = 0x7f090454;
		public static final int a_1335 = 0x7f090455;
		public static final int a_1336 = 0x7f090456;
		public static final int a_1337 = 0x7f090457;
		public static final int a_1338 = 0x7f090458;
		public static final int a_1339 = 0x7f090459;
		public static final int a_1340 = 0x7f09045a;
		public static final int a_1341 = 0x7f09045b;
		public static final int a_1343 = 0x7f09045c;
		public static final int a_1344 = 0x7f09045d;
		public static final int a_1345 = 0x7f09045e;
		public static final int a_1346 = 0x7f09045f;
		public static final int a_1347 = 0x7f090460;
		public static final int a_1348 = 0x7f090461;
		public static final int a_1350 = 0x7f090462;
		public static final int a_1351 = 0x7f090463;
		public static final int a_1352 = 0x7f090464;
		public static final int a_1354 = 0x7f090465;
		public static final int a_1356 = 0x7f090466;
		public static final int a_1366 = 0x7f090467;
		public static final int a_1367 = 0x7f090468;
		public static final int a_1372 = 0x7f090469;
		public static final int a_1373 = 0x7f09046a;
		public static final int a_1374 = 0x7f09046b;
		public static final int a_1375 = 0x7f09046c;
		public static final int a_1376 = 0x7f09046d;
		public static final int a_1378 = 0x7f09046e;
		public static final int a_1379 = 0x7f09046f;
		public static final int a_1380 = 0x7f090470;
		public static final int a_1381 = 0x7f090471;
		public static final int a_1384 = 0x7f090472;
		public static final int a_1386 = 0x7f090473;
		public static final int a_1389 = 0x7f090474;
		public static final int a_1402 = 0x7f090475;
		public static final int a_1403 = 0x7f090476;
		public static final int a_1404 = 0x7f090477;
		public static final int a_1405 = 0x7f090478;
		public static final int a_1406 = 0x7f090479;
		public static final int a_1407 = 0x7f09047a;
		public static final int a_1408 = 0x7f09047b;
		public static final int a_1411 = 0x7f09047c;
		public static final int a_1412 = 0x7f09047d;
		public static final int a_1417 = 0x7f09047e;
		public static final int a_1425 = 0x7f09047f;
		public static final int a_1426 = 0x7f090480;
		public static final int a_1427 = 0x7f090481;
		public static final int a_1428 = 0x7f090482;
		public static final int a_1429 = 0x7f090483;
		public static final int a_1430 = 0x7f090484;
		public static final int a_1431 = 0x7f090485;
		public static final int a_1433 = 0x7f090486;
		public static final int a_1434 = 0x7f090487;
		public static final int a_1435 = 0x7f090488;
		public static final int a_1436 = 0x7f090489;
		public static final int a_1437 = 0x7f09048a;
		public static final int a_1438 = 0x7f09048b;
		public static final int a_1439 = 0x7f09048c;
		public static final int a_1440 = 0x7f09048d;
		public static final int a_1441 = 0x7f09048e;
		public static final int a_1442 = 0x7f09048f;
		public static final int a_1443 = 0x7f090490;
		public static final int a_1444 = 0x7f090491;
		public static final int a_1445 = 0x7f090492;
		public static final int a_1446 = 0x7f090493;
		public static final int a_1451 = 0x7f090494;
		public static final int a_1458 = 0x7f090495;
		public static final int a_1460 = 0x7f090496;
		public static final int a_1476 = 0x7f090497;
		public static final int a_1492 = 0x7f090498;
		public static final int a_1493 = 0x7f090499;
		public static final int a_1494 = 0x7f09049a;
		public static final int a_1496 = 0x7f09049b;
		public static final int a_1497 = 0x7f09049c;
		public static final int a_1506 = 0x7f09049d;
		public static final int a_1507 = 0x7f09049e;
		public static final int a_1509 = 0x7f09049f;
		public static final int a_1510 = 0x7f0904a0;
		public static final int a_1511 = 0x7f0904a1;
		public static final int a_1512 = 0x7f0904a2;
		public static final int a_1514 = 0x7f0904a3;
		public static final int a_1515 = 0x7f0904a4;
		public static final int a_1516 = 0x7f0904a5;
		public static final int a_1517 = 0x7f0904a6;
		public static final int a_1518 = 0x7f0904a7;
		public static final int a_1519 = 0x7f0904a8;
		public static final int a_1520 = 0x7f0904a9;
		public static final int a_1521 = 0x7f0904aa;
		public static final int a_1522 = 0x7f0904ab;
		public static final int a_1526 = 0x7f0904ac;
		public static final int a_1527 = 0x7f0904ad;
		public static final int a_1532 = 0x7f0904ae;
		public static final int a_1533 = 0x7f0904af;
		public static final int a_1534 = 0x7f0904b0;
		public static final int a_1542 = 0x7f0904b1;
		public static final int a_1543 = 0x7f0904b2;
		public static final int a_1545 = 0x7f0904b3;
		public static final int a_1546 = 0x7f0904b4;
		public static final int a_1550 = 0x7f0904b5;
		public static final int a_1561 = 0x7f0904b6;
		public static final int a_1562 = 0x7f0904b7;
		public static final int a_1565 = 0x7f0904b8;
		public static final int a_1567 = 0x7f0904b9;
		public static final int a_1568 = 0x7f0904ba;
		public static final int a_1595 = 0x7f0904bb;
		public static final int a_1598 = 0x7f0904bc;
		public static final int a_1603 = 0x7f0904bd;
		public static final int a_1607 = 0x7f0904be;
		public static final int a_1608 = 0x7f0904bf;
		public static final int a_1610 = 0x7f0904c0;
		public static final int a_1611 = 0x7f0904c1;
		public static final int a_1612 = 0x7f0904c2;
		public static final int a_1613 = 0x7f0904c3;
		public static final int a_1614 = 0x7f0904c4;
		public static final int a_1615 = 0x7f0904c5;
		public static final int a_1616 = 0x7f0904c6;
		public static final int a_1617 = 0x7f0904c7;
		public static final int a_1618 = 0x7f0904c8;
		public static final int a_1620 = 0x7f0904c9;
		public static final int a_1624 = 0x7f0904ca;
		public static final int a_1625 = 0x7f0904cb;
		public static final int a_1628 = 0x7f0904cc;
		public static final int a_1631 = 0x7f0904cd;
		public static final int a_1632 = 0x7f0904ce;
		public static final int a_1633 = 0x7f0904cf;
		public static final int a_1635 = 0x7f0904d0;
		public static final int a_1637 = 0x7f0904d1;
		public static final int a_1639 = 0x7f0904d2;
		public static final int a_1640 = 0x7f0904d3;
		public static final int a_1641 = 0x7f0904d4;
		public static final int a_1642 = 0x7f0904d5;
		public static final int a_1645 = 0x7f0904d6;
		public static final int a_1646 = 0x7f0904d7;
		public static final int a_1647 = 0x7f0904d8;
		public static final int a_1648 = 0x7f0904d9;
		public static final int a_1650 = 0x7f0904da;
		public static final int a_1651 = 0x7f0904db;
		public static final int a_1654 = 0x7f0904dc;
		public static final int a_1655 = 0x7f0904dd;
		public static final int a_1656 = 0x7f0904de;
		public static final int a_1671 = 0x7f0904df;
		public static final int a_1672 = 0x7f0904e0;
		public static final int a_1676 = 0x7f0904e1;
		public static final int a_1678 = 0x7f0904e2;
		public static final int a_1694 = 0x7f0904e3;
		public static final int a_1695 = 0x7f0904e4;
		public static final int a_1696 = 0x7f0904e5;
		public static final int a_1697 = 0x7f0904e6;
		public static final int a_1698 = 0x7f0904e7;
		public static final int a_1699 = 0x7f0904e8;
		public static final int a_1700 = 0x7f0904e9;
		public static final int a_1701 = 0x7f0904ea;
		public static final int a_1702 = 0x7f0904eb;
		public static final int a_1703 = 0x7f0904ec;
		public static final int a_1744 = 0x7f0904ed;
		public static final int a_1745 = 0x7f0904ee;
		public static final int a_1746 = 0x7f0904ef;
		public static final int a_1747 = 0x7f0904f0;
		public static final int a_1748 = 0x7f0904f1;
		public static final int a_1749 = 0x7f0904f2;
		public static final int a_1750 = 0x7f0904f3;
		public static final int a_1751 = 0x7f0904f4;
		public static final int a_1752 = 0x7f0904f5;
		public static final int a_1753 = 0x7f0904f6;
		public static final int a_1754 = 0x7f0904f7;
		public static final int a_1761 = 0x7f0904f8;
		public static final int a_1762 = 0x7f0904f9;
		public static final int a_1764 = 0x7f0904fa;
		public static final int a_1765 = 0x7f0904fb;
		public static final int a_1766 = 0x7f0904fc;
		public static final int a_1767 = 0x7f0904fd;
		public static final int a_1769 = 0x7f0904fe;
		public static final int a_1770 = 0x7f0904ff;
		public static final int a_1771 = 0x7f090500;
		public static final int a_1773 = 0x7f090501;
		public static final int a_1774 = 0x7f090502;
		public static final int a_1776 = 0x7f090503;
		public static final int a_1780 = 0x7f090504;
		public static final int a_1781 = 0x7f090505;
		public static final int a_1782 = 0x7f090506;
		public static final int a_1784 = 0x7f090507;
		public static final int a_1785 = 0x7f090508;
		public static final int a_1786 = 0x7f090509;
		public static final int a_1787 = 0x7f09050a;
		public static final int a_1788 = 0x7f09050b;
		public static final int a_1790 = 0x7f09050c;
		public static final int a_1796 = 0x7f09050d;
		public static final int a_1797 = 0x7f09050e;
		public static final int a_1798 = 0x7f09050f;
		public static final int a_1805 = 0x7f090510;
		public static final int a_1807 = 0x7f090511;
		public static final int a_1813 = 0x7f090512;
		public static final int a_1814 = 0x7f090513;
		public static final int a_1815 = 0x7f090514;
		public static final int a_1816 = 0x7f090515;
		public static final int a_1817 = 0x7f090516;
		public static final int a_1826 = 0x7f090517;
		public static final int a_1833 = 0x7f090518;
		public static final int a_1834 = 0x7f090519;
		public static final int a_1835 = 0x7f09051a;
		public static final int a_1837 = 0x7f09051b;
		public static final int a_1838 = 0x7f09051c;
		public static final int a_1839 = 0x7f09051d;
		public static final int a_1840 = 0x7f09051e;
		public static final int a_1841 = 0x7f09051f;
		public static final int a_1842 = 0x7f090520;
		public static final int a_1847 = 0x7f090521;
		public static final int a_1848 = 0x7f090522;
		public static final int a_1849 = 0x7f090523;
		public static final int a_1850 = 0x7f090524;
		public static final int a_1851 = 0x7f090525;
		public static final int a_1857 = 0x7f090526;
		public static final int a_1858 = 0x7f090527;
		public static final int a_1869 = 0x7f090528;
		public static final int a_1870 = 0x7f090529;
		public static final int a_1871 = 0x7f09052a;
		public static final int a_1872 = 0x7f09052b;
		public static final int a_1873 = 0x7f09052c;
		public static final int a_1874 = 0x7f09052d;
		public static final int a_1875 = 0x7f09052e;
		public static final int a_1876 = 0x7f09052f;
		public static final int a_1877 = 0x7f090530;
		public static final int a_1881 = 0x7f090531;
		public static final int a_1882 = 0x7f090532;
		public static final int a_1883 = 0x7f090533;
		public static final int a_1887 = 0x7f090534;
		public static final int a_1888 = 0x7f090535;
		public static final int a_1890 = 0x7f090536;
		public static final int a_1898 = 0x7f090537;
		public static final int a_1899 = 0x7f090538;
		public static final int a_1910 = 0x7f090539;
		public static final int a_1911 = 0x7f09053a;
		public static final int a_1913 = 0x7f09053b;
		public static final int a_1916 = 0x7f09053c;
		public static final int a_1917 = 0x7f09053d;
		public static final int a_1921 = 0x7f09053e;
		public static final int a_1923 = 0x7f09053f;
		public static final int a_1924 = 0x7f090540;
		public static final int a_1956 = 0x7f090541;
		public static final int a_1957 = 0x7f090542;
		public static final int a_1958 = 0x7f090543;
		public static final int a_1960 = 0x7f090544;
		public static final int a_1961 = 0x7f090545;
		public static final int a_1965 = 0x7f090546;
		public static final int a_1966 = 0x7f090547;
		public static final int a_1967 = 0x7f090548;
		public static final int a_1972 = 0x7f090549;
		public static final int a_1975 = 0x7f09054a;
		public static final int a_1976 = 0x7f09054b;
		public static final int a_1981 = 0x7f09054c;
		public static final int a_1982 = 0x7f09054d;
		public static final int a_1986 = 0x7f09054e;
		public static final int a_1987 = 0x7f09054f;
		public static final int a_1988 = 0x7f090550;
		public static final int a_1991 = 0x7f090551;
		public static final int a_1996 = 0x7f090552;
		public static final int a_1997 = 0x7f090553;
		public static final int a_1999 = 0x7f090554;
		public static final int a_2000001 = 0x7f090555;
		public static final int a_2000002 = 0x7f090556;
		public static final int a_2004 = 0x7f090557;
		public static final int a_2005 = 0x7f090558;
		public static final int a_2006 = 0x7f090559;
		public static final int a_2017 = 0x7f09055a;
		public static final int a_2018 = 0x7f09055b;
		public static final int a_2025 = 0x7f09055c;
		public static final int a_2027 = 0x7f09055d;
		public static final int a_2030 = 0x7f09055e;
		public static final int a_2035 = 0x7f09055f;
		public static final int a_2039 = 0x7f090560;
		public static final int a_2040 = 0x7f090561;
		public static final int a_2041 = 0x7f090562;
		public static final int a_2042 = 0x7f090563;
		public static final int a_2043 = 0x7f090564;
		public static final int a_2046 = 0x7f090565;
		public static final int a_2048 = 0x7f090566;
		public static final int a_2049 = 0x7f090567;
		public static final int a_2053 = 0x7f090568;
		public static final int a_2064 = 0x7f090569;
		public static final int a_2065 = 0x7f09056a;
		public static final int a_2071 = 0x7f09056b;
		public static final int a_2087 = 0x7f09056c;
		public static final int a_2089 = 0x7f09056d;
		public static final int a_2090 = 0x7f09056e;
		public static final int a_2093 = 0x7f09056f;
		public static final int a_2094 = 0x7f090570;
		public static final int a_2105 = 0x7f090571;
		public static final int a_2106 = 0x7f090572;
		public static final int a_2107 = 0x7f090573;
		public static final int a_2108 = 0x7f090574;
		public static final int a_2109 = 0x7f090575;
		public static final int a_2112 = 0x7f090576;
		public static final int a_2113 = 0x7f090577;
		public static final int a_2122 = 0x7f090578;
		public static final int a_2126 = 0x7f090579;
		public static final int a_2127 = 0x7f09057a;
		public static final int a_2128 = 0x7f09057b;
		public static final int a_2129 = 0x7f09057c;
		public static final int a_2130 = 0x7f09057d;
		public static final int a_2131 = 0x7f09057e;
		public static final int a_2134 = 0x7f09057f;
		public static final int a_2136 = 0x7f090580;
		public static final int a_2137 = 0x7f090581;
		public static final int a_2138 = 0x7f090582;
		public static final int a_2140 = 0x7f090583;
		public static final int a_2142 = 0x7f090584;
		public static final int a_2143 = 0x7f090585;
		public static final int a_2144 = 0x7f090586;
		public static final int a_2145 = 0x7f090587;
		public static final int a_2149 = 0x7f090588;
		public static final int a_2153 = 0x7f090589;
		public static final int a_2155 = 0x7f09058a;
		public static final int a_2156 = 0x7f09058b;
		public static final int a_2157 = 0x7f09058c;
		public static final int a_2201 = 0x7f09058d;
		public static final int a_2203 = 0x7f09058e;
		public static final int a_2204 = 0x7f09058f;
		public static final int a_2206 = 0x7f090590;
		public static final int a_2207 = 0x7f090591;
		public static final int a_2208 = 0x7f090592;
		public static final int a_2209 = 0x7f090593;
		public static final int a_2211 = 0x7f090594;
		public static final int a_2212 = 0x7f090595;
		public static final int a_2213 = 0x7f090596;
		public static final int a_2214 = 0x7f090597;
		public static final int a_2215 = 0x7f090598;
		public static final int a_2218 = 0x7f090599;
		public static final int a_2224 = 0x7f09059a;
		public static final int a_2225 = 0x7f09059b;
		public static final int a_2226 = 0x7f09059c;
		public static final int a_2227 = 0x7f09059d;
		public static final int a_2230 = 0x7f09059e;
		public static final int a_2233 = 0x7f09059f;
		public static final int a_2235 = 0x7f0905a0;
		public static final int a_2236 = 0x7f0905a1;
		public static final int a_2237 = 0x7f0905a2;
		public static final int a_2239 = 0x7f0905a3;
		public static final int a_2240 = 0x7f0905a4;
		public static final int a_2241 = 0x7f0905a5;
		public static final int a_2242 = 0x7f0905a6;
		public static final int a_2244 = 0x7f0905a7;
		public static final int a_2245 = 0x7f0905a8;
		public static final int a_2247 = 0x7f0905a9;
		public static final int a_2254 = 0x7f0905aa;
		public static final int a_2255 = 0x7f0905ab;
		public static final int a_2256 = 0x7f0905ac;
		public static final int a_2257 = 0x7f0905ad;
		public static final int a_2258 = 0x7f0905ae;
		public static final int a_2259 = 0x7f0905af;
		public static final int a_2260 = 0x7f0905b0;
		public static final int a_2261 = 0x7f0905b1;
		public static final int a_2264 = 0x7f0905b2;
		public static final int a_2266 = 0x7f0905b3;
		public static final int a_2267 = 0x7f0905b4;
		public static final int a_2269 = 0x7f0905b5;
		public static final int a_2270 = 0x7f0905b6;
		public static final int a_2271 = 0x7f0905b7;
		public static final int a_2278 = 0x7f0905b8;
		public static final int a_2279 = 0x7f0905b9;
		public static final int a_2287 = 0x7f0905ba;
		public static final int a_2296 = 0x7f0905bb;
		public static final int a_2297 = 0x7f0905bc;
		public static final int a_2298 = 0x7f0905bd;
		public static final int a_2299 = 0x7f0905be;
		public static final int a_2307 = 0x7f0905bf;
		public static final int a_2310 = 0x7f0905c0;
		public static final int a_2334 = 0x7f0905c1;
		public static final int a_2358 = 0x7f0905c2;
		public static final int a_2371 = 0x7f0905c3;
		public static final int a_2372 = 0x7f0905c4;
		public static final int a_2373 = 0x7f0905c5;
		public static final int a_2374 = 0x7f0905c6;
		public static final int a_2377 = 0x7f0905c7;
		public static final int a_2379 = 0x7f0905c8;
		public static final int a_2383 = 0x7f0905c9;
		public static final int a_2384 = 0x7f0905ca;
		public static final int a_2385 = 0x7f0905cb;
		public static final int a_2388 = 0x7f0905cc;
		public static final int a_2390 = 0x7f0905cd;
		public static final int a_2391 = 0x7f0905ce;
		public static final int a_2392 = 0x7f0905cf;
		public static final int a_2394 = 0x7f0905d0;
		public static final int a_2395 = 0x7f0905d1;
		public static final int a_2397 = 0x7f0905d2;
		public static final int a_2398 = 0x7f0905d3;
		public static final int a_2399 = 0x7f0905d4;
		public static final int a_2400 = 0x7f0905d5;
		public static final int a_2404 = 0x7f0905d6;
		public static final int a_2406 = 0x7f0905d7;
		public static final int a_2409 = 0x7f0905d8;
		public static final int a_2411 = 0x7f0905d9;
		public static final int a_2412 = 0x7f0905da;
		public static final int a_2413 = 0x7f0905db;
		public static final int a_2414 = 0x7f0905dc;
		public static final int a_2417 = 0x7f0905dd;
		public static final int a_2419 = 0x7f0905de;
		public static final int a_2420 = 0x7f0905df;
		public static final int a_2421 = 0x7f0905e0;
		public static final int a_2422 = 0x7f0905e1;
		public static final int a_2423 = 0x7f0905e2;
		public static final int a_2427 = 0x7f0905e3;
		public static final int a_2428 = 0x7f0905e4;
		public static final int a_2431 = 0x7f0905e5;
		public static final int a_2432 = 0x7f0905e6;
		public static final int a_2463 = 0x7f0905e7;
		public static final int a_2464 = 0x7f0905e8;
		public static final int a_2465 = 0x7f0905e9;
		public static final int a_2467 = 0x7f0905ea;
		public static final int a_2469 = 0x7f0905eb;
		public static final int a_2470 = 0x7f0905ec;
		public static final int a_2471 = 0x7f0905ed;
		public static final int a_2473 = 0x7f0905ee;
		public static final int a_2474 = 0x7f0905ef;
		public static final int a_2476 = 0x7f0905f0;
		public static final int a_2480 = 0x7f0905f1;
		public static final int a_2482 = 0x7f0905f2;
		public static final int a_2485 = 0x7f0905f3;
		public static final int a_2487 = 0x7f0905f4;
		public static final int a_2504 = 0x7f0905f5;
		public static final int a_2505 = 0x7f0905f6;
		public static final int a_2512 = 0x7f0905f7;
		public static final int a_2515 = 0x7f0905f8;
		public static final int a_2516 = 0x7f0905f9;
		public static final int a_2517 = 0x7f0905fa;
		public static final int a_2518 = 0x7f0905fb;
		public static final int a_2519 = 0x7f0905fc;
		public static final int a_2521 = 0x7f0905fd;
		public static final int a_2522 = 0x7f0905fe;
		public static final int a_2523 = 0x7f0905ff;
		public static final int a_2524 = 0x7f090600;
		public static final int a_2525 = 0x7f090601;
		public static final int a_2526 = 0x7f090602;
		public static final int a_2527 = 0x7f090603;
		public static final int a_2528 = 0x7f090604;
		public static final int a_2530 = 0x7f090605;
		public static final int a_2531 = 0x7f090606;
		public static final int a_2532 = 0x7f090607;
		public static final int a_2533 = 0x7f090608;
		public static final int a_2534 = 0x7f090609;
		public static final int a_2536 = 0x7f09060a;
		public static final int a_2545 = 0x7f09060b;
		public static final int a_2546 = 0x7f09060c;
		public static final int a_2547 = 0x7f09060d;
		public static final int a_2548 = 0x7f09060e;
		public static final int a_2549 = 0x7f09060f;
		public static final int a_2551 = 0x7f090610;
		public static final int a_2552 = 0x7f090611;
		public static final int a_2553 = 0x7f090612;
		public static final int a_2554 = 0x7f090613;
		public static final int a_2556 = 0x7f090614;
		public static final int a_2558 = 0x7f090615;
		public static final int a_2562 = 0x7f090616;
		public static final int a_2563 = 0x7f090617;
		public static final int a_2564 = 0x7f090618;
		public static final int a_2565 = 0x7f090619;
		public static final int a_2566 = 0x7f09061a;
		public static final int a_2567 = 0x7f09061b;
		public static final int a_2569 = 0x7f09061c;
		public static final int a_2573 = 0x7f09061d;
		public static final int a_2574 = 0x7f09061e;
		public static final int a_2575 = 0x7f09061f;
		public static final int a_2587 = 0x7f090620;
		public static final int a_2603 = 0x7f090621;
		public static final int a_3000004 = 0x7f090622;
		public static final int a_3000005 = 0x7f090623;
		public static final int a_3000006 = 0x7f090624;
		public static final int a_3000007 = 0x7f090625;
		public static final int a_3000009 = 0x7f090626;
		public static final int a_3000019 = 0x7f090627;
		public static final int a_3000020 = 0x7f090628;
		public static final int a_3000021 = 0x7f090629;
		public static final int a_3000022 = 0x7f09062a;
		public static final int a_4001 = 0x7f09062b;
		public static final int a_4002 = 0x7f09062c;
		public static final int a_4003 = 0x7f09062d;
		public static final int a_4008 = 0x7f09062e;
		public static final int a_4778 = 0x7f09062f;
		public static final int a_4780 = 0x7f090630;
		public static final int a_4781 = 0x7f090631;
		public static final int a_5001 = 0x7f090632;
		public static final int a_5002 = 0x7f090633;
		public static final int a_6027 = 0x7f090634;
		public static final int a_6028 = 0x7f090635;
		public static final int a_6029 = 0x7f090636;
		public static final int a_7006 = 0x7f090637;
		public static final int a_7007 = 0x7f090638;
		public static final int a_7009 = 0x7f090639;
		public static final int about_title = 0x7f09063a;
		public static final int account_dialog_confirm = 0x7f09063b;
		public static final int account_dialog_message = 0x7f09063c;
		public static final int account_dialog_title = 0x7f09063d;
		public static final int agreement_first_label = 0x7f09063e;
		public static final int agreement_other_label = 0x7f09063f;
		public static final int apply_play_complete_view = 0x7f090640;
		public static final int bind_hero_help = 0x7f090641;
		public static final int bind_phone_success = 0x7f090642;
		public static final int bind_phone_tip = 0x7f090643;
		public static final int bind_phone_title = 0x7f090644;
		public static final int bind_role_item_add = 0x7f090645;
		public static final int bind_role_list_title = 0x7f090646;
		public static final int bind_wow_search_hint = 0x7f090647;
		public static final int black_list_title = 0x7f090648;
		public static final int bound_phone_format = 0x7f090649;
		public static final int build_time_format = 0x7f09064a;
		public static final int chat_card_dialog_title = 0x7f09064b;
		public static final int chat_card_no_name = 0x7f09064c;
		public static final int chat_card_select_title = 0x7f09064d;
		public static final int chat_room_tips_do_sth_after_leave_seat = 0x7f09064e;
		public static final int chat_room_tips_you_are_queue_to_apply_seat = 0x7f09064f;
		public static final int chat_room_tips_you_will_leave_chatroom_before_voice_call = 0x7f090650;
		public static final int chat_title = 0x7f090651;
		public static final int choose_game_info_format = 0x7f090652;
		public static final int choose_level_hint = 0x7f090653;
		public static final int choose_region_hint = 0x7f090654;
		public static final int close_send_permission = 0x7f090655;
		public static final int com_ui_complete = 0x7f090656;
		public static final int comment_tag_people_num = 0x7f090657;
		public static final int common_dialog_ok = 0x7f090658;
		public static final int confirm = 0x7f090659;
		public static final int confirm_phone_button = 0x7f09065a;
		public static final int confirm_phone_description = 0x7f09065b;
		public static final int confirm_phone_prefix = 0x7f09065c;
		public static final int confirm_phone_title = 0x7f09065d;
		public static final int contactinfo_avatar_changetitle = 0x7f09065e;
		public static final int create_group = 0x7f09065f;
		public static final int dateplay_single_type_name = 0x7f090660;
		public static final int default_group_name = 0x7f090661;
		public static final int default_hint = 0x7f090662;
		public static final int default_username = 0x7f090663;
		public static final int detail_comment_tip = 0x7f090664;
		public static final int detail_like_tip = 0x7f090665;
		public static final int dialog_cancel = 0x7f090666;
		public static final int dialog_confirm = 0x7f090667;
		public static final int dialog_ok = 0x7f090668;
		public static final int discard = 0x7f090669;
		public static final int download_complete = 0x7f09066a;
		public static final int download_dialog_cancel = 0x7f09066b;
		public static final int download_dialog_confirm = 0x7f09066c;
		public static final int download_dialog_message = 0x7f09066d;
		public static final int download_dialog_title = 0x7f09066e;
		public static final int download_failed = 0x7f09066f;
		public static final int download_start = 0x7f090670;
		public static final int download_task_limit = 0x7f090671;
		public static final int downloading = 0x7f090672;
		public static final int dui_send_permission = 0x7f090673;
		public static final int failure = 0x7f090674;
		public static final int feed_comment_count = 0x7f090675;
		public static final int feed_like_count = 0x7f090676;
		public static final int feed_like_count_alone = 0x7f090677;
		public static final int feed_view_count = 0x7f090678;
		public static final int file_check_failed = 0x7f090679;
		public static final int fill_other_register_title = 0x7f09067a;
		public static final int first_page_title = 0x7f09067b;
		public static final int friend_msg_new_friend_tip = 0x7f09067c;
		public static final int friend_search_hint_text = 0x7f09067d;
		public static final int friendt_choose_title = 0x7f09067e;
		public static final int game_area_comment_count = 0x7f09067f;
		public static final int game_area_like_count = 0x7f090680;
		public static final int game_area_like_count_no_comment = 0x7f090681;
		public static final int game_area_more_match = 0x7f090682;
		public static final int game_area_view_count = 0x7f090683;
		public static final int game_comment_hint = 0x7f090684;
		public static final int game_comment_sort_order = 0x7f090685;
		public static final int game_comment_sort_reverse = 0x7f090686;
		public static final int game_name_dota2 = 0x7f090687;
		public static final int game_name_lol = 0x7f090688;
		public static final int game_name_wow = 0x7f090689;
		public static final int game_no_data = 0x7f09068a;
		public static final int game_price_format = 0x7f09068b;
		public static final int game_price_free = 0x7f09068c;
		public static final int gamearea_match_finish = 0x7f09068d;
		public static final int gamearea_match_start = 0x7f09068e;
		public static final int gamearea_match_state = 0x7f09068f;
		public static final int gamearea_rec_chatroom_title = 0x7f090690;
		public static final int gamearea_rec_master_title = 0x7f090691;
		public static final int go_to_login = 0x7f090692;
		public static final int group_deleted_tip = 0x7f090693;
		public static final int group_detail_name = 0x7f090694;
		public static final int group_detail_title = 0x7f090695;
		public static final int group_info_default_hint = 0x7f090696;
		public static final int group_info_modify_failed = 0x7f090697;
		public static final int group_invite_action = 0x7f090698;
		public static final int group_invite_app_suffix = 0x7f090699;
		public static final int group_invite_failed = 0x7f09069a;
		public static final int group_invite_join_suffix = 0x7f09069b;
		public static final int group_invite_sent = 0x7f09069c;
		public static final int group_join_tips = 0x7f09069d;
		public static final int group_kicked_tip = 0x7f09069e;
		public static final int group_notice_modify_failed = 0x7f09069f;
		public static final int group_removeby_admin = 0x7f0906a0;
		public static final int group_title_modify_failed = 0x7f0906a1;
		public static final int hidden_position = 0x7f0906a2;
		public static final int hide_location = 0x7f0906a3;
		public static final int im_state_closed = 0x7f0906a4;
		public static final int im_state_collecting = 0x7f0906a5;
		public static final int im_state_connecting = 0x7f0906a6;
		public static final int image_not_found = 0x7f0906a7;
		public static final int image_select_failed = 0x7f0906a8;
		public static final int invite_add_friend_title = 0x7f0906a9;
		public static final int invite_default_message = 0x7f0906aa;
		public static final int invite_failed = 0x7f0906ab;
		public static final int invite_friends_confirm = 0x7f0906ac;
		public static final int invite_friends_limit = 0x7f0906ad;
		public static final int invite_friends_title = 0x7f0906ae;
		public static final int invite_passed = 0x7f0906af;
		public static final int invite_sent = 0x7f0906b0;
		public static final int invite_user_id_empty = 0x7f0906b1;
		public static final int krj_100001 = 0x7f0906b2;
		public static final int krj_100002 = 0x7f0906b3;
		public static final int legal_auth_login = 0x7f0906b4;
		public static final int local_result_title = 0x7f0906b5;
		public static final int locating = 0x7f0906b6;
		public static final int lol = 0x7f0906b7;
		public static final int lyl_bag_title = 0x7f0906b8;
		public static final int lyl_price = 0x7f0906b9;
		public static final int lyl_title = 0x7f0906ba;
		public static final int main_tab_my_role = 0x7f0906bb;
		public static final int make_comment = 0x7f0906bc;
		public static final int me_apply_master = 0x7f0906bd;
		public static final int me_apply_master_title = 0x7f0906be;
		public static final int me_copied_to_clipboard = 0x7f0906bf;
		public static final int me_gouhao_format = 0x7f0906c0;
		public static final int me_is_master = 0x7f0906c1;
		public static final int modify_success = 0x7f0906c2;
		public static final int myfish_appeal = 0x7f0906c3;
		public static final int mysteam_dialog_title = 0x7f0906c4;
		public static final int mysteam_right_text = 0x7f0906c5;
		public static final int mysteam_title = 0x7f0906c6;
		public static final int network_not_connected = 0x7f0906c7;
		public static final int network_request_failed = 0x7f0906c8;
		public static final int no_2s_su_mes_g_inv = 0x7f0906c9;
		public static final int no_data_placeholder = 0x7f0906ca;
		public static final int no_market_app = 0x7f0906cb;
		public static final int no_more_messages = 0x7f0906cc;
		public static final int nonetwork = 0x7f0906cd;
		public static final int notification_name = 0x7f0906ce;
		public static final int open_send_permission = 0x7f0906cf;
		public static final int order_center_title = 0x7f0906d0;
		public static final int personal_group_submit_fail = 0x7f0906d1;
		public static final int phone_contact_tip = 0x7f0906d2;
		public static final int phone_contact_tip_count = 0x7f0906d3;
		public static final int phone_number_invalid = 0x7f0906d4;
		public static final int physical_bind_loading_txt = 0x7f0906d5;
		public static final int picture_jurisdiction = 0x7f0906d6;
		public static final int picture_please_select = 0x7f0906d7;
		public static final int play_account_confirm = 0x7f0906d8;
		public static final int play_account_ext_title = 0x7f0906d9;
		public static final int play_account_notice = 0x7f0906da;
		public static final int play_account_notice_content = 0x7f0906db;
		public static final int play_account_title = 0x7f0906dc;
		public static final int rank_current_level_default = 0x7f0906dd;
		public static final int rank_current_level_invalid = 0x7f0906de;
		public static final int rank_game_picker_title = 0x7f0906df;
		public static final int rank_level_picker_tip = 0x7f0906e0;
		public static final int rank_make_order = 0x7f0906e1;
		public static final int rank_region_default = 0x7f0906e2;
		public static final int rank_region_picker_tip = 0x7f0906e3;
		public static final int rank_switch_checked = 0x7f0906e4;
		public static final int rank_switch_unchecked = 0x7f0906e5;
		public static final int rank_target_level_default = 0x7f0906e6;
		public static final int rank_target_level_invalid = 0x7f0906e7;
		public static final int report_content_empty = 0x7f0906e8;
		public static final int report_content_too_short = 0x7f0906e9;
		public static final int report_image_required = 0x7f0906ea;
		public static final int report_success = 0x7f0906eb;
		public static final int request_failed = 0x7f0906ec;
		public static final int resend_verification_code = 0x7f0906ed;
		public static final int rich_edit_hint = 0x7f0906ee;
		public static final int rich_editor_hint = 0x7f0906ef;
		public static final int role_detail_title = 0x7f0906f0;
		public static final int s_0001 = 0x7f0906f1;
		public static final int s_0002 = 0x7f0906f2;
		public static final int s_0003 = 0x7f0906f3;
		public static final int s_0005 = 0x7f0906f4;
		public static final int s_0007 = 0x7f0906f5;
		public static final int s_0008 = 0x7f0906f6;
		public static final int s_0009 = 0x7f0906f7;
		public static final int s_0010 = 0x7f0906f8;
		public static final int s_0011 = 0x7f0906f9;
		public static final int s_0012 = 0x7f0906fa;
		public static final int s_0013 = 0x7f0906fb;
		public static final int s_0014 = 0x7f0906fc;
		public static final int s_0030 = 0x7f0906fd;
		public static final int s_search_activity_edit_hint_tag = 0x7f0906fe;
		public static final int s_search_activity_edit_hint_uid = 0x7f0906ff;
		public static final int s_search_fragment_title_tag = 0x7f090700;
		public static final int s_search_fragment_title_uid = 0x7f090701;
		public static final int s_title_took_group = 0x7f090702;
		public static final int search_all_hint = 0x7f090703;
		public static final int search_all_tip = 0x7f090704;
		public static final int search_friend_hint = 0x7f090705;
		public static final int search_friend_tip = 0x7f090706;
		public static final int search_game_empty = 0x7f090707;
		public static final int search_game_load_failed = 0x7f090708;
		public static final int search_hint = 0x7f090709;
		public static final int search_keyword_empty = 0x7f09070a;
		public static final int search_request_failed = 0x7f09070b;
		public static final int search_result_empty = 0x7f09070c;
		public static final int search_result_title = 0x7f09070d;
		public static final int search_type_missing = 0x7f09070e;
		public static final int secretary_title = 0x7f09070f;
		public static final int send = 0x7f090710;
		public static final int send_code_text = 0x7f090711;
		public static final int send_verification_code_txt = 0x7f090712;
		public static final int service_area_btn_txt = 0x7f090713;
		public static final int share_copy_url = 0x7f090714;
		public static final int share_group_card_title_format = 0x7f090715;
		public static final int share_moment = 0x7f090716;
		public static final int share_select_name = 0x7f090717;
		public static final int share_title = 0x7f090718;
		public static final int show_location = 0x7f090719;
		public static final int sms_code_sent = 0x7f09071a;
		public static final int splash_skip = 0x7f09071b;
		public static final int storage_insufficient = 0x7f09071c;
		public static final int storage_permission_denied = 0x7f09071d;
		public static final int str_group_cancel_join = 0x7f09071e;
		public static final int str_group_joined = 0x7f09071f;
		public static final int string_can_not_found_character = 0x7f090720;
		public static final int string_choose_game_txt = 0x7f090721;
		public static final int string_game_name_dota2 = 0x7f090722;
		public static final int string_game_name_lol = 0x7f090723;
		public static final int string_game_name_wow = 0x7f090724;
		public static final int submit = 0x7f090725;
		public static final int swipe_menu_delete = 0x7f090726;
		public static final int switch_environment_cancel = 0x7f090727;
		public static final int switch_environment_confirm = 0x7f090728;
		public static final int switch_environment_dialog_title = 0x7f090729;
		public static final int switch_environment_input_empty = 0x7f09072a;
		public static final int switch_environment_saved = 0x7f09072b;
		public static final int switch_environment_title = 0x7f09072c;
		public static final int tab_title_customer = 0x7f09072d;
		public static final int tab_title_play = 0x7f09072e;
		public static final int tag_detail_subtitle = 0x7f09072f;
		public static final int tag_exit_success = 0x7f090730;
		public static final int tag_join_success = 0x7f090731;
		public static final int tag_join_success_cancel = 0x7f090732;
		public static final int take_order_voice_empty = 0x7f090733;
		public static final int take_order_voice_master_tip = 0x7f090734;
		public static final int tasks = 0x7f090735;
		public static final int text_hello_list = 0x7f090736;
		public static final int title_login_index = 0x7f090737;
		public static final int title_my_groups = 0x7f090738;
		public static final int title_send_group_card = 0x7f090739;
		public static final int title_user_groups = 0x7f09073a;
		public static final int txt_cancel_fav_group = 0x7f09073b;
		public static final int txt_fav_group = 0x7f09073c;
		public static final int txt_tag_core_loading_spinner = 0x7f09073d;
		public static final int unbind = 0x7f09073e;
		public static final int unbind_character = 0x7f09073f;
		public static final int unbind_success = 0x7f090740;
		public static final int unsaved_changes_message = 0x7f090741;
		public static final int unsaved_changes_title = 0x7f090742;
		public static final int validate_password_title = 0x7f090743;
		public static final int version_prefix = 0x7f090744;
		public static final int voice_call_tips_in_voice_call = 0x7f090745;
		public static final int voice_call_yes = 0x7f090746;
		public static final int voice_code_sent = 0x7f090747;
		public static final int wating = 0x7f090748;
		public static final int wow = 0x7f090749;
		public static final int wrong_phone_number = 0x7f09074a;
		public static final int wzry_empty_value = 0x7f09074b;
		public static final int wzry_my_hero_count = 0x7f09074c;
		public static final int wzry_rune_count = 0x7f09074d;
		public static final int wzry_skin_count = 0x7f09074e;
		public static final int yard_focus_success = 0x7f09074f;
		public static final int yard_type_empty_refresh = 0x7f090750;
		public static final int yard_type_empty_release = 0x7f090751;
		public static final int dote_on_value_title = 0x7f090752;
		public static final int focus_state_each_other = 0x7f090753;
		public static final int focus_state_follow = 0x7f090754;
		public static final int focus_state_following = 0x7f090755;
		public static final int friend_tab_fans = 0x7f090756;
		public static final int friend_tab_follows = 0x7f090757;
		public static final int friend_tab_friends = 0x7f090758;
		public static final int friend_title = 0x7f090759;
		public static final int group_member_admin = 0x7f09075a;
		public static final int group_member_owner = 0x7f09075b;
		public static final int group_members_managers = 0x7f09075c;
		public static final int user_more_relation = 0x7f09075d;
		public static final int user_more_report = 0x7f09075e;
		public static final int user_more_unblock = 0x7f09075f;
		public static final int all_games = 0x7f090760;
		public static final int group_recruit_finish = 0x7f090761;
		public static final int group_recruit_join = 0x7f090762;
		public static final int group_recruit_load_failed = 0x7f090763;
		public static final int group_recruit_loading = 0x7f090764;
		public static final int group_recruit_wakeup = 0x7f090765;
		public static final int order_cancel_reason_title = 0x7f090766;
		public static final int order_complaint_title = 0x7f090767;
		public static final int order_hours = 0x7f090768;
		public static final int order_refuse_reason_title = 0x7f090769;
		public static final int order_review_need_score = 0x7f09076a;
		public static final int order_taken_by_master = 0x7f09076b;
		public static final int feed_area_all_title = 0x7f09076c;
		public static final int feed_area_common_title = 0x7f09076d;
		public static final int feed_area_hot_title = 0x7f09076e;
		public static final int group_theme_custom = 0x7f09076f;
		public static final int group_theme_none = 0x7f090770;
		public static final int yard_action_delete = 0x7f090771;
		public static final int yard_comment_delete_confirm = 0x7f090772;
		public static final int yard_feed_counts = 0x7f090773;
		public static final int yard_gag_forever = 0x7f090774;
		public static final int yard_gag_one_day = 0x7f090775;
		public static final int yard_gag_seven_days = 0x7f090776;
		public static final int yard_gag_three_days = 0x7f090777;
		public static final int yard_last_seen = 0x7f090778;
		public static final int yard_manage_move = 0x7f090779;
		public static final int yard_manage_pin = 0x7f09077a;
		public static final int yard_manage_remove = 0x7f09077b;
		public static final int yard_page_number = 0x7f09077c;
		public static final int yard_top_topic_mark = 0x7f09077d;
		public static final int yard_join = 0x7f09077e;
		public static final int yard_joining = 0x7f09077f;
		public static final int yard_pick = 0x7f090780;
		public static final int app_mp_del_photo_msg = 0x7f090781;
		public static final int app_mp_photo_error = 0x7f090782;
		public static final int app_mp_photo_max_num = 0x7f090783;
		public static final int app_preview_delete = 0x7f090784;
		public static final int app_preview_image_num = 0x7f090785;
		public static final int app_preview_num_send = 0x7f090786;
		public static final int app_preview_save = 0x7f090787;
		public static final int app_preview_save_success = 0x7f090788;
		public static final int app_preview_send = 0x7f090789;
		public static final int app_setting_msg = 0x7f09078a;
		public static final int a_0645 = 0x7f09078b;
	}

	public static final class raw {
		public static final int data = 2131034112;
		public static final int outgoing = 2131034113;
		public static final int client = 0x7f050002;
	}

	public static final class layout {
		public static final int activity_about=0x7f030000;
		public static final int activity_add_friend=0x7f030001;
		public static final int activity_all_bind_role=0x7f030002;
		public static final int activity_blacklist=0x7f030003;
		public static final int activity_certain_image=0x7f030004;
		public static final int activity_chat=0x7f030005;
		public static final int activity_chat_detail=0x7f030006;
		public static final int activity_choose_image=0x7f030007;
		public static final int activity_create_complete=0x7f030008;
		public static final int activity_create_group_detail=0x7f030009;
		public static final int activity_create_group_list=0x7f03000a;
		public static final int activity_create_personal_group=0x7f03000b;
		public static final int activity_exclusive_data=0x7f03000c;
		public static final int activity_feed_create=0x7f03000d;
		public static final int activity_feed_friend=0x7f03000e;
		public static final int activity_feed_is_public=0x7f03000f;
		public static final int activity_feed_like_list=0x7f030010;
		public static final int activity_feed_list=0x7f030011;
		public static final int activity_feed_messagelist=0x7f030012;
		public static final int activity_feed_topic_info=0x7f030013;
		public static final int activity_feed_topic_list=0x7f030014;
		public static final int activity_feedback=0x7f030015;
		public static final int activity_feeddetail=0x7f030016;
		public static final int activity_group_avatar_modify=0x7f030017;
		public static final int activity_group_member_list=0x7f030018;
		public static final int activity_group_name_modify=0x7f030019;
		public static final int activity_guild=0x7f03001a;
		public static final int activity_handle_grouptags=0x7f03001b;
		public static final int activity_image_choose=0x7f03001c;
		public static final int activity_invitationfriend=0x7f03001d;
		public static final int activity_invite_add_friend=0x7f03001e;
		public static final int activity_login=0x7f03001f;
		public static final int activity_login_set_password=0x7f030020;
		public static final int activity_login_validate_password=0x7f030021;
		public static final int activity_login_validate_phone=0x7f030022;
		public static final int activity_main=0x7f030023;
		public static final int activity_manage_group=0x7f030024;
		public static final int activity_manage_match=0x7f030025;
		public static final int activity_match_data=0x7f030026;
		public static final int activity_modify_user_name=0x7f030027;
		public static final int activity_multi_bigimage=0x7f030028;
		public static final int activity_news_comment_list=0x7f030029;
		public static final int activity_newstab_detail=0x7f03002a;
		public static final int activity_personalgroup_info=0x7f03002b;
		public static final int activity_personalgroup_manage=0x7f03002c;
		public static final int activity_phone_contacts=0x7f03002d;
		public static final int activity_possible_recognize=0x7f03002e;
		public static final int activity_profilemodify=0x7f03002f;
		public static final int activity_query_more_tag=0x7f030030;
		public static final int activity_regist_login=0x7f030031;
		public static final int activity_register=0x7f030032;
		public static final int activity_report=0x7f030033;
		public static final int activity_reset_password=0x7f030034;
		public static final int activity_search=0x7f030035;
		public static final int activity_secret=0x7f030036;
		public static final int activity_select_countrycode=0x7f030037;
		public static final int activity_select_join_tag=0x7f030038;
		public static final int activity_set_grouptag=0x7f030039;
		public static final int activity_set_privancy=0x7f03003a;
		public static final int activity_setdate=0x7f03003b;
		public static final int activity_setgender=0x7f03003c;
		public static final int activity_setmultilinetext=0x7f03003d;
		public static final int activity_setsex=0x7f03003e;
		public static final int activity_setting=0x7f03003f;
		public static final int activity_setting_personalgroup=0x7f030040;
		public static final int activity_share_moment=0x7f030041;
		public static final int activity_share_selection=0x7f030042;
		public static final int activity_show_big_image=0x7f030043;
		public static final int activity_splash=0x7f030044;
		public static final int activity_splash_ad=0x7f030045;
		public static final int activity_strangers=0x7f030046;
		public static final int activity_switch_big_image=0x7f030047;
		public static final int activity_switch_environment=0x7f030048;
		public static final int activity_system_message=0x7f030049;
		public static final int activity_tag_detail=0x7f03004a;
		public static final int activity_taginfo=0x7f03004b;
		public static final int activity_taglist=0x7f03004c;
		public static final int activity_unbind_role_tip=0x7f03004d;
		public static final int activity_userinfo=0x7f03004e;
		public static final int activity_userinfo_setting=0x7f03004f;
		public static final int alert_dialog=0x7f030050;
		public static final int ani_view_delete_tags=0x7f030051;
		public static final int bqmm_item_emoji=0x7f030052;
		public static final int bqmm_item_face=0x7f030053;
		public static final int chat_message_top=0x7f030054;
		public static final int common_chat_item=0x7f030055;
		public static final int common_check_dialog=0x7f030056;
		public static final int common_dialog=0x7f030057;
		public static final int common_friend_item=0x7f030058;
		public static final int common_green_activity_webview=0x7f030059;
		public static final int common_list_dialog=0x7f03005a;
		public static final int common_list_dialog_item=0x7f03005b;
		public static final int common_menu=0x7f03005c;
		public static final int common_more_button_dialog=0x7f03005d;
		public static final int common_new_tip_blue_up=0x7f03005e;
		public static final int common_progress_dialog=0x7f03005f;
		public static final int common_score_dialog=0x7f030060;
		public static final int common_share_dialog=0x7f030061;
		public static final int common_title_dark=0x7f030062;
		public static final int common_title_green=0x7f030063;
		public static final int common_title_green_for_webview=0x7f030064;
		public static final int common_title_with_30black=0x7f030065;
		public static final int common_title_without_bg=0x7f030066;
		public static final int emoji_content_botton=0x7f030067;
		public static final int emoji_expression_gridview=0x7f030068;
		public static final int emoji_expression_evmebex_gridview=0x7f030069;
		public static final int expression_gridview=0x7f03006a;
		public static final int expression_evmebex_gridview=0x7f03006b;
		public static final int feed_topic_fragment=0x7f03006c;
		public static final int fragment_bottom_navigate=0x7f03006d;
		public static final int fragment_classify_search=0x7f03006e;
		public static final int fragment_feed_friend=0x7f03006f;
		public static final int fragment_main_chat=0x7f030070;
		public static final int fragment_main_find=0x7f030071;
		public static final int fragment_main_friend=0x7f030072;
		public static final int fragment_main_profile=0x7f030073;
		public static final int fragment_more_search=0x7f030074;
		public static final int fragment_tag_group=0x7f030075;
		public static final int fragment_tag_moment=0x7f030076;
		public static final int fragment_tag_news=0x7f030077;
		public static final int fragment_tag_webview=0x7f030078;
		public static final int image_vew_item=0x7f030079;
		public static final int load_more=0x7f03007a;
		public static final int local_image_vew_item=0x7f03007b;
		public static final int moment_comment_item=0x7f03007c;
		public static final int moment_h5_item=0x7f03007d;
		public static final int moment_img_1=0x7f03007e;
		public static final int moment_img_2=0x7f03007f;
		public static final int moment_img_3=0x7f030080;
		public static final int moment_img_4=0x7f030081;
		public static final int moment_item=0x7f030082;
		public static final int moment_message_item=0x7f030083;
		public static final int moment_share=0x7f030084;
		public static final int moment_topic_item=0x7f030085;
		public static final int msg_forbid_item=0x7f030086;
		public static final int msg_group_apply_item=0x7f030087;
		public static final int msg_group_apply_passed_item=0x7f030088;
		public static final int msg_infomation_item=0x7f030089;
		public static final int msg_invite_item=0x7f03008a;
		public static final int msg_invite_passed_item=0x7f03008b;
		public static final int msg_pull_group_item=0x7f03008c;
		public static final int msg_unforbid_item=0x7f03008d;
		public static final int msg_unknown_item=0x7f03008e;
		public static final int multi_bigimage_viewpager_item=0x7f03008f;
		public static final int multi_image_choose_item=0x7f030090;
		public static final int progress_loading=0x7f030091;
		public static final int refresh_head=0x7f030092;
		public static final int row_album_image=0x7f030093;
		public static final int row_bind_role=0x7f030094;
		public static final int row_black_item=0x7f030095;
		public static final int row_contact_item=0x7f030096;
		public static final int row_expression=0x7f030097;
		public static final int row_expression_evmebex=0x7f030098;
		public static final int row_feed_topic_header_view=0x7f030099;
		public static final int row_friend_item=0x7f03009a;
		public static final int row_game_role_item=0x7f03009b;
		public static final int row_gameinfo_item=0x7f03009c;
		public static final int row_group_contact_item=0x7f03009d;
		public static final int row_group_item=0x7f03009e;
		public static final int row_group_member_item=0x7f03009f;
		public static final int row_invitation_friend_item=0x7f0300a0;
		public static final int row_like_item=0x7f0300a1;
		public static final int row_match_data_item=0x7f0300a2;
		public static final int row_moment_tag_item=0x7f0300a3;
		public static final int row_more_char=0x7f0300a4;
		public static final int row_news_comment_header=0x7f0300a5;
		public static final int row_operation_tags_item=0x7f0300a6;
		public static final int row_other_info=0x7f0300a7;
		public static final int row_possible_recognize_item=0x7f0300a8;
		public static final int row_profile_gameinfo=0x7f0300a9;
		public static final int row_pull_to_group=0x7f0300aa;
		public static final int row_received_message=0x7f0300ab;
		public static final int row_received_picture=0x7f0300ac;
		public static final int row_received_share=0x7f0300ad;
		public static final int row_received_voice=0x7f0300ae;
		public static final int row_round_angle_image=0x7f0300af;
		public static final int row_search_all_item=0x7f0300b0;
		public static final int row_search_local_item=0x7f0300b1;
		public static final int row_search_result_item=0x7f0300b2;
		public static final int row_search_tag_listitem=0x7f0300b3;
		public static final int row_search_user_classfy_item=0x7f0300b4;
		public static final int row_search_user_listitem=0x7f0300b5;
		public static final int row_select_country_item=0x7f0300b6;
		public static final int row_select_friend_item=0x7f0300b7;
		public static final int row_sent_message=0x7f0300b8;
		public static final int row_sent_picture=0x7f0300b9;
		public static final int row_sent_share=0x7f0300ba;
		public static final int row_sent_voice=0x7f0300bb;
		public static final int row_share_item=0x7f0300bc;
		public static final int row_share_select_groupitem=0x7f0300bd;
		public static final int row_simple_text_item=0x7f0300be;
		public static final int row_tag_category_item=0x7f0300bf;
		public static final int row_tag_group_item=0x7f0300c0;
		public static final int row_tag_item=0x7f0300c1;
		public static final int row_tag_listitem=0x7f0300c2;
		public static final int row_tag_news_item=0x7f0300c3;
		public static final int row_tag_select_item=0x7f0300c4;
		public static final int row_title_menu=0x7f0300c5;
		public static final int row_topic_top_info=0x7f0300c6;
		public static final int row_unique_item=0x7f0300c7;
		public static final int row_unique_root_item=0x7f0300c8;
		public static final int row_user_members_item=0x7f0300c9;
		public static final int search_bar_dark=0x7f0300ca;
		public static final int search_bar_gray=0x7f0300cb;
		public static final int search_bar_green=0x7f0300cc;
		public static final int search_bar_green_click_goto=0x7f0300cd;
		public static final int search_item_view=0x7f0300ce;
		public static final int share_content=0x7f0300cf;
		public static final int share_item=0x7f0300d0;
		public static final int single_image_choose_item=0x7f0300d1;
		public static final int skyblue_editpage=0x7f0300d2;
		public static final int skyblue_editpage_at_layout=0x7f0300d3;
		public static final int skyblue_editpage_inc_image_layout=0x7f0300d4;
		public static final int skyblue_share_actionbar=0x7f0300d5;
		public static final int skyblue_share_platform_list=0x7f0300d6;
		public static final int skyblue_share_platform_list_item=0x7f0300d7;
		public static final int tab_fragment_main=0x7f0300d8;
		public static final int tab_fragment_moment=0x7f0300d9;
		public static final int tag_active_item=0x7f0300da;
		public static final int tag_group_add_header=0x7f0300db;
		public static final int tags_item_view=0x7f0300dc;
		public static final int tb_munion_aditem=0x7f0300dd;
		public static final int tb_munion_adview=0x7f0300de;
		public static final int timepicker=0x7f0300df;
		public static final int toast_custom_view=0x7f0300e0;
		public static final int top=0x7f0300e1;
		public static final int umeng_common_download_notification=0x7f0300e2;
		public static final int umeng_update_dialog=0x7f0300e3;
		public static final int update_info_loading=0x7f0300e4;
		public static final int view_moment_detail_header=0x7f0300e5;
		public static final int view_moment_footer=0x7f0300e6;
		public static final int view_moment_header=0x7f0300e7;
		public static final int widget_circle_image_percent=0x7f0300e8;
		public static final int widget_two_part_progress_bar=0x7f0300e9;
		public static final int xlistview_footer=0x7f0300ea;
		public static final int xlistview_header=0x7f0300eb;
		public static final int a_common_set_single_line_text_layout = 0x7f0300ec;
		public static final int ablums_adapter_item = 0x7f0300ed;
		public static final int about_person_item = 0x7f0300ee;
		public static final int ac_ask_container = 0x7f0300ef;
		public static final int activity_about_person = 0x7f0300f0;
		public static final int activity_account_security = 0x7f0300f1;
		public static final int activity_action_list = 0x7f0300f2;
		public static final int activity_album_select = 0x7f0300f3;
		public static final int activity_all_game_list = 0x7f0300f4;
		public static final int activity_ancillary_theme = 0x7f0300f5;
		public static final int activity_apply_play = 0x7f0300f6;
		public static final int activity_apply_practice = 0x7f0300f7;
		public static final int activity_bind_stream = 0x7f0300f8;
		public static final int activity_bind_three_hundred_hero = 0x7f0300f9;
		public static final int activity_bindcharacter = 0x7f0300fa;
		public static final int activity_bindphone = 0x7f0300fb;
		public static final int activity_can_not_found_character = 0x7f0300fc;
		public static final int activity_chatcard_select = 0x7f0300fd;
		public static final int activity_chatroom_managerlist = 0x7f0300fe;
		public static final int activity_choose_game = 0x7f0300ff;
		public static final int activity_choose_gameinfo = 0x7f030100;
		public static final int activity_comment_dialogue = 0x7f030101;
		public static final int activity_comment_paging = 0x7f030102;
		public static final int activity_cp = 0x7f030103;
		public static final int activity_cp_new = 0x7f030104;
		public static final int activity_create_group = 0x7f030105;
		public static final int activity_crim_chat = 0x7f030106;
		public static final int activity_dynamic_list = 0x7f030107;
		public static final int activity_evmebex_square = 0x7f030108;
		public static final int activity_favorvalue = 0x7f030109;
		public static final int activity_feed_classify = 0x7f03010a;
		public static final int activity_feed_game = 0x7f03010b;
		public static final int activity_feed_hot_comment = 0x7f03010c;
		public static final int activity_feedrelpy_list = 0x7f03010d;
		public static final int activity_fillother_registerinfo = 0x7f03010e;
		public static final int activity_fragment_container = 0x7f03010f;
		public static final int activity_fragment_container_notitle = 0x7f030110;
		public static final int activity_friend_list = 0x7f030111;
		public static final int activity_game_detail = 0x7f030112;
		public static final int activity_game_hot_prevue = 0x7f030113;
		public static final int activity_game_hotevaluation = 0x7f030114;
		public static final int activity_game_library_discount_child = 0x7f030115;
		public static final int activity_game_progress_layout = 0x7f030116;
		public static final int activity_game_rank = 0x7f030117;
		public static final int activity_game_select = 0x7f030118;
		public static final int activity_game_videomatch = 0x7f030119;
		public static final int activity_gamedetail = 0x7f03011a;
		public static final int activity_gamefeedback = 0x7f03011b;
		public static final int activity_gamehero = 0x7f03011c;
		public static final int activity_gameinsidepage = 0x7f03011d;
		public static final int activity_gotoprepaid_wallet = 0x7f03011e;
		public static final int activity_group_inaction_members = 0x7f03011f;
		public static final int activity_group_info = 0x7f030120;
		public static final int activity_group_list = 0x7f030121;
		public static final int activity_group_notice = 0x7f030122;
		public static final int activity_grouprecruit = 0x7f030123;
		public static final int activity_grouprecruit_mylist = 0x7f030124;
		public static final int activity_grouprecruit_publish = 0x7f030125;
		public static final int activity_guide = 0x7f030126;
		public static final int activity_im_chat = 0x7f030127;
		public static final int activity_im_chat_notify_popwin = 0x7f030128;
		public static final int activity_invitation_friend = 0x7f030129;
		public static final int activity_label_content = 0x7f03012a;
		public static final int activity_live_player = 0x7f03012b;
		public static final int activity_lol_game_detail = 0x7f03012c;
		public static final int activity_lyl = 0x7f03012d;
		public static final int activity_lyl_bag = 0x7f03012e;
		public static final int activity_lyl_tags = 0x7f03012f;
		public static final int activity_master_comment = 0x7f030130;
		public static final int activity_master_details = 0x7f030131;
		public static final int activity_master_video_selector = 0x7f030132;
		public static final int activity_master_video_upload = 0x7f030133;
		public static final int activity_me_feed = 0x7f030134;
		public static final int activity_me_join = 0x7f030135;
		public static final int activity_me_msg = 0x7f030136;
		public static final int activity_me_roles = 0x7f030137;
		public static final int activity_me_wallet = 0x7f030138;
		public static final int activity_modify_groupinfo = 0x7f030139;
		public static final int activity_moment_main = 0x7f03013a;
		public static final int activity_more_game = 0x7f03013b;
		public static final int activity_msg_setting = 0x7f03013c;
		public static final int activity_multi_select_bigimage = 0x7f03013d;
		public static final int activity_my_coupon = 0x7f03013e;
		public static final int activity_myrole_list = 0x7f03013f;
		public static final int activity_mysteam_account = 0x7f030140;
		public static final int activity_news_column = 0x7f030141;
		public static final int activity_news_comment = 0x7f030142;
		public static final int activity_official_selection = 0x7f030143;
		public static final int activity_order_center = 0x7f030144;
		public static final int activity_order_detail = 0x7f030145;
		public static final int activity_order_directional = 0x7f030146;
		public static final int activity_order_dispatch = 0x7f030147;
		public static final int activity_order_record = 0x7f030148;
		public static final int activity_other_selfiequestion_detail = 0x7f030149;
		public static final int activity_pay = 0x7f03014a;
		public static final int activity_pay_billingdetails = 0x7f03014b;
		public static final int activity_pay_cash = 0x7f03014c;
		public static final int activity_personal_group_card = 0x7f03014d;
		public static final int activity_play_account = 0x7f03014e;
		public static final int activity_play_short_video = 0x7f03014f;
		public static final int activity_re_profilemodify = 0x7f030150;
		public static final int activity_re_userinfo = 0x7f030151;
		public static final int activity_recommend_list = 0x7f030152;
		public static final int activity_regist = 0x7f030153;
		public static final int activity_register_complete = 0x7f030154;
		public static final int activity_search_game = 0x7f030155;
		public static final int activity_search_list = 0x7f030156;
		public static final int activity_security_bind_phone = 0x7f030157;
		public static final int activity_select_groupmember = 0x7f030158;
		public static final int activity_select_something = 0x7f030159;
		public static final int activity_selfie_question = 0x7f03015a;
		public static final int activity_selfie_question_publish = 0x7f03015b;
		public static final int activity_selfie_question_setting = 0x7f03015c;
		public static final int activity_selfiequestion_detail = 0x7f03015d;
		public static final int activity_set_area = 0x7f03015e;
		public static final int activity_set_gender = 0x7f03015f;
		public static final int activity_set_group_theme = 0x7f030160;
		public static final int activity_share = 0x7f030161;
		public static final int activity_show_big_image_item_gif = 0x7f030162;
		public static final int activity_stranger_list = 0x7f030163;
		public static final int activity_tag_detail_default = 0x7f030164;
		public static final int activity_tag_detail_guild = 0x7f030165;
		public static final int activity_tag_list = 0x7f030166;
		public static final int activity_tag_match = 0x7f030167;
		public static final int activity_tag_profession_detail = 0x7f030168;
		public static final int activity_tag_select_list = 0x7f030169;
		public static final int activity_tag_server_detail = 0x7f03016a;
		public static final int activity_tag_talent_detail = 0x7f03016b;
		public static final int activity_take_order_center = 0x7f03016c;
		public static final int activity_test_header = 0x7f03016d;
		public static final int activity_upload_game_screen = 0x7f03016e;
		public static final int activity_userinfo_bottom_item = 0x7f03016f;
		public static final int activity_video_player = 0x7f030170;
		public static final int activity_voice_call_setting = 0x7f030171;
		public static final int activity_wallet_rollout_money = 0x7f030172;
		public static final int activity_webview_wow_career = 0x7f030173;
		public static final int activity_yard_collect_list = 0x7f030174;
		public static final int activity_yard_game_detail = 0x7f030175;
		public static final int activity_yard_hot_comment = 0x7f030176;
		public static final int activity_yard_likes_list = 0x7f030177;
		public static final int activity_youku_play = 0x7f030178;
		public static final int activity_youku_player = 0x7f030179;
		public static final int adaper_mysteamaccount_header = 0x7f03017a;
		public static final int adapter_area_menu_itemview = 0x7f03017b;
		public static final int adapter_area_rec_chatroom = 0x7f03017c;
		public static final int adapter_choose_game_item = 0x7f03017d;
		public static final int adapter_coupon_item = 0x7f03017e;
		public static final int adapter_course_header_horizontal_item = 0x7f03017f;
		public static final int adapter_course_header_vertical_item = 0x7f030180;
		public static final int adapter_game_like_horizontal_item = 0x7f030181;
		public static final int adapter_game_rec_user = 0x7f030182;
		public static final int adapter_game_switch_header = 0x7f030183;
		public static final int adapter_game_switch_item = 0x7f030184;
		public static final int adapter_gamehere_list = 0x7f030185;
		public static final int adapter_home_coupon_item = 0x7f030186;
		public static final int adapter_item_history = 0x7f030187;
		public static final int adapter_item_local_friends = 0x7f030188;
		public static final int adapter_item_selection = 0x7f030189;
		public static final int adapter_item_tags2 = 0x7f03018a;
		public static final int adapter_jdqs_achieve = 0x7f03018b;
		public static final int adapter_jdqs_advert = 0x7f03018c;
		public static final int adapter_jdqs_friend = 0x7f03018d;
		public static final int adapter_jdqs_my_data_kill = 0x7f03018e;
		public static final int adapter_jdqs_popup_region = 0x7f03018f;
		public static final int adapter_jdqs_stock = 0x7f030190;
		public static final int adapter_jdqs_stock_list = 0x7f030191;
		public static final int adapter_library_gametag = 0x7f030192;
		public static final int adapter_library_hotfeed = 0x7f030193;
		public static final int adapter_library_rec_h = 0x7f030194;
		public static final int adapter_library_rec_more = 0x7f030195;
		public static final int adapter_library_recbanner = 0x7f030196;
		public static final int adapter_master_comdes = 0x7f030197;
		public static final int adapter_master_comment = 0x7f030198;
		public static final int adapter_master_comment_footer = 0x7f030199;
		public static final int adapter_master_details_comdes = 0x7f03019a;
		public static final int adapter_master_item = 0x7f03019b;
		public static final int adapter_moment_like = 0x7f03019c;
		public static final int adapter_my_data_header_item = 0x7f03019d;
		public static final int adapter_myrole_list = 0x7f03019e;
		public static final int adapter_mysteamaccount = 0x7f03019f;
		public static final int adapter_text_master_comdes = 0x7f0301a0;
		public static final int adapter_viewpage_course_item = 0x7f0301a1;
		public static final int adapter_yard_collect = 0x7f0301a2;
		public static final int adapter_yard_likes_list = 0x7f0301a3;
		public static final int adapter_yard_moment_rec = 0x7f0301a4;
		public static final int adapter_yardgame_type = 0x7f0301a5;
		public static final int agreement_dialog = 0x7f0301a6;
		public static final int agreement_left_item = 0x7f0301a7;
		public static final int agreement_notice_dialog = 0x7f0301a8;
		public static final int all_game_item = 0x7f0301a9;
		public static final int apply_game_item = 0x7f0301aa;
		public static final int bind_game_choose_realm = 0x7f0301ab;
		public static final int bind_game_choose_realm_item = 0x7f0301ac;
		public static final int bind_game_desc_item = 0x7f0301ad;
		public static final int bind_game_foot_view = 0x7f0301ae;
		public static final int bind_game_item = 0x7f0301af;
		public static final int bind_game_region_selector_dialog_layout = 0x7f0301b0;
		public static final int bind_game_tip = 0x7f0301b1;
		public static final int bind_region_selector_layout = 0x7f0301b2;
		public static final int cell_moment_feed = 0x7f0301b3;
		public static final int cell_moment_share_feed = 0x7f0301b4;
		public static final int cell_moment_single = 0x7f0301b5;
		public static final int cell_moment_topic = 0x7f0301b6;
		public static final int choose_gameinfo_header = 0x7f0301b7;
		public static final int choose_gameinfo_item = 0x7f0301b8;
		public static final int common_banned_dialog = 0x7f0301b9;
		public static final int common_huawei_setting_dialog = 0x7f0301ba;
		public static final int common_linearlayout = 0x7f0301bb;
		public static final int common_praise_dialog = 0x7f0301bc;
		public static final int common_recycleview = 0x7f0301bd;
		public static final int common_screening_game = 0x7f0301be;
		public static final int common_screening_moment = 0x7f0301bf;
		public static final int common_select_room = 0x7f0301c0;
		public static final int common_share_card_dialog = 0x7f0301c1;
		public static final int common_share_card_item = 0x7f0301c2;
		public static final int common_share_new_card_dialog = 0x7f0301c3;
		public static final int common_share_roles_dialog = 0x7f0301c4;
		public static final int common_title_bar = 0x7f0301c5;
		public static final int common_userinfo_role_item = 0x7f0301c6;
		public static final int common_view_empty = 0x7f0301c7;
		public static final int common_web_layout = 0x7f0301c8;
		public static final int coupon_list_fragment = 0x7f0301c9;
		public static final int coverflow_item_view = 0x7f0301ca;
		public static final int default_loading = 0x7f0301cb;
		public static final int dialog_first_accept_order = 0x7f0301cc;
		public static final int dialog_hyperlink = 0x7f0301cd;
		public static final int dialog_im_layout = 0x7f0301ce;
		public static final int dialog_layout_prompt = 0x7f0301cf;
		public static final int dialog_play_account = 0x7f0301d0;
		public static final int dialog_recording = 0x7f0301d1;
		public static final int dialog_view_sample = 0x7f0301d2;
		public static final int discount_child_game_item = 0x7f0301d3;
		public static final int dog_detail_item = 0x7f0301d4;
		public static final int empty_view = 0x7f0301d5;
		public static final int exclusive_data_section = 0x7f0301d6;
		public static final int find_friend_item = 0x7f0301d7;
		public static final int frag_all_bind_role = 0x7f0301d8;
		public static final int frag_bind_role_item = 0x7f0301d9;
		public static final int fragment_advert_list_jdqs = 0x7f0301da;
		public static final int fragment_chat_room = 0x7f0301db;
		public static final int fragment_chat_room_inside = 0x7f0301dc;
		public static final int fragment_comment_friend = 0x7f0301dd;
		public static final int fragment_comment_recyclerview = 0x7f0301de;
		public static final int fragment_customer = 0x7f0301df;
		public static final int fragment_customer_choose = 0x7f0301e0;
		public static final int fragment_customer_master = 0x7f0301e1;
		public static final int fragment_customer_play = 0x7f0301e2;
		public static final int fragment_customer_wait2 = 0x7f0301e3;
		public static final int fragment_dateplay_fillin = 0x7f0301e4;
		public static final int fragment_dateplay_select = 0x7f0301e5;
		public static final int fragment_feedback_complaint = 0x7f0301e6;
		public static final int fragment_find_type_search = 0x7f0301e7;
		public static final int fragment_friend_list_jdqs = 0x7f0301e8;
		public static final int fragment_game_area = 0x7f0301e9;
		public static final int fragment_game_area_item = 0x7f0301ea;
		public static final int fragment_game_generalize = 0x7f0301eb;
		public static final int fragment_game_news_list = 0x7f0301ec;
		public static final int fragment_game_paly_search_game = 0x7f0301ed;
		public static final int fragment_game_rank = 0x7f0301ee;
		public static final int fragment_game_score = 0x7f0301ef;
		public static final int fragment_game_yard_game_detail = 0x7f0301f0;
		public static final int fragment_gamearea = 0x7f0301f1;
		public static final int fragment_gamearea_label = 0x7f0301f2;
		public static final int fragment_gamehero_list = 0x7f0301f3;
		public static final int fragment_gamelabel = 0x7f0301f4;
		public static final int fragment_gamelabel_child = 0x7f0301f5;
		public static final int fragment_gamelabel_content = 0x7f0301f6;
		public static final int fragment_gamelibrary_label = 0x7f0301f7;
		public static final int fragment_jdqs_mydata = 0x7f0301f8;
		public static final int fragment_jdqs_record_details = 0x7f0301f9;
		public static final int fragment_left_menu = 0x7f0301fa;
		public static final int fragment_login_set_password = 0x7f0301fb;
		public static final int fragment_login_validate_password = 0x7f0301fc;
		public static final int fragment_login_validate_phone = 0x7f0301fd;
		public static final int fragment_lol_record_detail = 0x7f0301fe;
		public static final int fragment_lol_record_detail_item = 0x7f0301ff;
		public static final int fragment_main = 0x7f030200;
		public static final int fragment_main_gamearea = 0x7f030201;
		public static final int fragment_master = 0x7f030202;
		public static final int fragment_master_intro = 0x7f030203;
		public static final int fragment_more_all_search = 0x7f030204;
		public static final int fragment_more_game = 0x7f030205;
		public static final int fragment_mymain = 0x7f030206;
		public static final int fragment_myrole = 0x7f030207;
		public static final int fragment_new_bind_phone = 0x7f030208;
		public static final int fragment_new_find_thrid = 0x7f030209;
		public static final int fragment_new_login = 0x7f03020a;
		public static final int fragment_new_password_login = 0x7f03020b;
		public static final int fragment_new_updata_psd = 0x7f03020c;
		public static final int fragment_okami_complete = 0x7f03020d;
		public static final int fragment_okami_next1 = 0x7f03020e;
		public static final int fragment_okami_next2 = 0x7f03020f;
		public static final int fragment_okami_next3 = 0x7f030210;
		public static final int fragment_order_list = 0x7f030211;
		public static final int fragment_play_main_tab = 0x7f030212;
		public static final int fragment_rank = 0x7f030213;
		public static final int fragment_record_list_jdqs = 0x7f030214;
		public static final int fragment_register = 0x7f030215;
		public static final int fragment_register_login_select = 0x7f030216;
		public static final int fragment_register_reset_pswd = 0x7f030217;
		public static final int fragment_role_detail_jdqs = 0x7f030218;
		public static final int fragment_role_detail_wzry = 0x7f030219;
		public static final int fragment_select_games = 0x7f03021a;
		public static final int fragment_stock_list_jdqs = 0x7f03021b;
		public static final int fragment_tags_search_list_with_type = 0x7f03021c;
		public static final int fragment_take_order_game = 0x7f03021d;
		public static final int fragment_take_order_voice_call = 0x7f03021e;
		public static final int fragment_team_data = 0x7f03021f;
		public static final int fragment_top_ten = 0x7f030220;
		public static final int fragment_user_info = 0x7f030221;
		public static final int fragment_user_info_foot_view = 0x7f030222;
		public static final int fragment_user_info_head_view = 0x7f030223;
		public static final int fragment_user_play_game = 0x7f030224;
		public static final int fragment_wallet_main = 0x7f030225;
		public static final int fragment_wallet_main_headview = 0x7f030226;
		public static final int fragment_wallet_rollout_money = 0x7f030227;
		public static final int fragment_webview = 0x7f030228;
		public static final int fragment_yard_focusonlist = 0x7f030229;
		public static final int fragment_yard_game_child = 0x7f03022a;
		public static final int fragment_yard_game_type = 0x7f03022b;
		public static final int fragment_yard_main = 0x7f03022c;
		public static final int fragment_yard_recommend = 0x7f03022d;
		public static final int fragment_yard_recommends = 0x7f03022e;
		public static final int frg_view_xlistview = 0x7f03022f;
		public static final int game_area_banner_top = 0x7f030230;
		public static final int game_area_content = 0x7f030231;
		public static final int game_area_grid_menu_item_adapter = 0x7f030232;
		public static final int game_area_grid_menu_section = 0x7f030233;
		public static final int game_area_grid_menu_section_page = 0x7f030234;
		public static final int game_area_item_date = 0x7f030235;
		public static final int game_area_item_dating_team = 0x7f030236;
		public static final int game_area_item_feed = 0x7f030237;
		public static final int game_area_item_information = 0x7f030238;
		public static final int game_area_item_speedhour_layout = 0x7f030239;
		public static final int game_area_item_topic = 0x7f03023a;
		public static final int game_area_item_video = 0x7f03023b;
		public static final int game_area_layout_speed_per_hour = 0x7f03023c;
		public static final int game_area_recomm_users_section = 0x7f03023d;
		public static final int game_area_top_banner_adapter = 0x7f03023e;
		public static final int game_area_top_banner_section = 0x7f03023f;
		public static final int game_banner_indicator = 0x7f030240;
		public static final int game_detail_tag = 0x7f030241;
		public static final int game_discount_game_item = 0x7f030242;
		public static final int game_general_info = 0x7f030243;
		public static final int game_general_label_more = 0x7f030244;
		public static final int game_generalize_relevant_item = 0x7f030245;
		public static final int game_info_dota2 = 0x7f030246;
		public static final int game_info_lol = 0x7f030247;
		public static final int game_info_wow = 0x7f030248;
		public static final int game_library_discount_item = 0x7f030249;
		public static final int game_library_sale_item = 0x7f03024a;
		public static final int game_my_follow_game_item = 0x7f03024b;
		public static final int game_play_search_bar_layout = 0x7f03024c;
		public static final int game_score_item = 0x7f03024d;
		public static final int game_score_label_tem = 0x7f03024e;
		public static final int game_score_menu_iterm = 0x7f03024f;
		public static final int game_score_my_item = 0x7f030250;
		public static final int game_score_recyclerview_item = 0x7f030251;
		public static final int game_score_role_item = 0x7f030252;
		public static final int game_score_start_progressbar = 0x7f030253;
		public static final int game_score_survey_item = 0x7f030254;
		public static final int game_score_synopsis_item = 0x7f030255;
		public static final int game_score_with_title_item = 0x7f030256;
		public static final int game_screen_shot_item = 0x7f030257;
		public static final int gmc_view_banner = 0x7f030258;
		public static final int group_info_item_view = 0x7f030259;
		public static final int group_notice_dialog = 0x7f03025a;
		public static final int gv_filter_image = 0x7f03025b;
		public static final int gv_grid_image = 0x7f03025c;
		public static final int gv_grid_video = 0x7f03025d;
		public static final int header_yard_info = 0x7f03025e;
		public static final int im_chat_more_layout = 0x7f03025f;
		public static final int im_menu_layout = 0x7f030260;
		public static final int im_menu_layout_item = 0x7f030261;
		public static final int item_action_list = 0x7f030262;
		public static final int item_all_game = 0x7f030263;
		public static final int item_bag = 0x7f030264;
		public static final int item_combo_circle = 0x7f030265;
		public static final int item_countrycode = 0x7f030266;
		public static final int item_customer_play = 0x7f030267;
		public static final int item_directional_game = 0x7f030268;
		public static final int item_empty_view = 0x7f030269;
		public static final int item_feed_detail_comment = 0x7f03026a;
		public static final int item_feedimage = 0x7f03026b;
		public static final int item_friend_index = 0x7f03026c;
		public static final int item_group_inaction_members = 0x7f03026d;
		public static final int item_group_inaction_members_title = 0x7f03026e;
		public static final int item_indexed_friend_index = 0x7f03026f;
		public static final int item_jdqs_recent_combat_record1 = 0x7f030270;
		public static final int item_jdqs_recent_combat_record2 = 0x7f030271;
		public static final int item_main_tab_cbat_room = 0x7f030272;
		public static final int item_manager_data = 0x7f030273;
		public static final int item_master_headview = 0x7f030274;
		public static final int item_master_list_adapter = 0x7f030275;
		public static final int item_me_message = 0x7f030276;
		public static final int item_me_roles = 0x7f030277;
		public static final int item_near_yard_headview = 0x7f030278;
		public static final int item_order_center = 0x7f030279;
		public static final int item_past_season = 0x7f03027a;
		public static final int item_pending_order_center_voice_call = 0x7f03027b;
		public static final int item_pending_order_em = 0x7f03027c;
		public static final int item_pending_order_pd = 0x7f03027d;
		public static final int item_pending_order_sh = 0x7f03027e;
		public static final int item_play_icon = 0x7f03027f;
		public static final int item_play_platform_label_tag = 0x7f030280;
		public static final int item_play_price_select = 0x7f030281;
		public static final int item_play_select = 0x7f030282;
		public static final int item_rclist_adapter = 0x7f030283;
		public static final int item_reyard_fouson_head_adapter = 0x7f030284;
		public static final int item_reyard_fousonlist_adapter = 0x7f030285;
		public static final int item_reyard_fousonlist_item_adapter = 0x7f030286;
		public static final int item_reyard_groom_head_adapter = 0x7f030287;
		public static final int item_select_games = 0x7f030288;
		public static final int item_select_user = 0x7f030289;
		public static final int item_smile_list = 0x7f03028a;
		public static final int item_tag_group = 0x7f03028b;
		public static final int item_user_info_group = 0x7f03028c;
		public static final int item_user_play_game = 0x7f03028d;
		public static final int item_wzry_more_detail_matching = 0x7f03028e;
		public static final int item_wzry_recent_combat_record = 0x7f03028f;
		public static final int item_yard_pic = 0x7f030290;
		public static final int item_yard_share = 0x7f030291;
		public static final int item_yard_text = 0x7f030292;
		public static final int item_yard_video = 0x7f030293;
		public static final int items_choosephoto = 0x7f030294;
		public static final int jdqs_common_item_head = 0x7f030295;
		public static final int jdqs_common_item_head_content = 0x7f030296;
		public static final int jdqs_common_item_head_inside = 0x7f030297;
		public static final int jdqs_model_current_layout = 0x7f030298;
		public static final int jdqs_model_detail_item_layout = 0x7f030299;
		public static final int jdqs_model_group = 0x7f03029a;
		public static final int jdqs_model_group_page_layout = 0x7f03029b;
		public static final int jdqs_model_history_layout = 0x7f03029c;
		public static final int jdqs_model_main_layout = 0x7f03029d;
		public static final int jdqs_model_race_layout = 0x7f03029e;
		public static final int jdqs_mydata_detail_item_layout = 0x7f03029f;
		public static final int jdqs_mydata_pic_item_layout = 0x7f0302a0;
		public static final int jdqs_past_activity = 0x7f0302a1;
		public static final int jdqs_personal_tab_item = 0x7f0302a2;
		public static final int jdqs_recent_combat_record = 0x7f0302a3;
		public static final int jdqs_tab_item = 0x7f0302a4;
		public static final int jdqs_top_detail_item_layout = 0x7f0302a5;
		public static final int jdqs_top_pop_layout = 0x7f0302a6;
		public static final int jdqs_top_pop_simple_text_item_layout = 0x7f0302a7;
		public static final int layout_bind_lol_server_item = 0x7f0302a8;
		public static final int layout_dialog = 0x7f0302a9;
		public static final int layout_lol_server_itemview_group = 0x7f0302aa;
		public static final int layout_lol_server_list_fragment = 0x7f0302ab;
		public static final int layout_my_role_view = 0x7f0302ac;
		public static final int layout_mycomment_game_item = 0x7f0302ad;
		public static final int layout_myfollow_game_item = 0x7f0302ae;
		public static final int layout_role_card_item = 0x7f0302af;
		public static final int layout_stream_card_item = 0x7f0302b0;
		public static final int layout_video = 0x7f0302b1;
		public static final int layout_video_upload = 0x7f0302b2;
		public static final int layout_wow_bind_role_fragment = 0x7f0302b3;
		public static final int layout_wow_server_list_fragment = 0x7f0302b4;
		public static final int list_item_stat2 = 0x7f0302b5;
		public static final int main_game_item = 0x7f0302b6;
		public static final int main_guild_ladder_layout = 0x7f0302b7;
		public static final int main_member_status_layout = 0x7f0302b8;
		public static final int main_profile_header = 0x7f0302b9;
		public static final int main_search_header = 0x7f0302ba;
		public static final int master_header = 0x7f0302bb;
		public static final int master_info_footer_view = 0x7f0302bc;
		public static final int master_info_layout = 0x7f0302bd;
		public static final int me_key_image_value = 0x7f0302be;
		public static final int me_key_value = 0x7f0302bf;
		public static final int me_pic_add = 0x7f0302c0;
		public static final int moment_comment_hot_more_item = 0x7f0302c1;
		public static final int moment_commentrelpylist_item = 0x7f0302c2;
		public static final int more_news_item = 0x7f0302c3;
		public static final int msg_quit_group_item = 0x7f0302c4;
		public static final int multi_image_choose_rv_item = 0x7f0302c5;
		public static final int my_wow_game_information = 0x7f0302c6;
		public static final int one_news_item = 0x7f0302c7;
		public static final int order_detail_info_layout = 0x7f0302c8;
		public static final int order_detail_status_layout = 0x7f0302c9;
		public static final int order_detail_userinfo_layout = 0x7f0302ca;
		public static final int order_directional_gods_item = 0x7f0302cb;
		public static final int order_dispatch_footer = 0x7f0302cc;
		public static final int order_dispatch_header = 0x7f0302cd;
		public static final int order_list_item = 0x7f0302ce;
		public static final int pickerview_select_level = 0x7f0302cf;
		public static final int picture_footer_num_item = 0x7f0302d0;
		public static final int play_feed_item_act = 0x7f0302d1;
		public static final int play_feed_item_banner = 0x7f0302d2;
		public static final int play_feed_item_game = 0x7f0302d3;
		public static final int play_feed_item_god = 0x7f0302d4;
		public static final int play_feed_item_icon = 0x7f0302d5;
		public static final int play_feed_item_room = 0x7f0302d6;
		public static final int play_god_item = 0x7f0302d7;
		public static final int play_img_upload_game_item = 0x7f0302d8;
		public static final int play_master_tag_item = 0x7f0302d9;
		public static final int play_search_bar_layout = 0x7f0302da;
		public static final int play_tag_item = 0x7f0302db;
		public static final int popup_add_game = 0x7f0302dc;
		public static final int popup_comment_long = 0x7f0302dd;
		public static final int popup_comment_pic = 0x7f0302de;
		public static final int popup_gamearea_selectguide = 0x7f0302df;
		public static final int popup_jdqs_region = 0x7f0302e0;
		public static final int popup_moment_collect = 0x7f0302e1;
		public static final int popup_play_difference = 0x7f0302e2;
		public static final int popup_play_payment_difference = 0x7f0302e3;
		public static final int popup_yard_collect_long = 0x7f0302e4;
		public static final int popwin_order_call_push = 0x7f0302e5;
		public static final int popwin_order_dispatch_push = 0x7f0302e6;
		public static final int popwin_order_push = 0x7f0302e7;
		public static final int quick_chat_item = 0x7f0302e8;
		public static final int re_activity_choose_realm = 0x7f0302e9;
		public static final int re_activity_simple_recycler_view = 0x7f0302ea;
		public static final int re_activity_wallet = 0x7f0302eb;
		public static final int re_activity_yard_all = 0x7f0302ec;
		public static final int re_activity_yard_detail = 0x7f0302ed;
		public static final int re_activity_yard_moment_detail = 0x7f0302ee;
		public static final int re_activity_yard_new_moment = 0x7f0302ef;
		public static final int re_bind_game_region_selector_dialog_layout = 0x7f0302f0;
		public static final int re_bind_region_selector_layout = 0x7f0302f1;
		public static final int re_fragment_bind_role = 0x7f0302f2;
		public static final int re_fragment_fill_other_register_info = 0x7f0302f3;
		public static final int re_fragment_yard_detail_item = 0x7f0302f4;
		public static final int re_friend_headview = 0x7f0302f5;
		public static final int re_groom_headviews = 0x7f0302f6;
		public static final int re_recycler_header_yard_recommend = 0x7f0302f7;
		public static final int re_recycler_header_yard_recommend_item = 0x7f0302f8;
		public static final int re_recycler_item_allyard_info_list = 0x7f0302f9;
		public static final int re_recycler_item_allyard_type = 0x7f0302fa;
		public static final int recommend_chat_room_list = 0x7f0302fb;
		public static final int rich_edit_imageview = 0x7f0302fc;
		public static final int rich_edit_roles = 0x7f0302fd;
		public static final int rich_edit_text = 0x7f0302fe;
		public static final int rich_edit_video = 0x7f0302ff;
		public static final int rich_gift_view = 0x7f030300;
		public static final int rich_imageview = 0x7f030301;
		public static final int rich_link_view = 0x7f030302;
		public static final int rich_role_view = 0x7f030303;
		public static final int rich_textview = 0x7f030304;
		public static final int rich_unknow_view = 0x7f030305;
		public static final int rich_view_video = 0x7f030306;
		public static final int row_billing_item = 0x7f030307;
		public static final int row_clear_popup_view = 0x7f030308;
		public static final int row_clear_select_item = 0x7f030309;
		public static final int row_feed_area_header = 0x7f03030a;
		public static final int row_feed_detail_footview = 0x7f03030b;
		public static final int row_group_select_member_item = 0x7f03030c;
		public static final int row_moment_screening_header = 0x7f03030d;
		public static final int row_moment_screening_item = 0x7f03030e;
		public static final int row_news_comment_marquee_item = 0x7f03030f;
		public static final int row_perfile_game_role_item = 0x7f030310;
		public static final int row_perfile_my_role_add_item = 0x7f030311;
		public static final int row_perfile_my_role_item = 0x7f030312;
		public static final int row_photoview = 0x7f030313;
		public static final int row_popwin_chat_item = 0x7f030314;
		public static final int row_rank_game_item = 0x7f030315;
		public static final int row_received_personal_card = 0x7f030316;
		public static final int row_recent_tag_item = 0x7f030317;
		public static final int row_recommend_item = 0x7f030318;
		public static final int row_room_manager_header = 0x7f030319;
		public static final int row_room_manager_item = 0x7f03031a;
		public static final int row_room_square_item = 0x7f03031b;
		public static final int row_search_result_game_item = 0x7f03031c;
		public static final int row_search_result_game_tag_item = 0x7f03031d;
		public static final int row_select_room_item = 0x7f03031e;
		public static final int row_selfie_question = 0x7f03031f;
		public static final int row_selfie_question_item = 0x7f030320;
		public static final int row_selfie_setting_headerview = 0x7f030321;
		public static final int row_selfiequestion_detail_item = 0x7f030322;
		public static final int row_sent_personal_card = 0x7f030323;
		public static final int row_tag_more_news_item = 0x7f030324;
		public static final int row_tag_popup_item = 0x7f030325;
		public static final int row_tag_select_list_item = 0x7f030326;
		public static final int sample_video = 0x7f030327;
		public static final int scores_dialog = 0x7f030328;
		public static final int scroll_content_group_card = 0x7f030329;
		public static final int scroll_content_group_complete = 0x7f03032a;
		public static final int scroll_content_group_info = 0x7f03032b;
		public static final int scroll_content_tag_card = 0x7f03032c;
		public static final int scroll_header_group_card = 0x7f03032d;
		public static final int scroll_header_group_complete = 0x7f03032e;
		public static final int scroll_header_tag_card = 0x7f03032f;
		public static final int scroll_zoom_group_card = 0x7f030330;
		public static final int search_all_layout = 0x7f030331;
		public static final int search_item_recommend_footer = 0x7f030332;
		public static final int select_ancillay_theme_item = 0x7f030333;
		public static final int selfie_setting_list_empty_view = 0x7f030334;
		public static final int shimmer_item_discount = 0x7f030335;
		public static final int shimmer_item_rankings = 0x7f030336;
		public static final int shimmer_item_recommend = 0x7f030337;
		public static final int shimmer_item_steam_1 = 0x7f030338;
		public static final int shimmer_item_steam_2 = 0x7f030339;
		public static final int shimmer_item_steam_3 = 0x7f03033a;
		public static final int shimmer_item_textpic = 0x7f03033b;
		public static final int shimmer_item_video = 0x7f03033c;
		public static final int shimmer_item_willsold = 0x7f03033d;
		public static final int tag_detail_header_items = 0x7f03033e;
		public static final int tag_detail_news_items = 0x7f03033f;
		public static final int tag_guild_list_item = 0x7f030340;
		public static final int tag_popup_menu_item = 0x7f030341;
		public static final int theme_select_item = 0x7f030342;
		public static final int toast_loading = 0x7f030343;
		public static final int txm_sample_layout_video_player = 0x7f030344;
		public static final int v2_item_image = 0x7f030345;
		public static final int view_advert_banner_jdqs = 0x7f030346;
		public static final int view_choose_game_desc_item = 0x7f030347;
		public static final int view_choose_game_item = 0x7f030348;
		public static final int view_comment_circleimageview = 0x7f030349;
		public static final int view_comment_floor_item = 0x7f03034a;
		public static final int view_dateplay_banner_item = 0x7f03034b;
		public static final int view_dateplay_entertainment = 0x7f03034c;
		public static final int view_dateplay_play_item = 0x7f03034d;
		public static final int view_dateplay_rank = 0x7f03034e;
		public static final int view_dateplay_select_item = 0x7f03034f;
		public static final int view_dateplay_tab_item = 0x7f030350;
		public static final int view_dateplay_type_tab = 0x7f030351;
		public static final int view_empty_game_area = 0x7f030352;
		public static final int view_empty_view = 0x7f030353;
		public static final int view_func_emoticon_userdef = 0x7f030354;
		public static final int view_gainian = 0x7f030355;
		public static final int view_game_general_banner = 0x7f030356;
		public static final int view_game_header = 0x7f030357;
		public static final int view_game_library_video = 0x7f030358;
		public static final int view_game_library_video_more = 0x7f030359;
		public static final int view_game_more_header = 0x7f03035a;
		public static final int view_game_view_header = 0x7f03035b;
		public static final int view_gamearea_banner = 0x7f03035c;
		public static final int view_gamearea_child_label = 0x7f03035d;
		public static final int view_gamearea_game = 0x7f03035e;
		public static final int view_gamearea_hero_label = 0x7f03035f;
		public static final int view_gamearea_label = 0x7f030360;
		public static final int view_gamearea_match = 0x7f030361;
		public static final int view_gamearea_menu = 0x7f030362;
		public static final int view_gamearea_pictext = 0x7f030363;
		public static final int view_gamearea_video = 0x7f030364;
		public static final int view_gamearea_videotext = 0x7f030365;
		public static final int view_gamearea_videotitle = 0x7f030366;
		public static final int view_gamearea_zl = 0x7f030367;
		public static final int view_hot_comment_header = 0x7f030368;
		public static final int view_jdqs_achieve = 0x7f030369;
		public static final int view_jdqs_empty = 0x7f03036a;
		public static final int view_jdqs_friend = 0x7f03036b;
		public static final int view_jdqs_header_common = 0x7f03036c;
		public static final int view_jdqs_mydata_head = 0x7f03036d;
		public static final int view_jdqs_mydata_type = 0x7f03036e;
		public static final int view_jdqs_mydatainfo_type = 0x7f03036f;
		public static final int view_jdqs_stock = 0x7f030370;
		public static final int view_join_group = 0x7f030371;
		public static final int view_keyboard_userdef = 0x7f030372;
		public static final int view_library_item_head = 0x7f030373;
		public static final int view_library_sale_header = 0x7f030374;
		public static final int view_like_view = 0x7f030375;
		public static final int view_loading_video = 0x7f030376;
		public static final int view_master_comment_header = 0x7f030377;
		public static final int view_master_details_comment_header = 0x7f030378;
		public static final int view_moment_comment_item = 0x7f030379;
		public static final int view_moment_comment_loading = 0x7f03037a;
		public static final int view_moment_detail_content = 0x7f03037b;
		public static final int view_moment_detail_content_old = 0x7f03037c;
		public static final int view_moment_detail_head = 0x7f03037d;
		public static final int view_moment_detail_hot_comment = 0x7f03037e;
		public static final int view_moment_hot_comment = 0x7f03037f;
		public static final int view_moment_hot_detail_header = 0x7f030380;
		public static final int view_moment_like_hot_comment = 0x7f030381;
		public static final int view_mymain_headeruser = 0x7f030382;
		public static final int view_mymain_titlebar = 0x7f030383;
		public static final int view_mysteamaccount_head = 0x7f030384;
		public static final int view_play_guide = 0x7f030385;
		public static final int view_profile_type = 0x7f030386;
		public static final int view_progress_button = 0x7f030387;
		public static final int view_record_widget = 0x7f030388;
		public static final int view_recylerview = 0x7f030389;
		public static final int view_role_view = 0x7f03038a;
		public static final int view_selfiequestion_header = 0x7f03038b;
		public static final int view_tablayout_chatroom_item = 0x7f03038c;
		public static final int view_tablayout_gamedetail_item = 0x7f03038d;
		public static final int view_user_describe = 0x7f03038e;
		public static final int view_user_heads = 0x7f03038f;
		public static final int view_user_msg = 0x7f030390;
		public static final int view_yard_groomlist_rec = 0x7f030391;
		public static final int view_yard_myfocuson_headview = 0x7f030392;
		public static final int view_yard_myfocuson_title = 0x7f030393;
		public static final int view_yarddetail_tab_item = 0x7f030394;
		public static final int wowskill_list_item = 0x7f030395;
		public static final int wzry_account_value = 0x7f030396;
		public static final int wzry_mvp = 0x7f030397;
		public static final int wzry_my_heros = 0x7f030398;
		public static final int wzry_past_content = 0x7f030399;
		public static final int wzry_personal_details = 0x7f03039a;
		public static final int wzry_personal_more_details = 0x7f03039b;
		public static final int wzry_recent_combat_record = 0x7f03039c;
		public static final int wzry_recent_game = 0x7f03039d;
		public static final int wzry_weekly = 0x7f03039e;
		public static final int fragment_new_find_information = 0x7f03039f;
		public static final int fragment_new_verification_code_login = 0x7f0303a0;
		public static final int activity_dote_on_value = 0x7f0303a1;
		public static final int activity_friend = 0x7f0303a2;
		public static final int adapter_item_tags = 0x7f0303a3;
		public static final int item_focuson = 0x7f0303a4;
		public static final int row_main_chat_tag = 0x7f0303a5;
		public static final int me_info_progress = 0x7f0303a6;
		public static final int item_city_province = 0x7f0303a7;
		public static final int activity_search_group_member = 0x7f0303a8;
		public static final int dialog_confirm = 0x7f0303a9;
		public static final int item_my_join = 0x7f0303aa;
		public static final int activity_feedback_complaint = 0x7f0303ab;
		public static final int activity_master = 0x7f0303ac;
		public static final int dialog_god_info = 0x7f0303ad;
		public static final int dialog_order_detail = 0x7f0303ae;
		public static final int dialog_order_reason = 0x7f0303af;
		public static final int dialog_order_review = 0x7f0303b0;
		public static final int dialog_place_order_wait = 0x7f0303b1;
		public static final int item_chat_master_card = 0x7f0303b2;
		public static final int item_group_recruit_page = 0x7f0303b3;
		public static final int item_group_recruit_tail = 0x7f0303b4;
		public static final int item_screening_game = 0x7f0303b5;
		public static final int popup_game_filter = 0x7f0303b6;
		public static final int item_group_theme = 0x7f0303b7;
		public static final int popup_feedback_menu = 0x7f0303b8;
		public static final int row_public_msg = 0x7f0303b9;
		public static final int activity_image_preview = 0x7f0303ba;
		public static final int dialog_layout_confim = 0x7f0303bb;
		public static final int item_image_photo_layout = 0x7f0303bc;
		public static final int adapter_team_data = 0x7f0303bd;
		public static final int adapter_team_data_footer = 0x7f0303be;
		public static final int adapter_team_data_header = 0x7f0303bf;
		public static final int adapter_top_ten_item = 0x7f0303c0;
		public static final int fragment_team_data_footer = 0x7f0303c1;
		public static final int jdqs_top_head_layout = 0x7f0303c2;
		public static final int activity_tag_info = 0x7f0303c3;
	}

	public static final class id {
		public static final int tag_key_system_item_view = 2131230720;
		public static final int tag_key_system_item_type = 2131230721;
		public static final int auto=0x7f080002;
		public static final int left = 2131230723;
		public static final int right = 2131230724;
		public static final int invisible = 2131230725;
		public static final int visible = 2131230726;
		public static final int rising_water = 2131230727;
		public static final int rotate = 2131230728;
		public static final int clickRemove=0x7f080009;
		public static final int flingRemove = 2131230730;
		public static final int onDown = 2131230731;
		public static final int onLongPress = 2131230732;
		public static final int onMove = 2131230733;
		public static final int gone = 2131230734;
		public static final int horizontal = 2131230735;
		public static final int none = 2131230736;
		public static final int vertical = 2131230737;
		public static final int insideInset = 2131230738;
		public static final int insideOverlay = 2131230739;
		public static final int outsideInset = 2131230740;
		public static final int outsideOverlay = 2131230741;
		public static final int high = 2131230742;
		public static final int low = 2131230743;
		public static final int always=0x7f080018;
		public static final int ifContentScrolls = 2131230745;
		public static final int never = 2131230746;
		public static final int defaultPosition=0x7f08001b;
		public static final int hardware = 2131230748;
		public static final int software = 2131230749;
		public static final int inherit = 2131230750;
		public static final int locale = 2131230751;
		public static final int ltr = 2131230752;
		public static final int rtl = 2131230753;
		public static final int anyRtl=0x7f080022;
		public static final int firstStrong = 2131230755;
		public static final int center=0x7f080024;
		public static final int gravity = 2131230757;
		public static final int textEnd = 2131230758;
		public static final int textStart = 2131230759;
		public static final int viewEnd = 2131230760;
		public static final int viewStart = 2131230761;
		public static final int no = 2131230762;
		public static final int yes = 2131230763;
		public static final int all=0x7f08002c;
		public static final int animation=0x7f08002d;
		public static final int scrolling = 2131230766;
		public static final int afterDescendants=0x7f08002f;
		public static final int beforeDescendants=0x7f080030;
		public static final int blocksDescendants=0x7f080031;
		public static final int alwaysScroll=0x7f080032;
		public static final int disabled=0x7f080033;
		public static final int normal = 2131230772;
		public static final int multipleChoice = 2131230773;
		public static final int multipleChoiceModal = 2131230774;
		public static final int singleChoice = 2131230775;
		public static final int logo = 2131230776;
		public static final int version = 2131230777;
		public static final int title_container = 2131230778;
		public static final int gouhao_layout = 2131230779;
		public static final int gouhao_text = 2131230780;
		public static final int search_layout = 2131230781;
		public static final int icon_search_contacts = 2131230782;
		public static final int recommend_layout = 2131230783;
		public static final int icon_recommend = 2131230784;
		public static final int icon_more = 2131230785;
		public static final int recommend_right_num = 2131230786;
		public static final int add_qq_friend_layout=0x7f080043;
		public static final int icon_qq = 2131230788;
		public static final int icon_qq_more = 2131230789;
		public static final int add_wechat_friend_layout=0x7f080046;
		public static final int icon_wechat = 2131230791;
		public static final int icon_wechat_more = 2131230792;
		public static final int contacts_layout=0x7f080049;
		public static final int icon_contacts = 2131230794;
		public static final int icon_contacts_more = 2131230795;
		public static final int contacts_right_num=0x7f08004c;
		public static final int add_weibo_friend_layout=0x7f08004d;
		public static final int icon_weibo = 2131230798;
		public static final int icon_weibo_more = 2131230799;
		public static final int bind_role_layout=0x7f080050;
		public static final int all_role_title=0x7f080051;
		public static final int bind_role_number=0x7f080052;
		public static final int list_layout = 2131230803;
		public static final int list_role = 2131230804;
		public static final int bind_tips=0x7f080055;
		public static final int vs_list_guild_alert = 2131230806;
		public static final int list_black = 2131230807;
		public static final int no_black_view = 2131230808;
		public static final int img_empty = 2131230809;
		public static final int pic_image = 2131230810;
		public static final int menu_content = 2131230811;
		public static final int menu_return = 2131230812;
		public static final int menu_send = 2131230813;
		public static final int root_layout = 2131230814;
		public static final int top_bar = 2131230815;
		public static final int iv_invite_msg_coming = 2131230816;
		public static final int scrollContent = 2131230817;
		public static final int bar_bottom=0x7f080062;
		public static final int rl_bottom = 2131230819;
		public static final int btn_set_mode_voice=0x7f080064;
		public static final int btn_set_mode_keyboard=0x7f080065;
		public static final int btn_press_to_speak=0x7f080066;
		public static final int txt_press = 2131230823;
		public static final int edittext_layout=0x7f080068;
		public static final int et_sendmessage=0x7f080069;
		public static final int iv_emoticons_normal = 2131230826;
		public static final int iv_emoticons_checked = 2131230827;
		public static final int btn_more=0x7f08006c;
		public static final int btn_send=0x7f08006d;
		public static final int more = 2131230830;
		public static final int ll_face_container = 2131230831;
		public static final int scroll_emoji_btns = 2131230832;
		public static final int layout_emoji_btns = 2131230833;
		public static final int emoji_evmebex=0x7f080072;
		public static final int emoji_classic=0x7f080073;
		public static final int vPager = 2131230836;
		public static final int layout_points = 2131230837;
		public static final int ll_btn_container = 2131230838;
		public static final int btn_picture=0x7f080077;
		public static final int btn_take_picture=0x7f080078;
		public static final int layout_sys_unabled = 2131230841;
		public static final int txt_sys_unabled_text = 2131230842;
		public static final int message_list = 2131230843;
		public static final int recording_container = 2131230844;
		public static final int mic_image = 2131230845;
		public static final int recording_hint = 2131230846;
		public static final int layout_toast = 2131230847;
		public static final int layout_join_tag = 2131230848;
		public static final int txt_loading = 2131230849;
		public static final int pb_loading = 2131230850;
		public static final int layout_fav_tag = 2131230851;
		public static final int txt_fav = 2131230852;
		public static final int txt_overdue = 2131230853;
		public static final int context_menu_content=0x7f080086;
		public static final int copy_content=0x7f080087;
		public static final int menu_copy = 2131230856;
		public static final int menu_del = 2131230857;
		public static final int menu_report = 2131230858;
		public static final int layout_net_invalid = 2131230859;
		public static final int txt_net_invalid = 2131230860;
		public static final int userinfo_layout = 2131230861;
		public static final int user_avatar = 2131230862;
		public static final int user_name = 2131230863;
		public static final int userinfo_more = 2131230864;
		public static final int set_silence_layout = 2131230865;
		public static final int blacklist_textview=0x7f080092;
		public static final int set_silence_switch = 2131230867;
		public static final int clear_chatinfo_layout=0x7f080094;
		public static final int clear_chatinfo_textview=0x7f080095;
		public static final int clear_chatinfo_more=0x7f080096;
		public static final int report_layout = 2131230871;
		public static final int report_textview = 2131230872;
		public static final int report_more = 2131230873;
		public static final int invite_friend = 2131230874;
		public static final int delete_friend=0x7f08009b;
		public static final int invite_content = 2131230876;
		public static final int invite_content_msg = 2131230877;
		public static final int icon = 2131230878;
		public static final int msg_time = 2131230879;
		public static final int msg_title = 2131230880;
		public static final int layout_game_icons = 2131230881;
		public static final int iv_game_wow = 2131230882;
		public static final int iv_game_dota2 = 2131230883;
		public static final int iv_game_lol = 2131230884;
		public static final int msg_detail = 2131230885;
		public static final int look_detail = 2131230886;
		public static final int pass_button = 2131230887;
		public static final int scale_image = 2131230888;
		public static final int menu_select = 2131230889;
		public static final int group_name = 2131230890;
		public static final int group_tip = 2131230891;
		public static final int group_number = 2131230892;
		public static final int add_gou_friend_layout=0x7f0800ad;
		public static final int add_contact_friend_layout=0x7f0800ae;
		public static final int scrollview = 2131230895;
		public static final int avatar_bg=0x7f0800b0;
		public static final int title_layout = 2131230897;
		public static final int avatar_layout=0x7f0800b2;
		public static final int avatar=0x7f0800b3;
		public static final int icon_camera = 2131230900;
		public static final int white_layout = 2131230901;
		public static final int name_layout = 2131230902;
		public static final int name_title = 2131230903;
		public static final int name_info = 2131230904;
		public static final int name_more = 2131230905;
		public static final int members_layout = 2131230906;
		public static final int members_title = 2131230907;
		public static final int members_textview = 2131230908;
		public static final int invitation_members_textview = 2131230909;
		public static final int members_list_layout = 2131230910;
		public static final int quit_group = 2131230911;
		public static final int group_list = 2131230912;
		public static final int no_group_view = 2131230913;
		public static final int create_layout=0x7f0800c2;
		public static final int group_avatar = 2131230915;
		public static final int btn_take_photo=0x7f0800c4;
		public static final int txt_group_name = 2131230917;
		public static final int create_group_tip=0x7f0800c6;
		public static final int data_root_view=0x7f0800c7;
		public static final int no_data_view = 2131230920;
		public static final int feed_content = 2131230921;
		public static final int location_layout = 2131230922;
		public static final int icon_location = 2131230923;
		public static final int text_location = 2131230924;
		public static final int clear_location=0x7f0800cd;
		public static final int feed_content_index = 2131230926;
		public static final int feed_content_divider = 2131230927;
		public static final int feed_gridview_layout = 2131230928;
		public static final int feed_gridview = 2131230929;
		public static final int feed_image_index = 2131230930;
		public static final int divider_line_1=0x7f0800d3;
		public static final int divider_line_2=0x7f0800d4;
		public static final int select_permission_item = 2131230933;
		public static final int see_permission = 2131230934;
		public static final int btn_more_char_layout=0x7f0800d7;
		public static final int btn_set_mode_smile=0x7f0800d8;
		public static final int title_tab_layout = 2131230937;
		public static final int tab_row_1_layout = 2131230938;
		public static final int tab_row_1 = 2131230939;
		public static final int tab_row_1_red_dot = 2131230940;
		public static final int tab_row_2_layout = 2131230941;
		public static final int tab_row_2 = 2131230942;
		public static final int tab_row_2_red_dot = 2131230943;
		public static final int tab_row_3_layout = 2131230944;
		public static final int tab_row_3 = 2131230945;
		public static final int tab_row_3_red_dot = 2131230946;
		public static final int feed_tab_set = 2131230947;
		public static final int feed_pager = 2131230948;
		public static final int select_permission_layout = 2131230949;
		public static final int public_visible_layout = 2131230950;
		public static final int public_visible = 2131230951;
		public static final int public_visible_tip = 2131230952;
		public static final int item_public_check = 2131230953;
		public static final int friend_visible_layout = 2131230954;
		public static final int friend_visible = 2131230955;
		public static final int friend_visible_tip = 2131230956;
		public static final int item_friend_check = 2131230957;
		public static final int self_visible_layout = 2131230958;
		public static final int self_visible = 2131230959;
		public static final int self_visible_tip = 2131230960;
		public static final int item_self_check = 2131230961;
		public static final int refresh_content = 2131230962;
		public static final int list_likes = 2131230963;
		public static final int loading_fail_layout = 2131230964;
		public static final int loading_fail_img = 2131230965;
		public static final int loading_fail_info1 = 2131230966;
		public static final int loading_fail_info2 = 2131230967;
		public static final int list_moments = 2131230968;
		public static final int icon_feed_write = 2131230969;
		public static final int feed_message_listview = 2131230970;
		public static final int feed_listview = 2131230971;
		public static final int topic_pager = 2131230972;
		public static final int feedback_edittext = 2131230973;
		public static final int curr_textsize_and_max_size=0x7f0800fe;
		public static final int et_comment=0x7f0800ff;
		public static final int btn_comment_send=0x7f080100;
		public static final int feed_comment_listview = 2131230977;
		public static final int title = 2131230978;
		public static final int image_choose_listview = 2131230979;
		public static final int search_bar = 2131230980;
		public static final int query_btn = 2131230981;
		public static final int query_edit = 2131230982;
		public static final int search_clear = 2131230983;
		public static final int member_list = 2131230984;
		public static final int main_edit_layout = 2131230985;
		public static final int setinfo_editor = 2131230986;
		public static final int guide_viewpager = 2131230987;
		public static final int point_content = 2131230988;
		public static final int guide_end_button = 2131230989;
		public static final int ignore_btn = 2131230990;
		public static final int group_category = 2131230991;
		public static final int group_category_tip = 2131230992;
		public static final int txt_group_tag = 2131230993;
		public static final int tag_container = 2131230994;
		public static final int select_tag_tip = 2131230995;
		public static final int add_new_tag=0x7f080114;
		public static final int list_friend = 2131230997;
		public static final int sidebar = 2131230998;
		public static final int floating_header = 2131230999;
		public static final int no_friend_view = 2131231000;
		public static final int title_content = 2131231001;
		public static final int lbl_input = 2131231002;
		public static final int txt_input = 2131231003;
		public static final int lbl_input_count = 2131231004;
		public static final int login_root_layout = 2131231005;
		public static final int iv_login = 2131231006;
		public static final int username_layout = 2131231007;
		public static final int icon_phone = 2131231008;
		public static final int phone_divider = 2131231009;
		public static final int select_country_layout = 2131231010;
		public static final int country_code=0x7f080123;
		public static final int icon_select_country = 2131231012;
		public static final int username_edittext = 2131231013;
		public static final int username_ok_imageview = 2131231014;
		public static final int password_layout = 2131231015;
		public static final int icon_verify = 2131231016;
		public static final int password_divider = 2131231017;
		public static final int password_edittext = 2131231018;
		public static final int show_password_layout = 2131231019;
		public static final int icon_show_password = 2131231020;
		public static final int forget_password_button = 2131231021;
		public static final int get_no_code = 2131231022;
		public static final int finish_button = 2131231023;
		public static final int login_info = 2131231024;
		public static final int reset_root_layout = 2131231025;
		public static final int verify_layout = 2131231026;
		public static final int verify_divider = 2131231027;
		public static final int code_edittext=0x7f080134;
		public static final int getcode_button = 2131231029;
		public static final int icon_password = 2131231030;
		public static final int voice_code_layout = 2131231031;
		public static final int get_voice_code = 2131231032;
		public static final int agreement_layout=0x7f080139;
		public static final int agreement_tip=0x7f08013a;
		public static final int agreement_textview=0x7f08013b;
		public static final int content_fragment=0x7f08013c;
		public static final int bottom_navigate_fragment=0x7f08013d;
		public static final int animation_content=0x7f08013e;
		public static final int group_avatar_layout = 2131231039;
		public static final int txt_avatar_tip = 2131231040;
		public static final int icon_more1 = 2131231041;
		public static final int group_name_layout = 2131231042;
		public static final int txt_name_tip = 2131231043;
		public static final int icon_more2 = 2131231044;
		public static final int group_desc_layout = 2131231045;
		public static final int txt_desc_tip = 2131231046;
		public static final int group_desc = 2131231047;
		public static final int icon_more3 = 2131231048;
		public static final int group_location_layout = 2131231049;
		public static final int txt_location_tip = 2131231050;
		public static final int location_switch = 2131231051;
		public static final int data_container=0x7f08014c;
		public static final int data_layout=0x7f08014d;
		public static final int banner=0x7f08014e;
		public static final int pictureLayout = 2131231055;
		public static final int pic_gallery = 2131231056;
		public static final int comment_list=0x7f080151;
		public static final int no_comment_view = 2131231058;
		public static final int txt_title = 2131231059;
		public static final int left_content_layout = 2131231060;
		public static final int iv_title_left = 2131231061;
		public static final int txt_title_right = 2131231062;
		public static final int iv_title_right = 2131231063;
		public static final int webview = 2131231064;
		public static final int loading_fail_info = 2131231065;
		public static final int reload_button = 2131231066;
		public static final int gouhao_tip = 2131231067;
		public static final int group_gouhao = 2131231068;
		public static final int location_vertical_divider = 2131231069;
		public static final int group_position = 2131231070;
		public static final int group_distance = 2131231071;
		public static final int group_other_info = 2131231072;
		public static final int tag_category_layout = 2131231073;
		public static final int vertical_line = 2131231074;
		public static final int group_tag1 = 2131231075;
		public static final int group_tag2 = 2131231076;
		public static final int group_tag3 = 2131231077;
		public static final int game_ability_layout = 2131231078;
		public static final int game_ability_txt = 2131231079;
		public static final int game_ability_rating = 2131231080;
		public static final int group_member_layout = 2131231081;
		public static final int member_txt = 2131231082;
		public static final int group_member_number = 2131231083;
		public static final int new_member_layout = 2131231084;
		public static final int member_compose_layout = 2131231085;
		public static final int horizontal_divider_line = 2131231086;
		public static final int member_compose_txt = 2131231087;
		public static final int member_number1_layout = 2131231088;
		public static final int member_number1 = 2131231089;
		public static final int member_number1_unit = 2131231090;
		public static final int member_number1_tip = 2131231091;
		public static final int member_number2_layout = 2131231092;
		public static final int member_number2 = 2131231093;
		public static final int member_number2_unit = 2131231094;
		public static final int member_number2_tip = 2131231095;
		public static final int member_number3_layout = 2131231096;
		public static final int member_number3 = 2131231097;
		public static final int member_number3_unit = 2131231098;
		public static final int member_number3_tip = 2131231099;
		public static final int member_number4_layout = 2131231100;
		public static final int member_number4 = 2131231101;
		public static final int member_number4_unit = 2131231102;
		public static final int member_number4_tip = 2131231103;
		public static final int main_game_layout = 2131231104;
		public static final int horizontal_divider_line2 = 2131231105;
		public static final int main_grame_txt = 2131231106;
		public static final int main_game1 = 2131231107;
		public static final int main_game1_circle = 2131231108;
		public static final int main_game1_number = 2131231109;
		public static final int main_game1_name = 2131231110;
		public static final int main_game2 = 2131231111;
		public static final int main_game2_circle = 2131231112;
		public static final int main_game2_number = 2131231113;
		public static final int main_game2_name = 2131231114;
		public static final int main_game3 = 2131231115;
		public static final int main_game3_circle = 2131231116;
		public static final int main_game3_number = 2131231117;
		public static final int main_game3_name = 2131231118;
		public static final int no_game_tip = 2131231119;
		public static final int group_desc_tip = 2131231120;
		public static final int group_desc_txt = 2131231121;
		public static final int bottom_layout=0x7f080192;
		public static final int send_msg_btn = 2131231123;
		public static final int img_send_msg = 2131231124;
		public static final int txt_send_msg = 2131231125;
		public static final int setting_group_btn = 2131231126;
		public static final int img_setting_group = 2131231127;
		public static final int txt_setting_group = 2131231128;
		public static final int add_group_btn=0x7f080199;
		public static final int img_add_group = 2131231130;
		public static final int txt_add_group = 2131231131;
		public static final int list = 2131231132;
		public static final int list_possible_recognize = 2131231133;
		public static final int avatar_item=0x7f08019e;
		public static final int avatar_info=0x7f08019f;
		public static final int icon_avatar_more = 2131231136;
		public static final int photo_album_item = 2131231137;
		public static final int photo_album_title = 2131231138;
		public static final int album_gridview=0x7f0801a3;
		public static final int nickname_layout = 2131231140;
		public static final int nickname_title = 2131231141;
		public static final int icon_nickname_more = 2131231142;
		public static final int nickname_textview = 2131231143;
		public static final int birthday_item=0x7f0801a8;
		public static final int date_of_birth=0x7f0801a9;
		public static final int icon_birth_more = 2131231146;
		public static final int birthday_textview=0x7f0801ab;
		public static final int gender_item = 2131231148;
		public static final int select_gender = 2131231149;
		public static final int gender_more = 2131231150;
		public static final int gender_textview = 2131231151;
		public static final int signature_item = 2131231152;
		public static final int set_signature = 2131231153;
		public static final int signature_more = 2131231154;
		public static final int signature_textview = 2131231155;
		public static final int privacy_item = 2131231156;
		public static final int set_privacy = 2131231157;
		public static final int privacy_more = 2131231158;
		public static final int privacy_textview = 2131231159;
		public static final int new_tips_privacy = 2131231160;
		public static final int privacy_tips_content = 2131231161;
		public static final int privacy_tips_arrow = 2131231162;
		public static final int list_tags = 2131231163;
		public static final int no_tag_view = 2131231164;
		public static final int btn_regist=0x7f0801bd;
		public static final int btn_login=0x7f0801be;
		public static final int iv_logo = 2131231167;
		public static final int txt_tips = 2131231168;
		public static final int root_content = 2131231169;
		public static final int report_edittext = 2131231170;
		public static final int curr_text_index=0x7f0801c3;
		public static final int report_image = 2131231172;
		public static final int content=0x7f0801c5;
		public static final int btn_taglist=0x7f0801c6;
		public static final int btn_mine=0x7f0801c7;
		public static final int btn_rolelist=0x7f0801c8;
		public static final int btn_log=0x7f0801c9;
		public static final int change_btn=0x7f0801ca;
		public static final int txt_show_data = 2131231179;
		public static final int list_country = 2131231180;
		public static final int select_title_tip = 2131231181;
		public static final int btn_close=0x7f0801ce;
		public static final int list_tag = 2131231183;
		public static final int btn_layout=0x7f0801d0;
		public static final int join_all_btn = 2131231185;
		public static final int set_category_tip = 2131231186;
		public static final int set_category_layout = 2131231187;
		public static final int category_container=0x7f0801d4;
		public static final int txt_category_tip = 2131231189;
		public static final int set_tag_tip = 2131231190;
		public static final int set_tag_layout = 2131231191;
		public static final int divider_line=0x7f0801d8;
		public static final int add_more_tag=0x7f0801d9;
		public static final int set_desc_tip = 2131231194;
		public static final int set_desc_layout = 2131231195;
		public static final int tag_tip = 2131231196;
		public static final int default_item=0x7f0801dd;
		public static final int default_check=0x7f0801de;
		public static final int only_friend_item = 2131231199;
		public static final int only_friend_check = 2131231200;
		public static final int only_self_item = 2131231201;
		public static final int only_self_check = 2131231202;
		public static final int set_date_item_title = 2131231203;
		public static final int set_date_item_info = 2131231204;
		public static final int set_date_time_layout = 2131231205;
		public static final int set_gender_layout = 2131231206;
		public static final int cancel_select=0x7f0801e7;
		public static final int set_male_layout = 2131231208;
		public static final int male_imageview = 2131231209;
		public static final int set_unknown_layout = 2131231210;
		public static final int unknown_imageview = 2131231211;
		public static final int set_female_layout = 2131231212;
		public static final int female_imageview = 2131231213;
		public static final int setinfo_sex_layout = 2131231214;
		public static final int sex_male_layout = 2131231215;
		public static final int male_choose_imageview = 2131231216;
		public static final int sex_female_layout = 2131231217;
		public static final int female_choose_imageview = 2131231218;
		public static final int silence_layout = 2131231219;
		public static final int silence_textview = 2131231220;
		public static final int clean_all_layout=0x7f0801f5;
		public static final int rankging_layout = 2131231222;
		public static final int ranking_textview = 2131231223;
		public static final int feedback_layout = 2131231224;
		public static final int feedback_textview = 2131231225;
		public static final int update_layout = 2131231226;
		public static final int update_textview = 2131231227;
		public static final int new_version_info = 2131231228;
		public static final int new_version_more = 2131231229;
		public static final int about_layout=0x7f0801fe;
		public static final int about_textview=0x7f0801ff;
		public static final int norm_layout = 2131231232;
		public static final int norm_textview = 2131231233;
		public static final int shared_lyg_layout = 2131231234;
		public static final int share_textview = 2131231235;
		public static final int logout_button = 2131231236;
		public static final int setting_group_card_layout = 2131231237;
		public static final int txt_group_card = 2131231238;
		public static final int setting_group_undisturbed_layout = 2131231239;
		public static final int set_undisturbed = 2131231240;
		public static final int clean_group_record_layout=0x7f080209;
		public static final int invite_new_member_layout = 2131231242;
		public static final int icon_more4 = 2131231243;
		public static final int manage_group_member_layout = 2131231244;
		public static final int icon_more5 = 2131231245;
		public static final int manage_group_layout = 2131231246;
		public static final int icon_more6 = 2131231247;
		public static final int set_apply_verify_layout = 2131231248;
		public static final int set_apply_verify = 2131231249;
		public static final int delete_personal_group=0x7f080212;
		public static final int share_layout = 2131231251;
		public static final int image = 2131231252;
		public static final int menu_save = 2131231253;
		public static final int pb_load_local = 2131231254;
		public static final int splash_bg = 2131231255;
		public static final int splash_moon = 2131231256;
		public static final int splash_title = 2131231257;
		public static final int splash_src = 2131231258;
		public static final int list_strangers = 2131231259;
		public static final int menu_center_index = 2131231260;
		public static final int input_server = 2131231261;
		public static final int confirm_btn=0x7f08021e;
		public static final int curr_server_title=0x7f08021f;
		public static final int curr_h5_server=0x7f080220;
		public static final int curr_app_server=0x7f080221;
		public static final int change_server_title=0x7f080222;
		public static final int change_h5_server=0x7f080223;
		public static final int change_app_server=0x7f080224;
		public static final int msg_listview = 2131231269;
		public static final int imgTagBg = 2131231270;
		public static final int tagAvatar = 2131231271;
		public static final int iconV = 2131231272;
		public static final int tagNum = 2131231273;
		public static final int loadingFailView = 2131231274;
		public static final int btnReload=0x7f08022b;
		public static final int dataView=0x7f08022c;
		public static final int tagProperty = 2131231277;
		public static final int tagMembers = 2131231278;
		public static final int txtTagSituation = 2131231279;
		public static final int txtGroupMembers = 2131231280;
		public static final int txtGroupMembersUnit = 2131231281;
		public static final int lbGroupMembers = 2131231282;
		public static final int txtTaverageAge = 2131231283;
		public static final int txtTaverageAgeUnit = 2131231284;
		public static final int lbTaverageAge = 2131231285;
		public static final int txtGodGamers = 2131231286;
		public static final int txtGodGamersUnit = 2131231287;
		public static final int lbGodGamers = 2131231288;
		public static final int txtWomenGamers = 2131231289;
		public static final int txtWomenGamersUnit = 2131231290;
		public static final int lbWomenGamers = 2131231291;
		public static final int tagActiveView = 2131231292;
		public static final int txtTagActive = 2131231293;
		public static final int firstTagActiveItem = 2131231294;
		public static final int lbTagIntro = 2131231295;
		public static final int txtTagIntro = 2131231296;
		public static final int bottomView=0x7f080241;
		public static final int bgView=0x7f080242;
		public static final int txtQuitTag = 2131231299;
		public static final int btnQuitTag=0x7f080244;
		public static final int tag_title = 2131231301;
		public static final int tab_layout = 2131231302;
		public static final int tab_row = 2131231303;
		public static final int tab_1_txt = 2131231304;
		public static final int divider_1=0x7f080249;
		public static final int tab_2_txt = 2131231306;
		public static final int divider_2=0x7f08024b;
		public static final int tab_3_txt = 2131231308;
		public static final int divider_3=0x7f08024d;
		public static final int tab_4 = 2131231310;
		public static final int tab_4_txt = 2131231311;
		public static final int tab_4_red_dot = 2131231312;
		public static final int cursor_img=0x7f080251;
		public static final int viewpager = 2131231314;
		public static final int news_new_tips = 2131231315;
		public static final int tips_arrow_news = 2131231316;
		public static final int tips_content_news = 2131231317;
		public static final int tag_remove_view = 2131231318;
		public static final int recommend_tag_view = 2131231319;
		public static final int recommend_img_empty = 2131231320;
		public static final int recommend_txt_empty = 2131231321;
		public static final int recommend_btn = 2131231322;
		public static final int unbind_tip_layout = 2131231323;
		public static final int unbind_role_anim = 2131231324;
		public static final int unbind_role_tip = 2131231325;
		public static final int signature_layout = 2131231326;
		public static final int user_signature = 2131231327;
		public static final int user_none_signature = 2131231328;
		public static final int left_avatar4 = 2131231329;
		public static final int left_avatar3 = 2131231330;
		public static final int left_avatar2 = 2131231331;
		public static final int left_avatar1 = 2131231332;
		public static final int user_location_layout = 2131231333;
		public static final int user_location = 2131231334;
		public static final int distance=0x7f080267;
		public static final int gaohao_birthday_layout = 2131231336;
		public static final int user_icon_gender = 2131231337;
		public static final int user_birthday = 2131231338;
		public static final int user_tag_layout = 2131231339;
		public static final int user_tag_txt = 2131231340;
		public static final int vertical_divider_line1 = 2131231341;
		public static final int iv_more1 = 2131231342;
		public static final int user_tag1 = 2131231343;
		public static final int user_tag2 = 2131231344;
		public static final int user_tag3 = 2131231345;
		public static final int ly_feed_content = 2131231346;
		public static final int feed_title_text = 2131231347;
		public static final int iv_more2 = 2131231348;
		public static final int iv_feed_img_1 = 2131231349;
		public static final int iv_feed_img_2 = 2131231350;
		public static final int iv_feed_img_3 = 2131231351;
		public static final int iv_feed_img_4 = 2131231352;
		public static final int iv_feed_img_5 = 2131231353;
		public static final int all_role_layout=0x7f08027a;
		public static final int role_detail_layout = 2131231355;
		public static final int role_title_text = 2131231356;
		public static final int no_role_tip = 2131231357;
		public static final int role_content = 2131231358;
		public static final int more_role = 2131231359;
		public static final int all_group_layout=0x7f080280;
		public static final int group_detail_layout = 2131231361;
		public static final int group_title_text = 2131231362;
		public static final int group_content = 2131231363;
		public static final int group_divider_line = 2131231364;
		public static final int more_group = 2131231365;
		public static final int all_tag_layout=0x7f080286;
		public static final int tag_detail_layout = 2131231367;
		public static final int tag_title_text = 2131231368;
		public static final int tag_content = 2131231369;
		public static final int tag_divider_line = 2131231370;
		public static final int more_tag = 2131231371;
		public static final int none_tag = 2131231372;
		public static final int add_friend_btn=0x7f08028d;
		public static final int img_dd_friend = 2131231374;
		public static final int txt_dd_friend = 2131231375;
		public static final int set_info_btn = 2131231376;
		public static final int img_set_info = 2131231377;
		public static final int txt_set_info = 2131231378;
		public static final int gameability_new_tips = 2131231379;
		public static final int tips_arrow_gameability = 2131231380;
		public static final int tips_content_gameability = 2131231381;
		public static final int blacklist_layout=0x7f080296;
		public static final int set_blacklist_switch = 2131231383;
		public static final int alert_message=0x7f080298;
		public static final int edit=0x7f080299;
		public static final int btn_cancel=0x7f08029a;
		public static final int center_content=0x7f08029b;
		public static final int tag_item1 = 2131231388;
		public static final int tag_item1_avatar = 2131231389;
		public static final int tag_item1_name = 2131231390;
		public static final int tag_item2 = 2131231391;
		public static final int tag_item2_avatar = 2131231392;
		public static final int tag_item2_name = 2131231393;
		public static final int tag_item3 = 2131231394;
		public static final int tag_item3_avatar = 2131231395;
		public static final int tag_item3_name = 2131231396;
		public static final int tag_echo_str = 2131231397;
		public static final int itemImage = 2131231398;
		public static final int bqmm_imageText=0x7f0802a7;
		public static final int common_item=0x7f0802a8;
		public static final int common_item_more=0x7f0802a9;
		public static final int icon_red_dot = 2131231402;
		public static final int tab_divider_line = 2131231403;
		public static final int common_item_con=0x7f0802ac;
		public static final int common_item_icon=0x7f0802ad;
		public static final int common_item_txt=0x7f0802ae;
		public static final int icon_mark = 2131231407;
		public static final int common_item_tip=0x7f0802b0;
		public static final int dialog_title=0x7f0802b1;
		public static final int item_container = 2131231410;
		public static final int item_1 = 2131231411;
		public static final int item_1_title = 2131231412;
		public static final int item_1_check = 2131231413;
		public static final int item_2 = 2131231414;
		public static final int item_2_title = 2131231415;
		public static final int item_2_check = 2131231416;
		public static final int item_3 = 2131231417;
		public static final int item_3_title = 2131231418;
		public static final int item_3_check = 2131231419;
		public static final int dialog_two_button=0x7f0802bc;
		public static final int center_line=0x7f0802bd;
		public static final int dialog_left_button=0x7f0802be;
		public static final int dialog_right_button=0x7f0802bf;
		public static final int dialog_one_button=0x7f0802c0;
		public static final int dialog_button=0x7f0802c1;
		public static final int dialog_content_message=0x7f0802c2;
		public static final int comment_message=0x7f0802c3;
		public static final int ll_tag_container = 2131231428;
		public static final int sys_msg_layout = 2131231429;
		public static final int icon_sys_notify = 2131231430;
		public static final int moment_unread_msg_num_txt = 2131231431;
		public static final int group_list_layout = 2131231432;
		public static final int icon_match_data = 2131231433;
		public static final int tag_list_layout = 2131231434;
		public static final int icon_tag_data = 2131231435;
		public static final int black_list_layout=0x7f0802cc;
		public static final int icon_action_list = 2131231437;
		public static final int menu_base_content = 2131231438;
		public static final int menu_cancel = 2131231439;
		public static final int menu_line = 2131231440;
		public static final int menu_button = 2131231441;
		public static final int dialog_content=0x7f0802d2;
		public static final int new_blue_tips = 2131231443;
		public static final int tips_blue_arrow = 2131231444;
		public static final int tips_blue_content = 2131231445;
		public static final int iv_progress_dialog = 2131231446;
		public static final int tv_message = 2131231447;
		public static final int dialog_userinfo_layout=0x7f0802d8;
		public static final int dialog_avatar=0x7f0802d9;
		public static final int dialog_desc=0x7f0802da;
		public static final int dialog_username=0x7f0802db;
		public static final int share_icon = 2131231452;
		public static final int share_content = 2131231453;
		public static final int txt_title_left = 2131231454;
		public static final int iv_title_middle = 2131231455;
		public static final int left_content = 2131231456;
		public static final int combo_left_content=0x7f0802e1;
		public static final int combo_left_icon1=0x7f0802e2;
		public static final int combo_left_icon2=0x7f0802e3;
		public static final int left_num = 2131231460;
		public static final int right_content = 2131231461;
		public static final int iv_title_right_red_dot = 2131231462;
		public static final int tv_title_right_red_num = 2131231463;
		public static final int iv_title_right2 = 2131231464;
		public static final int combo_right_content=0x7f0802e9;
		public static final int iv_combo_right_center = 2131231466;
		public static final int iv_combo_right_number = 2131231467;
		public static final int multi_right_content = 2131231468;
		public static final int multi_txt_title_right = 2131231469;
		public static final int multi_iv_title_right = 2131231470;
		public static final int title_bg = 2131231471;
		public static final int btn_content=0x7f0802f0;
		public static final int iv_image = 2131231473;
		public static final int txt_name = 2131231474;
		public static final int gridview = 2131231475;
		public static final int refresh_listview = 2131231476;
		public static final int tab_button_layout = 2131231477;
		public static final int btn_chat=0x7f0802f6;
		public static final int ly_chat = 2131231479;
		public static final int iv_chat_icon = 2131231480;
		public static final int lbl_chat = 2131231481;
		public static final int iv_chat_red_dot = 2131231482;
		public static final int chat_right_num=0x7f0802fb;
		public static final int btn_friend=0x7f0802fc;
		public static final int ly_friend = 2131231485;
		public static final int iv_friend_icon = 2131231486;
		public static final int lbl_friend = 2131231487;
		public static final int iv_friend_red_dot = 2131231488;
		public static final int friend_right_num = 2131231489;
		public static final int btn_find=0x7f080302;
		public static final int ly_find = 2131231491;
		public static final int iv_find_icon = 2131231492;
		public static final int lbl_find = 2131231493;
		public static final int iv_find_red_dot = 2131231494;
		public static final int find_right_num = 2131231495;
		public static final int btn_profile=0x7f080308;
		public static final int ly_profile = 2131231497;
		public static final int iv_profile_icon = 2131231498;
		public static final int lbl_profile = 2131231499;
		public static final int iv_profile_red_dot = 2131231500;
		public static final int profile_right_num = 2131231501;
		public static final int search_container = 2131231502;
		public static final int root_search_container = 2131231503;
		public static final int search_local_container = 2131231504;
		public static final int search_server_container = 2131231505;
		public static final int txt_hint = 2131231506;
		public static final int txt_hint2 = 2131231507;
		public static final int img_content_tip = 2131231508;
		public static final int txt_search_tip = 2131231509;
		public static final int history_layout = 2131231510;
		public static final int search_new_tips = 2131231511;
		public static final int tips_arrow_search = 2131231512;
		public static final int tips_content_search = 2131231513;
		public static final int layout_busy = 2131231514;
		public static final int txt_busy = 2131231515;
		public static final int menu_btn_add_friends = 2131231516;
		public static final int menu_icon_1 = 2131231517;
		public static final int menu_btn_create_group = 2131231518;
		public static final int menu_icon_2 = 2131231519;
		public static final int new_tips_create_group = 2131231520;
		public static final int new_tag_tips = 2131231521;
		public static final int tips_tag_arrow = 2131231522;
		public static final int tips_tag_content = 2131231523;
		public static final int tab_friends_moment = 2131231524;
		public static final int icon_circle_friends = 2131231525;
		public static final int txt_circle_title = 2131231526;
		public static final int icon_moment_more = 2131231527;
		public static final int moment_right_avatar = 2131231528;
		public static final int moment_red_dot = 2131231529;
		public static final int tab_video_layout = 2131231530;
		public static final int icon_videos = 2131231531;
		public static final int icon_video_more = 2131231532;
		public static final int video_red_dot = 2131231533;
		public static final int tab_video_live = 2131231534;
		public static final int icon_video_live = 2131231535;
		public static final int icon_live_more = 2131231536;
		public static final int live_red_dot = 2131231537;
		public static final int tab_game_center = 2131231538;
		public static final int icon_game_center = 2131231539;
		public static final int icon_center_more = 2131231540;
		public static final int live_center_dot = 2131231541;
		public static final int tab_exclusive_data = 2131231542;
		public static final int icon_data_more = 2131231543;
		public static final int unique_data_red_dot = 2131231544;
		public static final int tab_game_competition = 2131231545;
		public static final int icon_match_data_more = 2131231546;
		public static final int match_data_red_dot = 2131231547;
		public static final int tab_action_list = 2131231548;
		public static final int icon_action_list_more = 2131231549;
		public static final int action_list_unread_num_txt=0x7f08033e;
		public static final int root_container = 2131231551;
		public static final int name_tv = 2131231552;
		public static final int gouhao_tv = 2131231553;
		public static final int gameinfo_layout = 2131231554;
		public static final int gameinfo_title = 2131231555;
		public static final int active_role_number=0x7f080344;
		public static final int divder_line=0x7f080345;
		public static final int gameinfo_content = 2131231558;
		public static final int role_layout = 2131231559;
		public static final int icon_all_role = 2131231560;
		public static final int role_icon_more = 2131231561;
		public static final int moment_layout = 2131231562;
		public static final int icon_moment = 2131231563;
		public static final int moment_right_num = 2131231564;
		public static final int moment_icon_more = 2131231565;
		public static final int setting_layout = 2131231566;
		public static final int icon_setting = 2131231567;
		public static final int swipe_layout = 2131231568;
		public static final int list_search = 2131231569;
		public static final int list_group = 2131231570;
		public static final int list_news = 2131231571;
		public static final int image_container = 2131231572;
		public static final int image_view = 2131231573;
		public static final int loadmore_view = 2131231574;
		public static final int loadstate_tv = 2131231575;
		public static final int loading_icon = 2131231576;
		public static final int iv_user_avatar = 2131231577;
		public static final int comment_layout=0x7f08035a;
		public static final int ly_username_click = 2131231579;
		public static final int txt_user_name = 2131231580;
		public static final int txt_time = 2131231581;
		public static final int moment_comment_floor = 2131231582;
		public static final int comment_info=0x7f08035f;
		public static final int iv_h5_image = 2131231584;
		public static final int iv_img_1 = 2131231585;
		public static final int icon_img_type_1 = 2131231586;
		public static final int iv_img_layout1 = 2131231587;
		public static final int iv_img_layout2 = 2131231588;
		public static final int iv_img_2 = 2131231589;
		public static final int icon_img_type_2 = 2131231590;
		public static final int iv_img_layout3 = 2131231591;
		public static final int iv_img_3 = 2131231592;
		public static final int icon_img_type_3 = 2131231593;
		public static final int iv_img_layout4 = 2131231594;
		public static final int iv_img_4 = 2131231595;
		public static final int icon_img_type_4 = 2131231596;
		public static final int ly_content = 2131231597;
		public static final int ly_userinfo = 2131231598;
		public static final int ly_name_content = 2131231599;
		public static final int ly_name = 2131231600;
		public static final int come_from_layout=0x7f080371;
		public static final int img_come_from = 2131231602;
		public static final int txt_come_from = 2131231603;
		public static final int txt_position = 2131231604;
		public static final int icon_moment_tag = 2131231605;
		public static final int txt_feed_content = 2131231606;
		public static final int ly_images = 2131231607;
		public static final int moment_img_1 = 2131231608;
		public static final int iv_img1_1 = 2131231609;
		public static final int icon_img1_type_1 = 2131231610;
		public static final int moment_img_2 = 2131231611;
		public static final int iv_img2_layout1 = 2131231612;
		public static final int iv_img2_1 = 2131231613;
		public static final int icon_img2_type_1 = 2131231614;
		public static final int iv_img2_layout2 = 2131231615;
		public static final int iv_img2_2 = 2131231616;
		public static final int icon_img2_type_2 = 2131231617;
		public static final int moment_img_3 = 2131231618;
		public static final int iv_img3_layout1 = 2131231619;
		public static final int iv_img3_1 = 2131231620;
		public static final int icon_img3_type_1 = 2131231621;
		public static final int iv_img3_layout2 = 2131231622;
		public static final int iv_img3_2 = 2131231623;
		public static final int icon_img3_type_2 = 2131231624;
		public static final int iv_img3_layout3 = 2131231625;
		public static final int iv_img3_3 = 2131231626;
		public static final int icon_img3_type_3 = 2131231627;
		public static final int moment_img_4 = 2131231628;
		public static final int iv_img4_layout1 = 2131231629;
		public static final int iv_img4_1 = 2131231630;
		public static final int icon_img4_type_1 = 2131231631;
		public static final int iv_img4_layout2 = 2131231632;
		public static final int iv_img4_2 = 2131231633;
		public static final int icon_img4_type_2 = 2131231634;
		public static final int iv_img4_layout3 = 2131231635;
		public static final int iv_img4_3 = 2131231636;
		public static final int icon_img4_type_3 = 2131231637;
		public static final int iv_img4_layout4 = 2131231638;
		public static final int iv_img4_4 = 2131231639;
		public static final int icon_img4_type_4 = 2131231640;
		public static final int ly_control = 2131231641;
		public static final int txt_topic = 2131231642;
		public static final int btn_praise=0x7f08039b;
		public static final int iv_praise = 2131231644;
		public static final int txt_praise_num = 2131231645;
		public static final int btn_comment=0x7f08039e;
		public static final int iv_comment = 2131231647;
		public static final int txt_comment_num = 2131231648;
		public static final int comment_info_layout=0x7f0803a1;
		public static final int txt_comment_content = 2131231650;
		public static final int iv_feed_image = 2131231651;
		public static final int iv_topic_image = 2131231652;
		public static final int txt_topic_title = 2131231653;
		public static final int txt_topic_content = 2131231654;
		public static final int topic_button_layout = 2131231655;
		public static final int topic_button_comment = 2131231656;
		public static final int topic_button_share = 2131231657;
		public static final int topic_read_number = 2131231658;
		public static final int msg_content = 2131231659;
		public static final int update_button = 2131231660;
		public static final int multibigimage_imageview = 2131231661;
		public static final int news_list = 2131231662;
		public static final int image_choose_item_img = 2131231663;
		public static final int image_choose_item_check = 2131231664;
		public static final int progress_image = 2131231665;
		public static final int head_view = 2131231666;
		public static final int state_tv = 2131231667;
		public static final int pull_icon = 2131231668;
		public static final int refreshing_icon = 2131231669;
		public static final int bg_layout=0x7f0803b6;
		public static final int iv_game_icon = 2131231671;
		public static final int role_statue = 2131231672;
		public static final int name = 2131231673;
		public static final int role_server = 2131231674;
		public static final int right_text = 2131231675;
		public static final int top_divider = 2131231676;
		public static final int header = 2131231677;
		public static final int operation_layout = 2131231678;
		public static final int already_add_tip=0x7f0803bf;
		public static final int btn_invite_add=0x7f0803c0;
		public static final int contact_tip=0x7f0803c1;
		public static final int contact_name=0x7f0803c2;
		public static final int iv_expression = 2131231683;
		public static final int top_layout = 2131231684;
		public static final int topic_layout = 2131231685;
		public static final int other_item_layout = 2131231686;
		public static final int hot_item_layout = 2131231687;
		public static final int hot_item_more = 2131231688;
		public static final int friend_item_view = 2131231689;
		public static final int bottom_divider=0x7f0803ca;
		public static final int right_layout = 2131231691;
		public static final int right_top_text = 2131231692;
		public static final int right_bottom_text = 2131231693;
		public static final int select_box = 2131231694;
		public static final int user_layout = 2131231695;
		public static final int iv_more = 2131231696;
		public static final int divider=0x7f0803d1;
		public static final int member_role_tip = 2131231698;
		public static final int member_avatar = 2131231699;
		public static final int member_sex = 2131231700;
		public static final int member_info_layout = 2131231701;
		public static final int member_name_layout = 2131231702;
		public static final int member_name = 2131231703;
		public static final int member_game_icons = 2131231704;
		public static final int member_position = 2131231705;
		public static final int member_desc = 2131231706;
		public static final int game_ability_tip = 2131231707;
		public static final int member_tags = 2131231708;
		public static final int friend_check = 2131231709;
		public static final int friend_avatar = 2131231710;
		public static final int friend_name = 2131231711;
		public static final int friend_already_in = 2131231712;
		public static final int title_text = 2131231713;
		public static final int excl_data_item=0x7f0803e2;
		public static final int data_red_dot=0x7f0803e3;
		public static final int item_introduce_txt = 2131231716;
		public static final int icon_tag_game = 2131231717;
		public static final int tag_icon = 2131231718;
		public static final int txt_char = 2131231719;
		public static final int empty=0x7f0803e8;
		public static final int comment_title_layout=0x7f0803e9;
		public static final int comment_num_tip=0x7f0803ea;
		public static final int sort_layout = 2131231723;
		public static final int sort_image = 2131231724;
		public static final int sort_text = 2131231725;
		public static final int item_txt = 2131231726;
		public static final int imageRemoveBtn = 2131231727;
		public static final int layout_1 = 2131231728;
		public static final int bottom_divider_1=0x7f0803f1;
		public static final int vertical_divder_line = 2131231730;
		public static final int layout_2 = 2131231731;
		public static final int bottom_divider_2=0x7f0803f4;
		public static final int root_view = 2131231733;
		public static final int middle_divider = 2131231734;
		public static final int btn_add=0x7f0803f7;
		public static final int timestamp = 2131231736;
		public static final int iv_userhead = 2131231737;
		public static final int tv_userid = 2131231738;
		public static final int tv_user_tag = 2131231739;
		public static final int tv_chatcontent = 2131231740;
		public static final int iv_sendPicture = 2131231741;
		public static final int vPlaceholder = 2131231742;
		public static final int ll_loading = 2131231743;
		public static final int progressBar = 2131231744;
		public static final int percentage = 2131231745;
		public static final int share_title = 2131231746;
		public static final int iv_voice = 2131231747;
		public static final int tv_length = 2131231748;
		public static final int iv_unread_voice = 2131231749;
		public static final int pb_sending = 2131231750;
		public static final int top_textview1 = 2131231751;
		public static final int local_content = 2131231752;
		public static final int top_textview2 = 2131231753;
		public static final int users_content = 2131231754;
		public static final int user_more_layout = 2131231755;
		public static final int user_more = 2131231756;
		public static final int top_textview3 = 2131231757;
		public static final int personalgroup_content = 2131231758;
		public static final int personalgroup_more_layout = 2131231759;
		public static final int personalgroup_more = 2131231760;
		public static final int top_textview4 = 2131231761;
		public static final int tag_more_layout = 2131231762;
		public static final int tag_more = 2131231763;
		public static final int top_textview = 2131231764;
		public static final int item_bg = 2131231765;
		public static final int iv_result_avatar = 2131231766;
		public static final int online_number_layout = 2131231767;
		public static final int online_number = 2131231768;
		public static final int online_tip = 2131231769;
		public static final int txt_result_name = 2131231770;
		public static final int result_type = 2131231771;
		public static final int txt_gouhao = 2131231772;
		public static final int txt_desc = 2131231773;
		public static final int layout_tag_content = 2131231774;
		public static final int iv_game_type = 2131231775;
		public static final int txt_tag_type = 2131231776;
		public static final int ly_left = 2131231777;
		public static final int iv_tag_icon = 2131231778;
		public static final int txt_tag_title = 2131231779;
		public static final int lbl_gouhao = 2131231780;
		public static final int countrycode_item_view=0x7f080425;
		public static final int country=0x7f080426;
		public static final int msg_status = 2131231783;
		public static final int tv_ack = 2131231784;
		public static final int tv_delivered = 2131231785;
		public static final int msg_content_parent = 2131231786;
		public static final int share_info = 2131231787;
		public static final int txt_history = 2131231788;
		public static final int content_layout=0x7f08042d;
		public static final int group_info_layout = 2131231790;
		public static final int group_card_title = 2131231791;
		public static final int group_tag = 2131231792;
		public static final int location_txt = 2131231793;
		public static final int members_txt = 2131231794;
		public static final int icon_members = 2131231795;
		public static final int group_game_layout = 2131231796;
		public static final int tag_1 = 2131231797;
		public static final int tag_2 = 2131231798;
		public static final int tag_3 = 2131231799;
		public static final int group_title_layout = 2131231800;
		public static final int group_title = 2131231801;
		public static final int game_icon_layout = 2131231802;
		public static final int top_empty = 2131231803;
		public static final int txt_tag_desc = 2131231804;
		public static final int ly_right = 2131231805;
		public static final int txt_tag_unread_count = 2131231806;
		public static final int iv_tag_red_dot = 2131231807;
		public static final int ly_center = 2131231808;
		public static final int news_image = 2131231809;
		public static final int news_title = 2131231810;
		public static final int news_time = 2131231811;
		public static final int news_comments_total = 2131231812;
		public static final int news_pv = 2131231813;
		public static final int tags_layout = 2131231814;
		public static final int tag_avatar = 2131231815;
		public static final int tag_check = 2131231816;
		public static final int tag_name = 2131231817;
		public static final int tag_desc = 2131231818;
		public static final int menu_item = 2131231819;
		public static final int line = 2131231820;
		public static final int top_avatar = 2131231821;
		public static final int vip_img = 2131231822;
		public static final int top_title = 2131231823;
		public static final int sub_title = 2131231824;
		public static final int number = 2131231825;
		public static final int number_title = 2131231826;
		public static final int tips_txt = 2131231827;
		public static final int item_title = 2131231828;
		public static final int unique_root_view = 2131231829;
		public static final int circleview=0x7f080456;
		public static final int query_layout = 2131231831;
		public static final int bottom_view=0x7f080458;
		public static final int search_image = 2131231833;
		public static final int bottom_textview=0x7f08045a;
		public static final int ly_fill_content = 2131231835;
		public static final int rl_content = 2131231836;
		public static final int gridview_content = 2131231837;
		public static final int share_item_content = 2131231838;
		public static final int share_item_iv = 2131231839;
		public static final int share_item_text = 2131231840;
		public static final int actionbarLayout=0x7f080461;
		public static final int mainRelLayout = 2131231842;
		public static final int titleLayout = 2131231843;
		public static final int titleEditText = 2131231844;
		public static final int closeImageView=0x7f080465;
		public static final int textEditText = 2131231846;
		public static final int atLayout=0x7f080467;
		public static final int textCounterTextView = 2131231848;
		public static final int hScrollView = 2131231849;
		public static final int imagesLinearLayout = 2131231850;
		public static final int atTextView=0x7f08046b;
		public static final int atDescTextView=0x7f08046c;
		public static final int imageView = 2131231853;
		public static final int backImageView=0x7f08046e;
		public static final int okImageView = 2131231855;
		public static final int gridView = 2131231856;
		public static final int logoImageView = 2131231857;
		public static final int nameTextView = 2131231858;
		public static final int checkedImageView=0x7f080473;
		public static final int valueParent = 2131231860;
		public static final int lableParent = 2131231861;
		public static final int group_create = 2131231862;
		public static final int tags_info = 2131231863;
		public static final int ad_image=0x7f080478;
		public static final int promoter_frame = 2131231865;
		public static final int progress_frame = 2131231866;
		public static final int status_msg = 2131231867;
		public static final int timePicker1 = 2131231868;
		public static final int year = 2131231869;
		public static final int month = 2131231870;
		public static final int day=0x7f08047f;
		public static final int hour = 2131231872;
		public static final int min = 2131231873;
		public static final int toast_img = 2131231874;
		public static final int toast_txt = 2131231875;
		public static final int layout = 2131231876;
		public static final int tip = 2131231877;
		public static final int umeng_common_icon_view = 2131231878;
		public static final int umeng_common_notification_controller = 2131231879;
		public static final int umeng_common_rich_notification_continue = 2131231880;
		public static final int umeng_common_rich_notification_cancel = 2131231881;
		public static final int umeng_common_notification = 2131231882;
		public static final int umeng_common_title = 2131231883;
		public static final int umeng_common_progress_text = 2131231884;
		public static final int umeng_common_progress_bar = 2131231885;
		public static final int umeng_update_frame = 2131231886;
		public static final int umeng_update_wifi_indicator = 2131231887;
		public static final int umeng_update_id_title = 2131231888;
		public static final int umeng_update_id_close = 2131231889;
		public static final int umeng_update_content = 2131231890;
		public static final int umeng_update_id_check = 2131231891;
		public static final int umeng_update_id_cancel = 2131231892;
		public static final int umeng_update_id_ignore = 2131231893;
		public static final int umeng_update_id_ok = 2131231894;
		public static final int icon_image = 2131231895;
		public static final int progress_dialog = 2131231896;
		public static final int update_info_line1 = 2131231897;
		public static final int ly_content_layout = 2131231898;
		public static final int like_layout = 2131231899;
		public static final int like_title = 2131231900;
		public static final int feed_detail_like_empty_layout = 2131231901;
		public static final int feed_detail_like_empty = 2131231902;
		public static final int feed_detail_like_list_layout = 2131231903;
		public static final int feed_detail_like_avatar_layout = 2131231904;
		public static final int like_avatar_1 = 2131231905;
		public static final int like_avatar_2 = 2131231906;
		public static final int like_avatar_3 = 2131231907;
		public static final int like_avatar_4 = 2131231908;
		public static final int like_avatar_5 = 2131231909;
		public static final int footer_content = 2131231910;
		public static final int pulldown_footer_text = 2131231911;
		public static final int pulldown_footer_loading = 2131231912;
		public static final int header_content = 2131231913;
		public static final int cover_layout=0x7f0804aa;
		public static final int iv_cover = 2131231915;
		public static final int iv_toutu = 2131231916;
		public static final int iv_avatar = 2131231917;
		public static final int message_layout = 2131231918;
		public static final int message_avatar = 2131231919;
		public static final int message_content = 2131231920;
		public static final int txt_title_circle = 2131231921;
		public static final int v_circle = 2131231922;
		public static final int iv_circle = 2131231923;
		public static final int ring = 2131231924;
		public static final int txt_center = 2131231925;
		public static final int txt_bottom = 2131231926;
		public static final int hcb_left = 2131231927;
		public static final int hcb_right = 2131231928;
		public static final int txt_left = 2131231929;
		public static final int txt_right = 2131231930;
		public static final int slider = 2131231931;
		public static final int txt_left_percent = 2131231932;
		public static final int txt_right_percent = 2131231933;
		public static final int xlistview_footer_content = 2131231934;
		public static final int xlistview_footer_progressbar = 2131231935;
		public static final int xlistview_footer_hint_textview = 2131231936;
		public static final int xlistview_header_content = 2131231937;
		public static final int xlistview_header_text = 2131231938;
		public static final int xlistview_header_hint_textview = 2131231939;
		public static final int xlistview_header_time = 2131231940;
		public static final int xlistview_header_arrow = 2131231941;
		public static final int xlistview_header_progressbar = 2131231942;
		public static final int All_info = 0x7f0804c7;
		public static final int Focuson_layout = 0x7f0804c8;
		public static final int Lin_all = 0x7f0804c9;
		public static final int QQBtn = 0x7f0804ca;
		public static final int RippleView = 0x7f0804cb;
		public static final int a = 0x7f0804cc;
		public static final int ability = 0x7f0804cd;
		public static final int account_security_layout = 0x7f0804ce;
		public static final int achieve_fail_layout = 0x7f0804cf;
		public static final int achieve_list_view = 0x7f0804d0;
		public static final int act = 0x7f0804d1;
		public static final int action_button = 0x7f0804d2;
		public static final int action_hint = 0x7f0804d3;
		public static final int action_item_date = 0x7f0804d4;
		public static final int action_item_description = 0x7f0804d5;
		public static final int action_item_divider = 0x7f0804d6;
		public static final int action_item_image = 0x7f0804d7;
		public static final int action_item_status = 0x7f0804d8;
		public static final int action_item_title = 0x7f0804d9;
		public static final int add_comment_edit = 0x7f0804da;
		public static final int add_comment_layout = 0x7f0804db;
		public static final int add_dialogue_layout = 0x7f0804dc;
		public static final int add_group_avatar_tip = 0x7f0804dd;
		public static final int add_image_info_layout = 0x7f0804de;
		public static final int add_question_layout = 0x7f0804df;
		public static final int add_root_layout = 0x7f0804e0;
		public static final int addfriend_layout = 0x7f0804e1;
		public static final int agreement_agrment = 0x7f0804e2;
		public static final int agreement_tv = 0x7f0804e3;
		public static final int album_preview_img = 0x7f0804e4;
		public static final int album_preview_layout = 0x7f0804e5;
		public static final int album_preview_rootLayout = 0x7f0804e6;
		public static final int all_bind_role_alert = 0x7f0804e7;
		public static final int all_bind_tip_1 = 0x7f0804e8;
		public static final int all_bind_tip_vstub = 0x7f0804e9;
		public static final int all_layout = 0x7f0804ea;
		public static final int all_role_list = 0x7f0804eb;
		public static final int ancillary_list = 0x7f0804ec;
		public static final int ancillary_theme_divider = 0x7f0804ed;
		public static final int ancillary_theme_name = 0x7f0804ee;
		public static final int ancillary_theme_type = 0x7f0804ef;
		public static final int appbar_layout = 0x7f0804f0;
		public static final int appbarlayout = 0x7f0804f1;
		public static final int area = 0x7f0804f2;
		public static final int area_item = 0x7f0804f3;
		public static final int area_textview = 0x7f0804f4;
		public static final int area_title = 0x7f0804f5;
		public static final int assist_tv = 0x7f0804f6;
		public static final int assistcnt_tv = 0x7f0804f7;
		public static final int author_avatar = 0x7f0804f8;
		public static final int author_name = 0x7f0804f9;
		public static final int author_nickname = 0x7f0804fa;
		public static final int avatar_flag = 0x7f0804fb;
		public static final int avatar_view = 0x7f0804fc;
		public static final int aw_location_selector_wheel = 0x7f0804fd;
		public static final int back = 0x7f0804fe;
		public static final int back_btn = 0x7f0804ff;
		public static final int back_icon = 0x7f080500;
		public static final int back_imag = 0x7f080501;
		public static final int background = 0x7f080502;
		public static final int bannal_botton_layout = 0x7f080503;
		public static final int bannerTop = 0x7f080504;
		public static final int banner_image = 0x7f080505;
		public static final int banner_layout = 0x7f080506;
		public static final int base_title_bar = 0x7f080507;
		public static final int become_shared = 0x7f080508;
		public static final int bg = 0x7f080509;
		public static final int bg_click_view = 0x7f08050a;
		public static final int bg_img_view = 0x7f08050b;
		public static final int bg_view = 0x7f08050c;
		public static final int billing_content = 0x7f08050d;
		public static final int billing_date = 0x7f08050e;
		public static final int billing_money = 0x7f08050f;
		public static final int bind_bn_container_LL = 0x7f080510;
		public static final int bind_button = 0x7f080511;
		public static final int bind_confirm_button = 0x7f080512;
		public static final int bind_divider_RL = 0x7f080513;
		public static final int bind_dota2_register_txt = 0x7f080514;
		public static final int bind_dota2_result_txt = 0x7f080515;
		public static final int bind_fps_link_btn = 0x7f080516;
		public static final int bind_game_progressBar = 0x7f080517;
		public static final int bind_game_sheng_pi_ci_gv = 0x7f080518;
		public static final int bind_game_submit_progressBar = 0x7f080519;
		public static final int bind_lol_button = 0x7f08051a;
		public static final int bind_lol_character_name_input = 0x7f08051b;
		public static final int bind_lol_game_name_txt = 0x7f08051c;
		public static final int bind_lol_header_layout = 0x7f08051d;
		public static final int bind_lol_hero_grid = 0x7f08051e;
		public static final int bind_lol_hero_item_name_txt = 0x7f08051f;
		public static final int bind_lol_hero_list_layout = 0x7f080520;
		public static final int bind_lol_hero_notfound_btn = 0x7f080521;
		public static final int bind_lol_hero_row_1 = 0x7f080522;
		public static final int bind_lol_hero_row_2 = 0x7f080523;
		public static final int bind_lol_hero_row_3 = 0x7f080524;
		public static final int bind_lol_register_leagueoflengend_button = 0x7f080525;
		public static final int bind_lol_result_layout = 0x7f080526;
		public static final int bind_lol_root_layout = 0x7f080527;
		public static final int bind_lol_second_button = 0x7f080528;
		public static final int bind_lol_server_name_txt = 0x7f080529;
		public static final int bind_lol_show_hero_button = 0x7f08052a;
		public static final int bind_middle_view_root = 0x7f08052b;
		public static final int bind_middle_view_three = 0x7f08052c;
		public static final int bind_middle_view_two = 0x7f08052d;
		public static final int bind_middle_view_two_exit = 0x7f08052e;
		public static final int bind_phone_rel_verification_code_RL = 0x7f08052f;
		public static final int bind_phone_send_verification_code_TV = 0x7f080530;
		public static final int bind_phone_verification_code_ET = 0x7f080531;
		public static final int bind_role_avatar = 0x7f080532;
		public static final int bind_role_back_IV = 0x7f080533;
		public static final int bind_role_fackbook_IV = 0x7f080534;
		public static final int bind_role_game_bg_IV = 0x7f080535;
		public static final int bind_role_game_logo_IV = 0x7f080536;
		public static final int bind_role_hide_keyboard_IV = 0x7f080537;
		public static final int bind_role_input_box_line2 = 0x7f080538;
		public static final int bind_role_input_box_line3 = 0x7f080539;
		public static final int bind_role_input_box_realm_IV = 0x7f08053a;
		public static final int bind_role_input_box_realm_PB = 0x7f08053b;
		public static final int bind_role_input_box_realm_RL = 0x7f08053c;
		public static final int bind_role_input_box_realm_name_TV = 0x7f08053d;
		public static final int bind_role_input_box_region_RL = 0x7f08053e;
		public static final int bind_role_input_box_region_name_TV = 0x7f08053f;
		public static final int bind_role_input_box_role_name_ET = 0x7f080540;
		public static final int bind_role_input_box_role_name_steam_ET = 0x7f080541;
		public static final int bind_role_input_box_root = 0x7f080542;
		public static final int bind_role_name = 0x7f080543;
		public static final int bind_role_normal_input_layout = 0x7f080544;
		public static final int bind_role_root_RL = 0x7f080545;
		public static final int bind_role_server = 0x7f080546;
		public static final int bind_role_special_char_GV = 0x7f080547;
		public static final int bind_role_special_char_layout = 0x7f080548;
		public static final int bind_role_steam_input_layout = 0x7f080549;
		public static final int bind_role_steam_submit_TV = 0x7f08054a;
		public static final int bind_role_submit_PB = 0x7f08054b;
		public static final int bind_role_submit_RL = 0x7f08054c;
		public static final int bind_role_submit_TV = 0x7f08054d;
		public static final int bind_role_tip_content = 0x7f08054e;
		public static final int bind_role_tip_layout = 0x7f08054f;
		public static final int bind_role_tip_title = 0x7f080550;
		public static final int bind_role_toggle_mode_keyboard_BN = 0x7f080551;
		public static final int bind_steam_submit_RL = 0x7f080552;
		public static final int black_line = 0x7f080553;
		public static final int blacklist_tip = 0x7f080554;
		public static final int bottom_ban_bar = 0x7f080555;
		public static final int bottom_image = 0x7f080556;
		public static final int bottom_line = 0x7f080557;
		public static final int bottom_menu = 0x7f080558;
		public static final int bottom_operate_layout = 0x7f080559;
		public static final int bottom_panel = 0x7f08055a;
		public static final int bottom_row = 0x7f08055b;
		public static final int bottom_space = 0x7f08055c;
		public static final int bottom_text = 0x7f08055d;
		public static final int btnVoiceCall = 0x7f08055e;
		public static final int btn_action = 0x7f08055f;
		public static final int btn_add_official_group = 0x7f080560;
		public static final int btn_back = 0x7f080561;
		public static final int btn_button1 = 0x7f080562;
		public static final int btn_button2 = 0x7f080563;
		public static final int btn_commit = 0x7f080564;
		public static final int btn_del_album_preview = 0x7f080565;
		public static final int btn_del_camera_preview = 0x7f080566;
		public static final int btn_del_comment_preview = 0x7f080567;
		public static final int btn_dynamic = 0x7f080568;
		public static final int btn_friends = 0x7f080569;
		public static final int btn_increase = 0x7f08056a;
		public static final int btn_iv_back = 0x7f08056b;
		public static final int btn_iv_menu = 0x7f08056c;
		public static final int btn_keyboard_left = 0x7f08056d;
		public static final int btn_keyboard_left0 = 0x7f08056e;
		public static final int btn_keyboard_right0 = 0x7f08056f;
		public static final int btn_keyboard_right1 = 0x7f080570;
		public static final int btn_menu = 0x7f080571;
		public static final int btn_next = 0x7f080572;
		public static final int btn_ok = 0x7f080573;
		public static final int btn_place = 0x7f080574;
		public static final int btn_reduce = 0x7f080575;
		public static final int btn_right_menu = 0x7f080576;
		public static final int btn_select_card = 0x7f080577;
		public static final int btn_set_mode_album = 0x7f080578;
		public static final int btn_set_mode_photograph = 0x7f080579;
		public static final int btn_setting = 0x7f08057a;
		public static final int btn_share = 0x7f08057b;
		public static final int btn_sheng_pi_ci_layout = 0x7f08057c;
		public static final int btn_shengpizi = 0x7f08057d;
		public static final int btn_single_chat = 0x7f08057e;
		public static final int btn_switch_emoticons = 0x7f08057f;
		public static final int btn_switch_mode = 0x7f080580;
		public static final int btn_tag_push = 0x7f080581;
		public static final int btn_task = 0x7f080582;
		public static final int btn_title_bar_left = 0x7f080583;
		public static final int btn_title_bar_right = 0x7f080584;
		public static final int btn_title_bar_right1 = 0x7f080585;
		public static final int btn_title_bar_title = 0x7f080586;
		public static final int btn_ucenter = 0x7f080587;
		public static final int btn_view = 0x7f080588;
		public static final int btn_view_sample = 0x7f080589;
		public static final int btn_voice = 0x7f08058a;
		public static final int bubble = 0x7f08058b;
		public static final int buildTime = 0x7f08058c;
		public static final int button_bind = 0x7f08058d;
		public static final int button_cancel = 0x7f08058e;
		public static final int button_copy = 0x7f08058f;
		public static final int button_drop = 0x7f080590;
		public static final int button_layout = 0x7f080591;
		public static final int button_left = 0x7f080592;
		public static final int button_login = 0x7f080593;
		public static final int button_register = 0x7f080594;
		public static final int button_right = 0x7f080595;
		public static final int camera_image = 0x7f080596;
		public static final int camera_preview_img = 0x7f080597;
		public static final int camera_preview_layout = 0x7f080598;
		public static final int camera_preview_rootLayout = 0x7f080599;
		public static final int cancel = 0x7f08059a;
		public static final int cancel_view = 0x7f08059b;
		public static final int card_avatar = 0x7f08059c;
		public static final int card_name = 0x7f08059d;
		public static final int card_name_ll = 0x7f08059e;
		public static final int card_root = 0x7f08059f;
		public static final int card_title = 0x7f0805a0;
		public static final int card_user_tag_dialog = 0x7f0805a1;
		public static final int category_layout = 0x7f0805a2;
		public static final int cb_drop_down = 0x7f0805a3;
		public static final int cb_master_accept_mode = 0x7f0805a4;
		public static final int cb_master_accept_order = 0x7f0805a5;
		public static final int cb_master_dispatch_mode = 0x7f0805a6;
		public static final int cb_master_rand_mode = 0x7f0805a7;
		public static final int cc_circle_view = 0x7f0805a8;
		public static final int center_avatar = 0x7f0805a9;
		public static final int center_button = 0x7f0805aa;
		public static final int center_voice_loading_layout = 0x7f0805ab;
		public static final int certified_icon = 0x7f0805ac;
		public static final int cet_register_phone = 0x7f0805ad;
		public static final int cet_register_phone_pasd = 0x7f0805ae;
		public static final int cet_register_phone_verification = 0x7f0805af;
		public static final int change_phone_rl = 0x7f0805b0;
		public static final int change_phone_tv = 0x7f0805b1;
		public static final int character_name = 0x7f0805b2;
		public static final int character_server = 0x7f0805b3;
		public static final int chat_notify_txt = 0x7f0805b4;
		public static final int chat_room_desc = 0x7f0805b5;
		public static final int chat_room_tablayout = 0x7f0805b6;
		public static final int chat_room_title = 0x7f0805b7;
		public static final int chatroom_appbarlayout = 0x7f0805b8;
		public static final int chatroom_avatar = 0x7f0805b9;
		public static final int chatroom_into_btn = 0x7f0805ba;
		public static final int chatroom_name = 0x7f0805bb;
		public static final int chatroom_tag_iv = 0x7f0805bc;
		public static final int chatroom_tag_tv = 0x7f0805bd;
		public static final int chatroom_viewpager = 0x7f0805be;
		public static final int chatting_bg_btn = 0x7f0805bf;
		public static final int check = 0x7f0805c0;
		public static final int check_text = 0x7f0805c1;
		public static final int checkbox_agreement = 0x7f0805c2;
		public static final int checkbox_http = 0x7f0805c3;
		public static final int choose_date_layout = 0x7f0805c4;
		public static final int choose_gameinfo_header_TV = 0x7f0805c5;
		public static final int choose_gameinfo_item_CB = 0x7f0805c6;
		public static final int choose_gameinfo_item_FL = 0x7f0805c7;
		public static final int choose_gameinfo_item_TV = 0x7f0805c8;
		public static final int choose_realm_LV = 0x7f0805c9;
		public static final int choose_realm_empty_TV = 0x7f0805ca;
		public static final int choose_realm_empty_tv = 0x7f0805cb;
		public static final int choose_realm_lv = 0x7f0805cc;
		public static final int choose_realm_search_ET = 0x7f0805cd;
		public static final int choose_realm_search_et = 0x7f0805ce;
		public static final int choose_realm_sidebar = 0x7f0805cf;
		public static final int chv_hero = 0x7f0805d0;
		public static final int circle = 0x7f0805d1;
		public static final int civ_group_detail_avatar = 0x7f0805d2;
		public static final int civ_icon = 0x7f0805d3;
		public static final int civ_image = 0x7f0805d4;
		public static final int civ_manager_item_avar1 = 0x7f0805d5;
		public static final int civ_manager_item_avar2 = 0x7f0805d6;
		public static final int clear_divider_line = 0x7f0805d7;
		public static final int clear_select_img = 0x7f0805d8;
		public static final int clear_txt = 0x7f0805d9;
		public static final int close = 0x7f0805da;
		public static final int club_mate_category = 0x7f0805db;
		public static final int club_mate_disrict = 0x7f0805dc;
		public static final int club_mate_level = 0x7f0805dd;
		public static final int club_mate_num = 0x7f0805de;
		public static final int club_onlineNumb = 0x7f0805df;
		public static final int club_title = 0x7f0805e0;
		public static final int coatings_layout = 0x7f0805e1;
		public static final int code_input = 0x7f0805e2;
		public static final int code_number = 0x7f0805e3;
		public static final int collect_item_layout = 0x7f0805e4;
		public static final int collect_time = 0x7f0805e5;
		public static final int collect_view = 0x7f0805e6;
		public static final int column_app_bar_layout = 0x7f0805e7;
		public static final int column_appbar_layout = 0x7f0805e8;
		public static final int column_details = 0x7f0805e9;
		public static final int column_emptyview = 0x7f0805ea;
		public static final int column_init_layout = 0x7f0805eb;
		public static final int column_recyclerview = 0x7f0805ec;
		public static final int column_refresh = 0x7f0805ed;
		public static final int column_refreshLayout = 0x7f0805ee;
		public static final int column_title_bar = 0x7f0805ef;
		public static final int column_title_bg_image = 0x7f0805f0;
		public static final int column_title_column_name = 0x7f0805f1;
		public static final int column_title_column_num = 0x7f0805f2;
		public static final int column_title_column_state = 0x7f0805f3;
		public static final int column_title_init_back = 0x7f0805f4;
		public static final int column_title_init_layout = 0x7f0805f5;
		public static final int column_title_init_right = 0x7f0805f6;
		public static final int column_title_layout = 0x7f0805f7;
		public static final int column_titlebar = 0x7f0805f8;
		public static final int column_toolbar = 0x7f0805f9;
		public static final int com_text_edit_contents = 0x7f0805fa;
		public static final int com_text_edit_count = 0x7f0805fb;
		public static final int combat_record_mvp_img = 0x7f0805fc;
		public static final int combat_record_rv = 0x7f0805fd;
		public static final int combo_circle_eight = 0x7f0805fe;
		public static final int combo_circle_five = 0x7f0805ff;
		public static final int combo_circle_four = 0x7f080600;
		public static final int combo_circle_one = 0x7f080601;
		public static final int combo_circle_seven = 0x7f080602;
		public static final int combo_circle_six = 0x7f080603;
		public static final int combo_circle_three = 0x7f080604;
		public static final int combo_circle_two = 0x7f080605;
		public static final int comment_all_hot_btn = 0x7f080606;
		public static final int comment_all_layout = 0x7f080607;
		public static final int comment_dialogue_list = 0x7f080608;
		public static final int comment_dialogue_title_bar = 0x7f080609;
		public static final int comment_epc_layout = 0x7f08060a;
		public static final int comment_floor_image = 0x7f08060b;
		public static final int comment_floor_layout = 0x7f08060c;
		public static final int comment_floor_txt = 0x7f08060d;
		public static final int comment_hot_all_layout = 0x7f08060e;
		public static final int comment_hot_layout = 0x7f08060f;
		public static final int comment_hot_line = 0x7f080610;
		public static final int comment_img_type = 0x7f080611;
		public static final int comment_info_img = 0x7f080612;
		public static final int comment_item_root = 0x7f080613;
		public static final int comment_listview = 0x7f080614;
		public static final int comment_num_image = 0x7f080615;
		public static final int comment_num_layout = 0x7f080616;
		public static final int comment_num_text = 0x7f080617;
		public static final int comment_number = 0x7f080618;
		public static final int comment_pic_rootLayout = 0x7f080619;
		public static final int comment_preview_img = 0x7f08061a;
		public static final int comment_rating = 0x7f08061b;
		public static final int comment_recyclerview = 0x7f08061c;
		public static final int comment_refresh_Layout = 0x7f08061d;
		public static final int comment_right = 0x7f08061e;
		public static final int comment_right_layout = 0x7f08061f;
		public static final int comment_sort_text = 0x7f080620;
		public static final int comment_tb = 0x7f080621;
		public static final int comment_text = 0x7f080622;
		public static final int comment_time = 0x7f080623;
		public static final int comments_layout = 0x7f080624;
		public static final int commheader_img_back = 0x7f080625;
		public static final int commheader_txt = 0x7f080626;
		public static final int common_Linear = 0x7f080627;
		public static final int common_child_recyclerview = 0x7f080628;
		public static final int common_child_refresh = 0x7f080629;
		public static final int common_emptyview = 0x7f08062a;
		public static final int common_item_left_index = 0x7f08062b;
		public static final int common_item_title = 0x7f08062c;
		public static final int common_list = 0x7f08062d;
		public static final int common_title_rule = 0x7f08062e;
		public static final int common_title_sub_title = 0x7f08062f;
		public static final int common_ui_left_btn = 0x7f080630;
		public static final int common_ui_right_btn = 0x7f080631;
		public static final int common_ui_title_text = 0x7f080632;
		public static final int common_web = 0x7f080633;
		public static final int competition_image_img = 0x7f080634;
		public static final int competition_total_tv = 0x7f080635;
		public static final int contactEdit = 0x7f080636;
		public static final int container = 0x7f080637;
		public static final int container_layout = 0x7f080638;
		public static final int container_tags = 0x7f080639;
		public static final int content1 = 0x7f08063a;
		public static final int content2 = 0x7f08063b;
		public static final int content3 = 0x7f08063c;
		public static final int content4 = 0x7f08063d;
		public static final int contentInput = 0x7f08063e;
		public static final int content_head = 0x7f08063f;
		public static final int content_view = 0x7f080640;
		public static final int convenientBanner = 0x7f080641;
		public static final int convenient_banner = 0x7f080642;
		public static final int count = 0x7f080643;
		public static final int country_code_TV = 0x7f080644;
		public static final int country_code_bottomline = 0x7f080645;
		public static final int country_code_letter = 0x7f080646;
		public static final int country_code_name = 0x7f080647;
		public static final int country_code_topline = 0x7f080648;
		public static final int coupon_list_empty_TV = 0x7f080649;
		public static final int coupon_tab_layout = 0x7f08064a;
		public static final int coupon_vp = 0x7f08064b;
		public static final int course_container = 0x7f08064c;
		public static final int course_head = 0x7f08064d;
		public static final int course_name = 0x7f08064e;
		public static final int course_uodate_time = 0x7f08064f;
		public static final int course_viewpager = 0x7f080650;
		public static final int cover = 0x7f080651;
		public static final int cp_back = 0x7f080652;
		public static final int create_group_TB = 0x7f080653;
		public static final int create_tag_button = 0x7f080654;
		public static final int create_time = 0x7f080655;
		public static final int curr_clear_img = 0x7f080656;
		public static final int curr_clear_txt = 0x7f080657;
		public static final int curr_max_image_text = 0x7f080658;
		public static final int curr_max_size_text = 0x7f080659;
		public static final int current_jobName_img = 0x7f08065a;
		public static final int current_jobName_tv = 0x7f08065b;
		public static final int current_total_battle_tv = 0x7f08065c;
		public static final int current_total_tv = 0x7f08065d;
		public static final int current_total_winrate_tv = 0x7f08065e;
		public static final int current_type = 0x7f08065f;
		public static final int customer_place_order_tip_tv = 0x7f080660;
		public static final int customer_price_order_tv = 0x7f080661;
		public static final int customer_tip_tv = 0x7f080662;
		public static final int customer_wait_anim = 0x7f080663;
		public static final int customer_wait_cancel_order = 0x7f080664;
		public static final int customer_wait_level_tv = 0x7f080665;
		public static final int customer_wait_region_level_tv = 0x7f080666;
		public static final int customer_wait_region_tv = 0x7f080667;
		public static final int customer_wait_sumprice_tv = 0x7f080668;
		public static final int customer_wait_times_tv = 0x7f080669;
		public static final int dateplay_choose_layout = 0x7f08066a;
		public static final int dateplay_fullin_layout = 0x7f08066b;
		public static final int dateplay_name_text = 0x7f08066c;
		public static final int dateplay_select_btn = 0x7f08066d;
		public static final int dateplay_select_root = 0x7f08066e;
		public static final int dateplay_select_tab = 0x7f08066f;
		public static final int dateplay_tab_arrow_image = 0x7f080670;
		public static final int dateplay_tab_layout = 0x7f080671;
		public static final int dateplay_tab_name_text = 0x7f080672;
		public static final int dateplay_target_content = 0x7f080673;
		public static final int dateplay_target_explain = 0x7f080674;
		public static final int dateplay_target_layout = 0x7f080675;
		public static final int dateplay_target_orderbtn = 0x7f080676;
		public static final int dateplay_type_name_text = 0x7f080677;
		public static final int dateplay_type_tab = 0x7f080678;
		public static final int deadcnt_tv = 0x7f080679;
		public static final int default_layout = 0x7f08067a;
		public static final int definition_layout = 0x7f08067b;
		public static final int definition_portrait_layout = 0x7f08067c;
		public static final int delete = 0x7f08067d;
		public static final int delete_image = 0x7f08067e;
		public static final int desc = 0x7f08067f;
		public static final int describe_text = 0x7f080680;
		public static final int det_icon_back = 0x7f080681;
		public static final int detail_achievement_list = 0x7f080682;
		public static final int detail_data_list = 0x7f080683;
		public static final int detail_list = 0x7f080684;
		public static final int detail_record_list = 0x7f080685;
		public static final int dialog_Introduction = 0x7f080686;
		public static final int dialog_bottom_one = 0x7f080687;
		public static final int dialog_bottom_two = 0x7f080688;
		public static final int dialog_delete = 0x7f080689;
		public static final int dialog_layout = 0x7f08068a;
		public static final int dialog_name = 0x7f08068b;
		public static final int dialog_num = 0x7f08068c;
		public static final int dialog_play_select_tip_tv = 0x7f08068d;
		public static final int dialog_userinfo = 0x7f08068e;
		public static final int dialogue_TB = 0x7f08068f;
		public static final int dialogue_epc_layout = 0x7f080690;
		public static final int dialogue_expression_image = 0x7f080691;
		public static final int dialogue_listview = 0x7f080692;
		public static final int dialogue_praise_btn = 0x7f080693;
		public static final int dialogue_right_layout = 0x7f080694;
		public static final int directional_title = 0x7f080695;
		public static final int disabled_text = 0x7f080696;
		public static final int discount = 0x7f080697;
		public static final int discount_layout = 0x7f080698;
		public static final int discount_price = 0x7f080699;
		public static final int discount_tx_view = 0x7f08069a;
		public static final int dismiss_network_btn = 0x7f08069b;
		public static final int district = 0x7f08069c;
		public static final int divider_line1 = 0x7f08069d;
		public static final int drawable_data_group = 0x7f08069e;
		public static final int dteventtime_tv = 0x7f08069f;
		public static final int dtv_register_phone_country_code = 0x7f0806a0;
		public static final int e_points_layout = 0x7f0806a1;
		public static final int edit_imageView = 0x7f0806a2;
		public static final int edit_imageView_cursor = 0x7f0806a3;
		public static final int edit_view = 0x7f0806a4;
		public static final int edittext = 0x7f0806a5;
		public static final int edt_friend_seach = 0x7f0806a6;
		public static final int ek_bar = 0x7f0806a7;
		public static final int emoji_classic_btn = 0x7f0806a8;
		public static final int emoji_container = 0x7f0806a9;
		public static final int emoji_evmebex_btn = 0x7f0806aa;
		public static final int emoji_evmebex_chicken = 0x7f0806ab;
		public static final int emoji_finish_btn = 0x7f0806ac;
		public static final int emoji_points = 0x7f0806ad;
		public static final int emoji_view_pager = 0x7f0806ae;
		public static final int emptyLayout = 0x7f0806af;
		public static final int emptyText = 0x7f0806b0;
		public static final int empty_activity_layout = 0x7f0806b1;
		public static final int empty_content = 0x7f0806b2;
		public static final int empty_divider = 0x7f0806b3;
		public static final int empty_img = 0x7f0806b4;
		public static final int empty_layout = 0x7f0806b5;
		public static final int empty_list_view = 0x7f0806b6;
		public static final int empty_ll = 0x7f0806b7;
		public static final int empty_retry = 0x7f0806b8;
		public static final int empty_state_view = 0x7f0806b9;
		public static final int empty_text = 0x7f0806ba;
		public static final int empty_tv = 0x7f0806bb;
		public static final int empty_view = 0x7f0806bc;
		public static final int emptyview_scroll = 0x7f0806bd;
		public static final int epc_layout = 0x7f0806be;
		public static final int et_account = 0x7f0806bf;
		public static final int et_activity_modify_name_content = 0x7f0806c0;
		public static final int et_card = 0x7f0806c1;
		public static final int et_code = 0x7f0806c2;
		public static final int et_content = 0x7f0806c3;
		public static final int et_desc = 0x7f0806c4;
		public static final int et_hero = 0x7f0806c5;
		public static final int et_link_title = 0x7f0806c6;
		public static final int et_link_url = 0x7f0806c7;
		public static final int et_name = 0x7f0806c8;
		public static final int et_num = 0x7f0806c9;
		public static final int et_password = 0x7f0806ca;
		public static final int et_phone = 0x7f0806cb;
		public static final int et_price = 0x7f0806cc;
		public static final int et_reason = 0x7f0806cd;
		public static final int existGame = 0x7f0806ce;
		public static final int expressionLayout = 0x7f0806cf;
		public static final int expressionVpager = 0x7f0806d0;
		public static final int expression_e_points_layout = 0x7f0806d1;
		public static final int expression_illustration = 0x7f0806d2;
		public static final int expression_illustration_IV = 0x7f0806d3;
		public static final int expression_image = 0x7f0806d4;
		public static final int expression_layout = 0x7f0806d5;
		public static final int expression_points_layout = 0x7f0806d6;
		public static final int expression_vpager = 0x7f0806d7;
		public static final int fancyCoverFlow = 0x7f0806d8;
		public static final int feed_camera_image = 0x7f0806d9;
		public static final int feed_content_edit = 0x7f0806da;
		public static final int feed_content_layout = 0x7f0806db;
		public static final int feed_empty_view = 0x7f0806dc;
		public static final int feed_expression_image = 0x7f0806dd;
		public static final int feed_game_icon = 0x7f0806de;
		public static final int feed_game_join_sub = 0x7f0806df;
		public static final int feed_game_join_submint = 0x7f0806e0;
		public static final int feed_game_layout = 0x7f0806e1;
		public static final int feed_game_name = 0x7f0806e2;
		public static final int feed_game_txt = 0x7f0806e3;
		public static final int feed_info_layout = 0x7f0806e4;
		public static final int feed_keyboard_image = 0x7f0806e5;
		public static final int feed_layout = 0x7f0806e6;
		public static final int feed_location_detele_image = 0x7f0806e7;
		public static final int feed_location_icon = 0x7f0806e8;
		public static final int feed_location_layout = 0x7f0806e9;
		public static final int feed_location_text = 0x7f0806ea;
		public static final int feed_mark_layout = 0x7f0806eb;
		public static final int feed_more_image = 0x7f0806ec;
		public static final int feed_photo_image = 0x7f0806ed;
		public static final int feed_title_edit = 0x7f0806ee;
		public static final int feed_title_num = 0x7f0806ef;
		public static final int feed_video_image = 0x7f0806f0;
		public static final int feedback_img = 0x7f0806f1;
		public static final int fill_other_finish_BN = 0x7f0806f2;
		public static final int fill_other_password_ET = 0x7f0806f3;
		public static final int firstBlood_tv = 0x7f0806f4;
		public static final int first_news_image = 0x7f0806f5;
		public static final int first_news_layout = 0x7f0806f6;
		public static final int first_news_title = 0x7f0806f7;
		public static final int first_wall_avatar = 0x7f0806f8;
		public static final int first_wall_name = 0x7f0806f9;
		public static final int first_wall_user_card = 0x7f0806fa;
		public static final int fiv = 0x7f0806fb;
		public static final int flLivePlayer = 0x7f0806fc;
		public static final int flVideoPlayer = 0x7f0806fd;
		public static final int fl_dialog_title_next = 0x7f0806fe;
		public static final int fl_dialog_title_previous = 0x7f0806ff;
		public static final int fl_hours = 0x7f080700;
		public static final int flag_img = 0x7f080701;
		public static final int floor_dian_txt = 0x7f080702;
		public static final int floor_txt = 0x7f080703;
		public static final int flowLayout = 0x7f080704;
		public static final int flow_comment = 0x7f080705;
		public static final int flow_master_tag = 0x7f080706;
		public static final int flow_platform = 0x7f080707;
		public static final int flow_play = 0x7f080708;
		public static final int flow_position = 0x7f080709;
		public static final int food_num = 0x7f08070a;
		public static final int footer_empty_text = 0x7f08070b;
		public static final int frag_all_bind_role_title = 0x7f08070c;
		public static final int fragment_container = 0x7f08070d;
		public static final int fragment_container_FL = 0x7f08070e;
		public static final int fragment_container_TB = 0x7f08070f;
		public static final int fragment_container_layout = 0x7f080710;
		public static final int fragment_container_tb = 0x7f080711;
		public static final int fragment_customer_layout = 0x7f080712;
		public static final int fragment_rank_game_iv = 0x7f080713;
		public static final int fragment_rank_game_layout = 0x7f080714;
		public static final int fragment_rank_game_name = 0x7f080715;
		public static final int fragment_rank_switch = 0x7f080716;
		public static final int friend_emptylayout = 0x7f080717;
		public static final int friend_fail_layout = 0x7f080718;
		public static final int friend_list_view = 0x7f080719;
		public static final int friend_right_arrow = 0x7f08071a;
		public static final int gallery = 0x7f08071b;
		public static final int gameImageView = 0x7f08071c;
		public static final int game_area_content = 0x7f08071d;
		public static final int game_area_dating_icon = 0x7f08071e;
		public static final int game_area_dating_name = 0x7f08071f;
		public static final int game_area_dating_stats = 0x7f080720;
		public static final int game_area_dating_summary = 0x7f080721;
		public static final int game_area_dating_team_left_iv = 0x7f080722;
		public static final int game_area_dating_team_num = 0x7f080723;
		public static final int game_area_feed_comment_num = 0x7f080724;
		public static final int game_area_feed_head_icon = 0x7f080725;
		public static final int game_area_feed_name = 0x7f080726;
		public static final int game_area_feed_pic = 0x7f080727;
		public static final int game_area_feed_summary = 0x7f080728;
		public static final int game_area_feed_zan = 0x7f080729;
		public static final int game_area_grid_menu = 0x7f08072a;
		public static final int game_area_info_pic = 0x7f08072b;
		public static final int game_area_info_read_num = 0x7f08072c;
		public static final int game_area_info_summary = 0x7f08072d;
		public static final int game_area_info_tag = 0x7f08072e;
		public static final int game_area_info_title = 0x7f08072f;
		public static final int game_area_item_dating_team_sub = 0x7f080730;
		public static final int game_area_item_feed_sub = 0x7f080731;
		public static final int game_area_item_information_sub = 0x7f080732;
		public static final int game_area_item_topic_sub = 0x7f080733;
		public static final int game_area_item_video_sub = 0x7f080734;
		public static final int game_area_itme_date_tv = 0x7f080735;
		public static final int game_area_layout1 = 0x7f080736;
		public static final int game_area_layout2 = 0x7f080737;
		public static final int game_area_layout3 = 0x7f080738;
		public static final int game_area_line1 = 0x7f080739;
		public static final int game_area_line2 = 0x7f08073a;
		public static final int game_area_line3 = 0x7f08073b;
		public static final int game_area_recycle_view = 0x7f08073c;
		public static final int game_area_recycler_view = 0x7f08073d;
		public static final int game_area_speed_menu_item_circle_bg = 0x7f08073e;
		public static final int game_area_tab1 = 0x7f08073f;
		public static final int game_area_tab2 = 0x7f080740;
		public static final int game_area_tab3 = 0x7f080741;
		public static final int game_area_tag = 0x7f080742;
		public static final int game_area_title = 0x7f080743;
		public static final int game_area_topic_bg = 0x7f080744;
		public static final int game_area_topic_read_num = 0x7f080745;
		public static final int game_area_topic_tag_summary = 0x7f080746;
		public static final int game_area_topic_title = 0x7f080747;
		public static final int game_area_video_bg = 0x7f080748;
		public static final int game_area_video_name = 0x7f080749;
		public static final int game_area_video_play_num = 0x7f08074a;
		public static final int game_arrow = 0x7f08074b;
		public static final int game_avatar = 0x7f08074c;
		public static final int game_bg = 0x7f08074d;
		public static final int game_comment = 0x7f08074e;
		public static final int game_comment_text = 0x7f08074f;
		public static final int game_cover = 0x7f080750;
		public static final int game_empty_image = 0x7f080751;
		public static final int game_empty_layout = 0x7f080752;
		public static final int game_empty_text = 0x7f080753;
		public static final int game_emptylayout = 0x7f080754;
		public static final int game_follow_time = 0x7f080755;
		public static final int game_icon = 0x7f080756;
		public static final int game_icons = 0x7f080757;
		public static final int game_images = 0x7f080758;
		public static final int game_label = 0x7f080759;
		public static final int game_layout = 0x7f08075a;
		public static final int game_like = 0x7f08075b;
		public static final int game_like_text = 0x7f08075c;
		public static final int game_logo = 0x7f08075d;
		public static final int game_look_text = 0x7f08075e;
		public static final int game_more = 0x7f08075f;
		public static final int game_name = 0x7f080760;
		public static final int game_name_ed = 0x7f080761;
		public static final int game_pager = 0x7f080762;
		public static final int game_price = 0x7f080763;
		public static final int game_rank = 0x7f080764;
		public static final int game_ratingBar = 0x7f080765;
		public static final int game_recycle = 0x7f080766;
		public static final int game_right_switch = 0x7f080767;
		public static final int game_score = 0x7f080768;
		public static final int game_select_arrow = 0x7f080769;
		public static final int game_share_text = 0x7f08076a;
		public static final int game_tags = 0x7f08076b;
		public static final int game_theme_image = 0x7f08076c;
		public static final int game_title = 0x7f08076d;
		public static final int game_type = 0x7f08076e;
		public static final int gamearea_appbarlayout = 0x7f08076f;
		public static final int gamearea_emptylayout = 0x7f080770;
		public static final int gamearea_feed_image = 0x7f080771;
		public static final int gamearea_game_arrow = 0x7f080772;
		public static final int gamearea_game_item = 0x7f080773;
		public static final int gamearea_game_text = 0x7f080774;
		public static final int gamearea_label_child_line = 0x7f080775;
		public static final int gamearea_label_child_text = 0x7f080776;
		public static final int gamearea_label_hero_line = 0x7f080777;
		public static final int gamearea_label_hero_text = 0x7f080778;
		public static final int gamearea_label_line = 0x7f080779;
		public static final int gamearea_label_text = 0x7f08077a;
		public static final int gamearea_match_finish = 0x7f08077b;
		public static final int gamearea_match_image = 0x7f08077c;
		public static final int gamearea_match_title = 0x7f08077d;
		public static final int gamearea_match_updata = 0x7f08077e;
		public static final int gamearea_menu_icon = 0x7f08077f;
		public static final int gamearea_menu_title = 0x7f080780;
		public static final int gamearea_rec_chatroom = 0x7f080781;
		public static final int gamearea_rec_master = 0x7f080782;
		public static final int gamearea_recyclerView = 0x7f080783;
		public static final int gamearea_tablayout = 0x7f080784;
		public static final int gamearea_title = 0x7f080785;
		public static final int gamearea_video_layout = 0x7f080786;
		public static final int gamearea_viewpager = 0x7f080787;
		public static final int gamearea_zl_content = 0x7f080788;
		public static final int gamearea_zl_image = 0x7f080789;
		public static final int gamearea_zl_state = 0x7f08078a;
		public static final int gamearea_zl_sub = 0x7f08078b;
		public static final int gamearea_zl_title = 0x7f08078c;
		public static final int gamearea_zl_toast = 0x7f08078d;
		public static final int gamearea_zl_updata = 0x7f08078e;
		public static final int gamedetail_appbarlayout = 0x7f08078f;
		public static final int gamedetail_collapsing = 0x7f080790;
		public static final int gamedetail_emptylayout = 0x7f080791;
		public static final int gamedetail_head_banner = 0x7f080792;
		public static final int gamedetail_head_follow = 0x7f080793;
		public static final int gamedetail_head_operation = 0x7f080794;
		public static final int gamedetail_head_score = 0x7f080795;
		public static final int gamedetail_headview = 0x7f080796;
		public static final int gamedetail_rating_score = 0x7f080797;
		public static final int gamedetail_score_text = 0x7f080798;
		public static final int gamedetail_tablayout = 0x7f080799;
		public static final int gamedetail_titlebar = 0x7f08079a;
		public static final int gamedetail_toolbar = 0x7f08079b;
		public static final int gamedetail_viewpager = 0x7f08079c;
		public static final int gamehero_appbarlayout = 0x7f08079d;
		public static final int gamehero_child_emptylayout = 0x7f08079e;
		public static final int gamehero_list_refresh = 0x7f08079f;
		public static final int gamehero_recyclerview = 0x7f0807a0;
		public static final int gamehero_tablayout = 0x7f0807a1;
		public static final int gamehero_titlebar = 0x7f0807a2;
		public static final int gamehero_viewpager = 0x7f0807a3;
		public static final int gameinsidepage_emptyview = 0x7f0807a4;
		public static final int gameinsidepage_recyclerview = 0x7f0807a5;
		public static final int gameinsidepage_refresh = 0x7f0807a6;
		public static final int gameinsidepage_titlebar = 0x7f0807a7;
		public static final int gameitem_layout = 0x7f0807a8;
		public static final int gamelabel_child_emptylayout = 0x7f0807a9;
		public static final int gamelabel_child_recyclerview = 0x7f0807aa;
		public static final int gamelabel_child_refresh = 0x7f0807ab;
		public static final int gamelabel_child_viewpager = 0x7f0807ac;
		public static final int gamelabel_container = 0x7f0807ad;
		public static final int gamelabel_layout = 0x7f0807ae;
		public static final int gamelabel_tablayout = 0x7f0807af;
		public static final int gamelabel_titlebar = 0x7f0807b0;
		public static final int gamelibrary_emptylayout = 0x7f0807b1;
		public static final int gamelibrary_hot_video = 0x7f0807b2;
		public static final int gamelibrary_item_head = 0x7f0807b3;
		public static final int gamelibrary_rec_line = 0x7f0807b4;
		public static final int gamelibrary_rec_rank = 0x7f0807b5;
		public static final int gamelibrary_tablayout = 0x7f0807b6;
		public static final int gamelibrary_viewpager = 0x7f0807b7;
		public static final int gametag_text = 0x7f0807b8;
		public static final int ganmeinfo_RV = 0x7f0807b9;
		public static final int gender_icon = 0x7f0807ba;
		public static final int gesture_tip_image = 0x7f0807bb;
		public static final int gesture_tip_layout = 0x7f0807bc;
		public static final int get_code_button = 0x7f0807bd;
		public static final int get_code_by_voice_button = 0x7f0807be;
		public static final int get_code_top_tv = 0x7f0807bf;
		public static final int get_voice_code_top_tv = 0x7f0807c0;
		public static final int gif_icon = 0x7f0807c1;
		public static final int gif_view = 0x7f0807c2;
		public static final int gift_code_text = 0x7f0807c3;
		public static final int gift_desc_text = 0x7f0807c4;
		public static final int gift_msg_layout = 0x7f0807c5;
		public static final int gift_time_text = 0x7f0807c6;
		public static final int gift_title_text = 0x7f0807c7;
		public static final int girl_image = 0x7f0807c8;
		public static final int girl_imge_lay = 0x7f0807c9;
		public static final int girl_name = 0x7f0807ca;
		public static final int girl_talk = 0x7f0807cb;
		public static final int go_bind_btn = 0x7f0807cc;
		public static final int go_public_btn = 0x7f0807cd;
		public static final int go_release = 0x7f0807ce;
		public static final int god_tv = 0x7f0807cf;
		public static final int grid_likegame = 0x7f0807d0;
		public static final int grid_menu_view = 0x7f0807d1;
		public static final int grid_myrole = 0x7f0807d2;
		public static final int grid_view = 0x7f0807d3;
		public static final int group_all_TB = 0x7f0807d4;
		public static final int group_ancillary_theme = 0x7f0807d5;
		public static final int group_base_layout = 0x7f0807d6;
		public static final int group_container = 0x7f0807d7;
		public static final int group_info_check_tip = 0x7f0807d8;
		public static final int group_info_scrollview = 0x7f0807d9;
		public static final int group_manage_layout = 0x7f0807da;
		public static final int group_members_TB = 0x7f0807db;
		public static final int group_nickname_TB = 0x7f0807dc;
		public static final int group_notice_TB = 0x7f0807dd;
		public static final int group_notice_layout = 0x7f0807de;
		public static final int group_notice_txt = 0x7f0807df;
		public static final int group_number_Layout = 0x7f0807e0;
		public static final int group_share_layout = 0x7f0807e1;
		public static final int group_theme = 0x7f0807e2;
		public static final int group_verify_layout = 0x7f0807e3;
		public static final int groupchat_layout = 0x7f0807e4;
		public static final int groups_view = 0x7f0807e5;
		public static final int guild_list_linear = 0x7f0807e6;
		public static final int guild_name_view = 0x7f0807e7;
		public static final int guild_raid_type_view = 0x7f0807e8;
		public static final int gv_combo_circles = 0x7f0807e9;
		public static final int h5_guide_icon = 0x7f0807ea;
		public static final int handle = 0x7f0807eb;
		public static final int handle_dw = 0x7f0807ec;
		public static final int head = 0x7f0807ed;
		public static final int head_item = 0x7f0807ee;
		public static final int head_layout = 0x7f0807ef;
		public static final int head_progressBar = 0x7f0807f0;
		public static final int head_title = 0x7f0807f1;
		public static final int head_view_rl = 0x7f0807f2;
		public static final int header_hint_view = 0x7f0807f3;
		public static final int header_image = 0x7f0807f4;
		public static final int header_left_btn = 0x7f0807f5;
		public static final int header_need_help_ll = 0x7f0807f6;
		public static final int header_right_btn = 0x7f0807f7;
		public static final int header_text = 0x7f0807f8;
		public static final int header_text_title = 0x7f0807f9;
		public static final int header_title_bar = 0x7f0807fa;
		public static final int header_yard_recommend_RV = 0x7f0807fb;
		public static final int heroHelp = 0x7f0807fc;
		public static final int hero_icon_img = 0x7f0807fd;
		public static final int highest_record_layout = 0x7f0807fe;
		public static final int hospital_name = 0x7f0807ff;
		public static final int hot = 0x7f080800;
		public static final int hot_comment_TB = 0x7f080801;
		public static final int hot_comment_layout = 0x7f080802;
		public static final int hot_comment_txt = 0x7f080803;
		public static final int hot_feed_layout = 0x7f080804;
		public static final int hot_item_listView = 0x7f080805;
		public static final int hot_video_more = 0x7f080806;
		public static final int hous_line = 0x7f080807;
		public static final int ic_red_first = 0x7f080808;
		public static final int ic_red_second = 0x7f080809;
		public static final int ic_red_third = 0x7f08080a;
		public static final int icon_chat_room = 0x7f08080b;
		public static final int icon_fanred = 0x7f08080c;
		public static final int icon_img = 0x7f08080d;
		public static final int icon_like = 0x7f08080e;
		public static final int icon_red = 0x7f08080f;
		public static final int icon_red_num = 0x7f080810;
		public static final int id_card_tips = 0x7f080811;
		public static final int id_empty_view = 0x7f080812;
		public static final int id_title_left_imageView = 0x7f080813;
		public static final int id_title_mid_textview = 0x7f080814;
		public static final int id_viewpager = 0x7f080815;
		public static final int ijk_player = 0x7f080816;
		public static final int im_more_vp = 0x7f080817;
		public static final int image_choose = 0x7f080818;
		public static final int image_choose1 = 0x7f080819;
		public static final int image_choose2 = 0x7f08081a;
		public static final int image_choose3 = 0x7f08081b;
		public static final int image_close = 0x7f08081c;
		public static final int image_folder_listview = 0x7f08081d;
		public static final int image_layout = 0x7f08081e;
		public static final int image_layout1 = 0x7f08081f;
		public static final int image_layout2 = 0x7f080820;
		public static final int image_long_pic = 0x7f080821;
		public static final int image_pic = 0x7f080822;
		public static final int image_portrait = 0x7f080823;
		public static final int image_room_more = 0x7f080824;
		public static final int image_sendmessage = 0x7f080825;
		public static final int image_tag = 0x7f080826;
		public static final int image_thumb = 0x7f080827;
		public static final int image_type_icon = 0x7f080828;
		public static final int imageview1 = 0x7f080829;
		public static final int imageview2 = 0x7f08082a;
		public static final int imageview_game = 0x7f08082b;
		public static final int imgOption = 0x7f08082c;
		public static final int imgRotate = 0x7f08082d;
		public static final int imgView_common_webpage_titlebar_back_btn = 0x7f08082e;
		public static final int img_back = 0x7f08082f;
		public static final int img_bg = 0x7f080830;
		public static final int img_chat_voice_close = 0x7f080831;
		public static final int img_chat_voice_ear = 0x7f080832;
		public static final int img_choose = 0x7f080833;
		public static final int img_clear_button = 0x7f080834;
		public static final int img_find_friend_avatar_id = 0x7f080835;
		public static final int img_game_avatar = 0x7f080836;
		public static final int img_game_icon = 0x7f080837;
		public static final int img_pay_back = 0x7f080838;
		public static final int img_pay_cancel = 0x7f080839;
		public static final int img_portrait = 0x7f08083a;
		public static final int img_right_action = 0x7f08083b;
		public static final int img_sex = 0x7f08083c;
		public static final int img_tag_seach_clear = 0x7f08083d;
		public static final int img_title_bg = 0x7f08083e;
		public static final int inc_repasd = 0x7f08083f;
		public static final int index = 0x7f080840;
		public static final int indicator_first = 0x7f080841;
		public static final int indicator_second = 0x7f080842;
		public static final int indicator_third = 0x7f080843;
		public static final int initLayout = 0x7f080844;
		public static final int init_load_fail_image = 0x7f080845;
		public static final int init_load_fail_layout = 0x7f080846;
		public static final int init_load_fail_text = 0x7f080847;
		public static final int init_loading_layout = 0x7f080848;
		public static final int input_one_role_edt = 0x7f080849;
		public static final int input_server_h5 = 0x7f08084a;
		public static final int input_three_role_edt = 0x7f08084b;
		public static final int input_two_role_edt = 0x7f08084c;
		public static final int inviter_friend_TB = 0x7f08084d;
		public static final int item_comments = 0x7f08084e;
		public static final int item_content_view = 0x7f08084f;
		public static final int item_date = 0x7f080850;
		public static final int item_grida_image = 0x7f080851;
		public static final int item_icon = 0x7f080852;
		public static final int item_image = 0x7f080853;
		public static final int item_layout = 0x7f080854;
		public static final int item_layput = 0x7f080855;
		public static final int item_order_voice_call_dec = 0x7f080856;
		public static final int item_order_voice_call_name = 0x7f080857;
		public static final int item_order_voice_call_sex = 0x7f080858;
		public static final int item_order_voice_call_vip = 0x7f080859;
		public static final int item_tags = 0x7f08085a;
		public static final int item_views = 0x7f08085b;
		public static final int item_yard = 0x7f08085c;
		public static final int items_container = 0x7f08085d;
		public static final int ivCallVoice = 0x7f08085e;
		public static final int ivCallVoiceKey = 0x7f08085f;
		public static final int ivComprehensiveEvaluation = 0x7f080860;
		public static final int ivItemAncillaryThemeSelected = 0x7f080861;
		public static final int ivItemPersonalCardGender = 0x7f080862;
		public static final int ivItemPersonalCardLocation = 0x7f080863;
		public static final int ivItemPersonalCardPortrait = 0x7f080864;
		public static final int ivItemThemeSelectSelected = 0x7f080865;
		public static final int ivLivePlayerBack = 0x7f080866;
		public static final int ivLivePlayerDirection = 0x7f080867;
		public static final int ivLivePlayerFocus = 0x7f080868;
		public static final int ivLivePlayerReload = 0x7f080869;
		public static final int ivLivePlayerShare = 0x7f08086a;
		public static final int ivLiverPlayerLoading = 0x7f08086b;
		public static final int ivManagerGroupTopicMore = 0x7f08086c;
		public static final int ivPlay = 0x7f08086d;
		public static final int ivReagain = 0x7f08086e;
		public static final int ivVideoPlayerBack = 0x7f08086f;
		public static final int ivVideoPlayerLoading = 0x7f080870;
		public static final int ivVideoPlayerPauseResume = 0x7f080871;
		public static final int ivVideoPlayerPortraitReload = 0x7f080872;
		public static final int ivVideoPlayerPortraitShare = 0x7f080873;
		public static final int ivVideoPlayerReload = 0x7f080874;
		public static final int ivVideoPlayerShare = 0x7f080875;
		public static final int ivVideoPortraitPlayerBack = 0x7f080876;
		public static final int ivVip = 0x7f080877;
		public static final int iv_1 = 0x7f080878;
		public static final int iv_2 = 0x7f080879;
		public static final int iv_3 = 0x7f08087a;
		public static final int iv_active_status = 0x7f08087b;
		public static final int iv_back = 0x7f08087c;
		public static final int iv_bag = 0x7f08087d;
		public static final int iv_banner = 0x7f08087e;
		public static final int iv_bind_game_1 = 0x7f08087f;
		public static final int iv_bind_game_2 = 0x7f080880;
		public static final int iv_bind_game_3 = 0x7f080881;
		public static final int iv_cancel = 0x7f080882;
		public static final int iv_chat_room_icon = 0x7f080883;
		public static final int iv_chat_uid = 0x7f080884;
		public static final int iv_check = 0x7f080885;
		public static final int iv_close = 0x7f080886;
		public static final int iv_del = 0x7f080887;
		public static final int iv_delete = 0x7f080888;
		public static final int iv_feed_img_1_bofang = 0x7f080889;
		public static final int iv_feed_img_1_fl = 0x7f08088a;
		public static final int iv_feed_img_2_bofang = 0x7f08088b;
		public static final int iv_feed_img_2_fl = 0x7f08088c;
		public static final int iv_feed_img_3_bofang = 0x7f08088d;
		public static final int iv_feed_img_3_fl = 0x7f08088e;
		public static final int iv_feed_img_4_bofang = 0x7f08088f;
		public static final int iv_feed_img_4_fl = 0x7f080890;
		public static final int iv_feed_img_5_bofang = 0x7f080891;
		public static final int iv_feed_img_5_fl = 0x7f080892;
		public static final int iv_fish = 0x7f080893;
		public static final int iv_game_image = 0x7f080894;
		public static final int iv_god_icon = 0x7f080895;
		public static final int iv_group_detail_avatar = 0x7f080896;
		public static final int iv_group_detail_header_bg = 0x7f080897;
		public static final int iv_group_detail_mute = 0x7f080898;
		public static final int iv_group_details_bg = 0x7f080899;
		public static final int iv_header = 0x7f08089a;
		public static final int iv_imageId = 0x7f08089b;
		public static final int iv_loading = 0x7f08089c;
		public static final int iv_manager_block = 0x7f08089d;
		public static final int iv_manager_group_subtopic_more = 0x7f08089e;
		public static final int iv_map = 0x7f08089f;
		public static final int iv_mask = 0x7f0808a0;
		public static final int iv_menu = 0x7f0808a1;
		public static final int iv_middle = 0x7f0808a2;
		public static final int iv_pic = 0x7f0808a3;
		public static final int iv_play = 0x7f0808a4;
		public static final int iv_player_content = 0x7f0808a5;
		public static final int iv_qq = 0x7f0808a6;
		public static final int iv_reginster_show_pasd = 0x7f0808a7;
		public static final int iv_register_close = 0x7f0808a8;
		public static final int iv_register_password = 0x7f0808a9;
		public static final int iv_right = 0x7f0808aa;
		public static final int iv_sample_img = 0x7f0808ab;
		public static final int iv_select = 0x7f0808ac;
		public static final int iv_select_bg = 0x7f0808ad;
		public static final int iv_select_left = 0x7f0808ae;
		public static final int iv_sent_image = 0x7f0808af;
		public static final int iv_share = 0x7f0808b0;
		public static final int iv_shared_image = 0x7f0808b1;
		public static final int iv_single_right = 0x7f0808b2;
		public static final int iv_smile_item = 0x7f0808b3;
		public static final int iv_status = 0x7f0808b4;
		public static final int iv_tag_pair_0 = 0x7f0808b5;
		public static final int iv_tag_pair_1 = 0x7f0808b6;
		public static final int iv_tag_single_avatar = 0x7f0808b7;
		public static final int iv_tag_triple_0 = 0x7f0808b8;
		public static final int iv_tag_triple_1 = 0x7f0808b9;
		public static final int iv_tag_triple_2 = 0x7f0808ba;
		public static final int iv_title_left2 = 0x7f0808bb;
		public static final int iv_titlebar_right = 0x7f0808bc;
		public static final int iv_user_avatar_flag = 0x7f0808bd;
		public static final int iv_user_location = 0x7f0808be;
		public static final int iv_video_play = 0x7f0808bf;
		public static final int iv_weibo = 0x7f0808c0;
		public static final int iv_weixin = 0x7f0808c1;
		public static final int jdqs_Image_banner = 0x7f0808c2;
		public static final int jdqs_Image_photo = 0x7f0808c3;
		public static final int jdqs_achieve_avater = 0x7f0808c4;
		public static final int jdqs_achieve_layout = 0x7f0808c5;
		public static final int jdqs_achieve_name = 0x7f0808c6;
		public static final int jdqs_achieve_num = 0x7f0808c7;
		public static final int jdqs_achieve_result = 0x7f0808c8;
		public static final int jdqs_advert_arrow = 0x7f0808c9;
		public static final int jdqs_advert_bannals = 0x7f0808ca;
		public static final int jdqs_advert_desc = 0x7f0808cb;
		public static final int jdqs_advert_image = 0x7f0808cc;
		public static final int jdqs_advert_listview = 0x7f0808cd;
		public static final int jdqs_advert_title = 0x7f0808ce;
		public static final int jdqs_advertd_empty_layout = 0x7f0808cf;
		public static final int jdqs_container_layout = 0x7f0808d0;
		public static final int jdqs_container_ll = 0x7f0808d1;
		public static final int jdqs_container_sv = 0x7f0808d2;
		public static final int jdqs_detail_item_num = 0x7f0808d3;
		public static final int jdqs_detail_item_subtitle = 0x7f0808d4;
		public static final int jdqs_detail_pic = 0x7f0808d5;
		public static final int jdqs_empty_data = 0x7f0808d6;
		public static final int jdqs_empty_layout = 0x7f0808d7;
		public static final int jdqs_fail_layout = 0x7f0808d8;
		public static final int jdqs_friend_arrow = 0x7f0808d9;
		public static final int jdqs_friend_avater = 0x7f0808da;
		public static final int jdqs_friend_empty_layout = 0x7f0808db;
		public static final int jdqs_friend_layout = 0x7f0808dc;
		public static final int jdqs_friend_listview = 0x7f0808dd;
		public static final int jdqs_friend_name = 0x7f0808de;
		public static final int jdqs_friend_num = 0x7f0808df;
		public static final int jdqs_friend_organize = 0x7f0808e0;
		public static final int jdqs_header_stock_layout = 0x7f0808e1;
		public static final int jdqs_header_title_text = 0x7f0808e2;
		public static final int jdqs_header_top_tips = 0x7f0808e3;
		public static final int jdqs_info = 0x7f0808e4;
		public static final int jdqs_kill_num = 0x7f0808e5;
		public static final int jdqs_lin_all = 0x7f0808e6;
		public static final int jdqs_lin_kill = 0x7f0808e7;
		public static final int jdqs_mActivityBanner = 0x7f0808e8;
		public static final int jdqs_mRecentCombata = 0x7f0808e9;
		public static final int jdqs_mTwoActivityBanner = 0x7f0808ea;
		public static final int jdqs_main_tab_layout = 0x7f0808eb;
		public static final int jdqs_model_data = 0x7f0808ec;
		public static final int jdqs_modeldata = 0x7f0808ed;
		public static final int jdqs_mydata_info = 0x7f0808ee;
		public static final int jdqs_no_bind_layout = 0x7f0808ef;
		public static final int jdqs_no_public = 0x7f0808f0;
		public static final int jdqs_personal = 0x7f0808f1;
		public static final int jdqs_popup_listview = 0x7f0808f2;
		public static final int jdqs_popup_region_text = 0x7f0808f3;
		public static final int jdqs_record_empty_layout = 0x7f0808f4;
		public static final int jdqs_record_listview = 0x7f0808f5;
		public static final int jdqs_right = 0x7f0808f6;
		public static final int jdqs_statistical = 0x7f0808f7;
		public static final int jdqs_stock_arrow = 0x7f0808f8;
		public static final int jdqs_stock_avater = 0x7f0808f9;
		public static final int jdqs_stock_empty_layout = 0x7f0808fa;
		public static final int jdqs_stock_layout = 0x7f0808fb;
		public static final int jdqs_stock_list_refresh_content = 0x7f0808fc;
		public static final int jdqs_stock_listview = 0x7f0808fd;
		public static final int jdqs_stock_name = 0x7f0808fe;
		public static final int jdqs_stock_num = 0x7f0808ff;
		public static final int jdqs_stock_price = 0x7f080900;
		public static final int jdqs_stock_recycler_view = 0x7f080901;
		public static final int jdqs_tip_view = 0x7f080902;
		public static final int jdqs_top_header = 0x7f080903;
		public static final int jdqs_top_num = 0x7f080904;
		public static final int jdqs_top_tips = 0x7f080905;
		public static final int jdqs_tv_kill = 0x7f080906;
		public static final int jdqs_tv_map = 0x7f080907;
		public static final int jdqs_tv_mode = 0x7f080908;
		public static final int jdqs_tv_rank = 0x7f080909;
		public static final int jdqs_tv_ratingChange = 0x7f08090a;
		public static final int jdqs_tv_round = 0x7f08090b;
		public static final int jdqs_tv_time = 0x7f08090c;
		public static final int jdqs_tv_total = 0x7f08090d;
		public static final int jdqs_user_icon = 0x7f08090e;
		public static final int jdqs_user_layout = 0x7f08090f;
		public static final int jdqs_user_name = 0x7f080910;
		public static final int jobIcon_img = 0x7f080911;
		public static final int join_btn = 0x7f080912;
		public static final int join_en_indicator = 0x7f080913;
		public static final int key = 0x7f080914;
		public static final int key1 = 0x7f080915;
		public static final int key2 = 0x7f080916;
		public static final int key3 = 0x7f080917;
		public static final int key4 = 0x7f080918;
		public static final int keyboard_image = 0x7f080919;
		public static final int kill3_tv = 0x7f08091a;
		public static final int kill4_tv = 0x7f08091b;
		public static final int kill5_tv = 0x7f08091c;
		public static final int kill_group = 0x7f08091d;
		public static final int kill_tv = 0x7f08091e;
		public static final int killcnt_tv = 0x7f08091f;
		public static final int lLMore = 0x7f080920;
		public static final int label = 0x7f080921;
		public static final int label_buy_tv = 0x7f080922;
		public static final int label_layout = 0x7f080923;
		public static final int label_text = 0x7f080924;
		public static final int lablecontent_emptylayout = 0x7f080925;
		public static final int lablecontent_recyclerview = 0x7f080926;
		public static final int lablecontent_refresh = 0x7f080927;
		public static final int large_view = 0x7f080928;
		public static final int lastUpdateTime_tv = 0x7f080929;
		public static final int layer_find_friend = 0x7f08092a;
		public static final int layoutComprehensiveEvaluation = 0x7f08092b;
		public static final int layoutHeader = 0x7f08092c;
		public static final int layoutPortraitShare = 0x7f08092d;
		public static final int layoutShare = 0x7f08092e;
		public static final int layout_admin_icons = 0x7f08092f;
		public static final int layout_classify_user_items_container = 0x7f080930;
		public static final int layout_content = 0x7f080931;
		public static final int layout_expand_feed_ptr = 0x7f080932;
		public static final int layout_game_icon = 0x7f080933;
		public static final int layout_group_member_num = 0x7f080934;
		public static final int layout_item = 0x7f080935;
		public static final int layout_item_group = 0x7f080936;
		public static final int layout_longclick = 0x7f080937;
		public static final int layout_moment_action = 0x7f080938;
		public static final int layout_moment_avatar = 0x7f080939;
		public static final int layout_moment_avatar_click = 0x7f08093a;
		public static final int layout_moment_comment = 0x7f08093b;
		public static final int layout_moment_game_icons = 0x7f08093c;
		public static final int layout_moment_grid_1 = 0x7f08093d;
		public static final int layout_moment_grid_2 = 0x7f08093e;
		public static final int layout_moment_grid_3 = 0x7f08093f;
		public static final int layout_moment_grid_4 = 0x7f080940;
		public static final int layout_moment_header = 0x7f080941;
		public static final int layout_moment_like = 0x7f080942;
		public static final int layout_moment_tag = 0x7f080943;
		public static final int layout_moment_topic = 0x7f080944;
		public static final int layout_scroll = 0x7f080945;
		public static final int layout_search_container = 0x7f080946;
		public static final int layout_search_panel = 0x7f080947;
		public static final int layout_topbar = 0x7f080948;
		public static final int leftBarBtn = 0x7f080949;
		public static final int leftBarText = 0x7f08094a;
		public static final int leftBtn = 0x7f08094b;
		public static final int left_avatar_image = 0x7f08094c;
		public static final int left_btn = 0x7f08094d;
		public static final int left_layout = 0x7f08094e;
		public static final int left_name_text = 0x7f08094f;
		public static final int left_select = 0x7f080950;
		public static final int letter_civ = 0x7f080951;
		public static final int letter_first = 0x7f080952;
		public static final int letter_header = 0x7f080953;
		public static final int level = 0x7f080954;
		public static final int level_icon = 0x7f080955;
		public static final int lianxikefu = 0x7f080956;
		public static final int light = 0x7f080957;
		public static final int like_avatar_layout = 0x7f080958;
		public static final int line1 = 0x7f080959;
		public static final int line4 = 0x7f08095a;
		public static final int line_bottom = 0x7f08095b;
		public static final int line_mine = 0x7f08095c;
		public static final int line_top = 0x7f08095d;
		public static final int line_view = 0x7f08095e;
		public static final int liner_content = 0x7f08095f;
		public static final int list_QuestionDetail = 0x7f080960;
		public static final int list_center_voice = 0x7f080961;
		public static final int list_custom_loadmore_container = 0x7f080962;
		public static final int list_data = 0x7f080963;
		public static final int list_orders = 0x7f080964;
		public static final int listview = 0x7f080965;
		public static final int listview_should_hide = 0x7f080966;
		public static final int llAncillaryThemeNoData = 0x7f080967;
		public static final int llGroupInactionMembersNoData = 0x7f080968;
		public static final int llItemPersonalCardGameStar = 0x7f080969;
		public static final int llItemPersonalCardGameTags = 0x7f08096a;
		public static final int llItemTagGroup = 0x7f08096b;
		public static final int ll_bg_container = 0x7f08096c;
		public static final int ll_bottom = 0x7f08096d;
		public static final int ll_button = 0x7f08096e;
		public static final int ll_container = 0x7f08096f;
		public static final int ll_content = 0x7f080970;
		public static final int ll_developer = 0x7f080971;
		public static final int ll_distance = 0x7f080972;
		public static final int ll_empty = 0x7f080973;
		public static final int ll_fish_man = 0x7f080974;
		public static final int ll_fish_man_price = 0x7f080975;
		public static final int ll_group_detail_members_icons = 0x7f080976;
		public static final int ll_guide_dots = 0x7f080977;
		public static final int ll_hero_container = 0x7f080978;
		public static final int ll_hurt = 0x7f080979;
		public static final int ll_info = 0x7f08097a;
		public static final int ll_issuer = 0x7f08097b;
		public static final int ll_issuing_date = 0x7f08097c;
		public static final int ll_kill = 0x7f08097d;
		public static final int ll_left = 0x7f08097e;
		public static final int ll_manager_data_right = 0x7f08097f;
		public static final int ll_mine_room = 0x7f080980;
		public static final int ll_more = 0x7f080981;
		public static final int ll_platform = 0x7f080982;
		public static final int ll_reload = 0x7f080983;
		public static final int ll_role_data_bottom_container = 0x7f080984;
		public static final int ll_score = 0x7f080985;
		public static final int ll_start_container = 0x7f080986;
		public static final int ll_tag_pair_layout = 0x7f080987;
		public static final int ll_tag_single_layout = 0x7f080988;
		public static final int ll_tag_triple_layout = 0x7f080989;
		public static final int ll_title_bar = 0x7f08098a;
		public static final int ll_top3 = 0x7f08098b;
		public static final int ll_user_info = 0x7f08098c;
		public static final int ll_yuxia = 0x7f08098d;
		public static final int load_fail_hint = 0x7f08098e;
		public static final int load_fail_img = 0x7f08098f;
		public static final int load_fail_layout = 0x7f080990;
		public static final int load_layout = 0x7f080991;
		public static final int loading = 0x7f080992;
		public static final int loading_empty_layout = 0x7f080993;
		public static final int loading_image = 0x7f080994;
		public static final int loading_layout = 0x7f080995;
		public static final int loading_pro = 0x7f080996;
		public static final int loading_text = 0x7f080997;
		public static final int loading_tip = 0x7f080998;
		public static final int loading_view = 0x7f080999;
		public static final int locationIcon = 0x7f08099a;
		public static final int locationLayout = 0x7f08099b;
		public static final int lock_icon = 0x7f08099c;
		public static final int login_BN = 0x7f08099d;
		public static final int login_agreement_TV = 0x7f08099e;
		public static final int login_button = 0x7f08099f;
		public static final int login_forget_pasd = 0x7f0809a0;
		public static final int login_form = 0x7f0809a1;
		public static final int login_register_head_tv = 0x7f0809a2;
		public static final int login_set_password_ET = 0x7f0809a3;
		public static final int login_set_password_IV = 0x7f0809a4;
		public static final int login_set_password_code_ET = 0x7f0809a5;
		public static final int login_set_password_finish_BN = 0x7f0809a6;
		public static final int login_set_password_get_voice_code_TV = 0x7f0809a7;
		public static final int login_set_password_getcode_BN = 0x7f0809a8;
		public static final int login_set_password_login_info_TV = 0x7f0809a9;
		public static final int login_set_password_show_IV = 0x7f0809aa;
		public static final int login_set_password_show_RL = 0x7f0809ab;
		public static final int login_set_password_voice_code_RL = 0x7f0809ac;
		public static final int login_validate_password_ET = 0x7f0809ad;
		public static final int login_validate_password_IV = 0x7f0809ae;
		public static final int login_validate_password_finish_BN = 0x7f0809af;
		public static final int login_validate_password_forget_BN = 0x7f0809b0;
		public static final int login_validate_password_info_TV = 0x7f0809b1;
		public static final int login_validate_password_show_RL = 0x7f0809b2;
		public static final int login_validate_password_show_icon_IV = 0x7f0809b3;
		public static final int login_validate_phone_IV = 0x7f0809b4;
		public static final int login_validate_phone_finish_BN = 0x7f0809b5;
		public static final int login_validate_phone_login_info_TV = 0x7f0809b6;
		public static final int login_validate_phone_select_country_layout = 0x7f0809b7;
		public static final int login_validate_phone_username_ET = 0x7f0809b8;
		public static final int login_validate_phone_username_ok_IV = 0x7f0809b9;
		public static final int lolrecorddetail_appbar = 0x7f0809ba;
		public static final int lolrecorddetail_collapsing = 0x7f0809bb;
		public static final int lolrecorddetail_tablayout = 0x7f0809bc;
		public static final int lolrecorddetail_titlebar = 0x7f0809bd;
		public static final int lolrecorddetail_toolbar = 0x7f0809be;
		public static final int lolrecorddetail_top_back = 0x7f0809bf;
		public static final int lolrecorddetail_top_image = 0x7f0809c0;
		public static final int lolrecorddetail_top_layout = 0x7f0809c1;
		public static final int lolrecorddetail_top_name = 0x7f0809c2;
		public static final int lolrecorddetail_top_num = 0x7f0809c3;
		public static final int lolrecorddetail_top_right = 0x7f0809c4;
		public static final int lolrecorddetail_top_state = 0x7f0809c5;
		public static final int lolrecorddetail_top_title_layout = 0x7f0809c6;
		public static final int lolrecorddetail_viewpager = 0x7f0809c7;
		public static final int look_pic = 0x7f0809c8;
		public static final int look_right_text = 0x7f0809c9;
		public static final int lookmore_btn = 0x7f0809ca;
		public static final int lstv_small_list = 0x7f0809cb;
		public static final int lv_applylist = 0x7f0809cc;
		public static final int lv_bags = 0x7f0809cd;
		public static final int lv_friend_select = 0x7f0809ce;
		public static final int ly_select_img = 0x7f0809cf;
		public static final int mAccount = 0x7f0809d0;
		public static final int mAccountPhoto = 0x7f0809d1;
		public static final int mAllInfo = 0x7f0809d2;
		public static final int mBalance = 0x7f0809d3;
		public static final int mBanner = 0x7f0809d4;
		public static final int mBut_1 = 0x7f0809d5;
		public static final int mBut_2 = 0x7f0809d6;
		public static final int mFocuson = 0x7f0809d7;
		public static final int mFocuson_state = 0x7f0809d8;
		public static final int mFragment = 0x7f0809d9;
		public static final int mFrame = 0x7f0809da;
		public static final int mIdCard = 0x7f0809db;
		public static final int mImage_add = 0x7f0809dc;
		public static final int mImage_bg = 0x7f0809dd;
		public static final int mImage_change = 0x7f0809de;
		public static final int mImage_delete = 0x7f0809df;
		public static final int mImage_empty_view = 0x7f0809e0;
		public static final int mImage_lift = 0x7f0809e1;
		public static final int mImage_one = 0x7f0809e2;
		public static final int mImage_photo = 0x7f0809e3;
		public static final int mImage_show = 0x7f0809e4;
		public static final int mImage_top = 0x7f0809e5;
		public static final int mImage_two = 0x7f0809e6;
		public static final int mImagefackbook = 0x7f0809e7;
		public static final int mImg_bg = 0x7f0809e8;
		public static final int mImg_select = 0x7f0809e9;
		public static final int mIvGameIcon = 0x7f0809ea;
		public static final int mJdqsMActivityBanner = 0x7f0809eb;
		public static final int mJdqsMRecentCombata = 0x7f0809ec;
		public static final int mJdqsMTwoActivityBanner = 0x7f0809ed;
		public static final int mLayout_gameicons = 0x7f0809ee;
		public static final int mLinNum = 0x7f0809ef;
		public static final int mLin_Gueststate = 0x7f0809f0;
		public static final int mLin_Loction = 0x7f0809f1;
		public static final int mLin_all = 0x7f0809f2;
		public static final int mLin_alllabel = 0x7f0809f3;
		public static final int mLin_chat = 0x7f0809f4;
		public static final int mLin_chat_call = 0x7f0809f5;
		public static final int mLin_fan = 0x7f0809f6;
		public static final int mLin_focuson = 0x7f0809f7;
		public static final int mLin_fouson = 0x7f0809f8;
		public static final int mLin_group = 0x7f0809f9;
		public static final int mLin_gueststate = 0x7f0809fa;
		public static final int mLin_info = 0x7f0809fb;
		public static final int mLin_like = 0x7f0809fc;
		public static final int mLin_money = 0x7f0809fd;
		public static final int mLin_name = 0x7f0809fe;
		public static final int mLin_role = 0x7f0809ff;
		public static final int mLin_show = 0x7f080a00;
		public static final int mLindescride = 0x7f080a01;
		public static final int mMoney = 0x7f080a02;
		public static final int mName = 0x7f080a03;
		public static final int mPasteET = 0x7f080a04;
		public static final int mPastename = 0x7f080a05;
		public static final int mRec_focusonlist = 0x7f080a06;
		public static final int mRel_all = 0x7f080a07;
		public static final int mRel_banner = 0x7f080a08;
		public static final int mRel_bg = 0x7f080a09;
		public static final int mRel_info = 0x7f080a0a;
		public static final int mRel_jdqs = 0x7f080a0b;
		public static final int mRel_layout = 0x7f080a0c;
		public static final int mRel_likegame = 0x7f080a0d;
		public static final int mRel_myRole = 0x7f080a0e;
		public static final int mRel_other = 0x7f080a0f;
		public static final int mRel_sex = 0x7f080a10;
		public static final int mRlContent = 0x7f080a11;
		public static final int mRollout = 0x7f080a12;
		public static final int mShow = 0x7f080a13;
		public static final int mShow_Num = 0x7f080a14;
		public static final int mTV_state = 0x7f080a15;
		public static final int mTitleBar = 0x7f080a16;
		public static final int mTransverse = 0x7f080a17;
		public static final int mTvName = 0x7f080a18;
		public static final int mTv_1 = 0x7f080a19;
		public static final int mTv_ChatroomName = 0x7f080a1a;
		public static final int mTv_FanNum = 0x7f080a1b;
		public static final int mTv_FocusonNum = 0x7f080a1c;
		public static final int mTv_Num = 0x7f080a1d;
		public static final int mTv_OneNum = 0x7f080a1e;
		public static final int mTv_TheEditor = 0x7f080a1f;
		public static final int mTv_Thelabel1 = 0x7f080a20;
		public static final int mTv_Thelabel2 = 0x7f080a21;
		public static final int mTv_Thelabel3 = 0x7f080a22;
		public static final int mTv_Time = 0x7f080a23;
		public static final int mTv_TwoNum = 0x7f080a24;
		public static final int mTv_ZanNum = 0x7f080a25;
		public static final int mTv_add = 0x7f080a26;
		public static final int mTv_chat = 0x7f080a27;
		public static final int mTv_chat_call = 0x7f080a28;
		public static final int mTv_chat_call_price = 0x7f080a29;
		public static final int mTv_constellation = 0x7f080a2a;
		public static final int mTv_doghao = 0x7f080a2b;
		public static final int mTv_duction = 0x7f080a2c;
		public static final int mTv_exit = 0x7f080a2d;
		public static final int mTv_fan_num = 0x7f080a2e;
		public static final int mTv_focuson = 0x7f080a2f;
		public static final int mTv_focusonnum = 0x7f080a30;
		public static final int mTv_fouson_num = 0x7f080a31;
		public static final int mTv_gamename = 0x7f080a32;
		public static final int mTv_group = 0x7f080a33;
		public static final int mTv_ignature = 0x7f080a34;
		public static final int mTv_info = 0x7f080a35;
		public static final int mTv_introduction = 0x7f080a36;
		public static final int mTv_like_num = 0x7f080a37;
		public static final int mTv_loction = 0x7f080a38;
		public static final int mTv_management = 0x7f080a39;
		public static final int mTv_money = 0x7f080a3a;
		public static final int mTv_more = 0x7f080a3b;
		public static final int mTv_name = 0x7f080a3c;
		public static final int mTv_sex = 0x7f080a3d;
		public static final int mTv_show = 0x7f080a3e;
		public static final int mTv_start = 0x7f080a3f;
		public static final int mTv_tit = 0x7f080a40;
		public static final int mTv_title = 0x7f080a41;
		public static final int mTvlift = 0x7f080a42;
		public static final int mTvname = 0x7f080a43;
		public static final int mUserInfoBottomView = 0x7f080a44;
		public static final int mYardRecommendHeadView = 0x7f080a45;
		public static final int mYard_focusonnum = 0x7f080a46;
		public static final int mYard_gamename = 0x7f080a47;
		public static final int mYard_introduction = 0x7f080a48;
		public static final int mYard_photo = 0x7f080a49;
		public static final int main_header_view = 0x7f080a4a;
		public static final int main_loading_progress_layout = 0x7f080a4b;
		public static final int main_profile_layout = 0x7f080a4c;
		public static final int main_profile_nodata_bindingrole = 0x7f080a4d;
		public static final int main_profile_nodata_tips_tv = 0x7f080a4e;
		public static final int main_profile_unlogin = 0x7f080a4f;
		public static final int main_tab_layout = 0x7f080a50;
		public static final int main_tag_list = 0x7f080a51;
		public static final int main_title_tv = 0x7f080a52;
		public static final int main_top_nav_banner = 0x7f080a53;
		public static final int main_top_nav_info = 0x7f080a54;
		public static final int main_top_nav_menu = 0x7f080a55;
		public static final int main_top_nav_newest_iv = 0x7f080a56;
		public static final int main_top_nav_profile = 0x7f080a57;
		public static final int manager_recycle = 0x7f080a58;
		public static final int map_name_tv = 0x7f080a59;
		public static final int marqueeview = 0x7f080a5a;
		public static final int mask = 0x7f080a5b;
		public static final int masterIcon = 0x7f080a5c;
		public static final int master_avatar = 0x7f080a5d;
		public static final int master_emptylayout = 0x7f080a5e;
		public static final int master_intro_age_TV = 0x7f080a5f;
		public static final int master_intro_avatar_IV = 0x7f080a60;
		public static final int master_intro_commit_TV = 0x7f080a61;
		public static final int master_intro_constellation_TV = 0x7f080a62;
		public static final int master_intro_job_TV = 0x7f080a63;
		public static final int master_intro_name_TV = 0x7f080a64;
		public static final int master_intro_says_TV = 0x7f080a65;
		public static final int master_intro_sex_TV = 0x7f080a66;
		public static final int master_setting_line = 0x7f080a67;
		public static final int master_toolbar = 0x7f080a68;
		public static final int master_tv = 0x7f080a69;
		public static final int master_view = 0x7f080a6a;
		public static final int master_vp = 0x7f080a6b;
		public static final int match_desc_text = 0x7f080a6c;
		public static final int match_spinner = 0x7f080a6d;
		public static final int match_subtitle_text = 0x7f080a6e;
		public static final int match_view = 0x7f080a6f;
		public static final int matching_pattern_img = 0x7f080a70;
		public static final int mcb_switch = 0x7f080a71;
		public static final int me_feed_recycler_view = 0x7f080a72;
		public static final int me_join_recycler_view = 0x7f080a73;
		public static final int me_msg_recycler_view = 0x7f080a74;
		public static final int me_roles_recycler_view = 0x7f080a75;
		public static final int member_bot_count_view = 0x7f080a76;
		public static final int member_new_count_view = 0x7f080a77;
		public static final int member_online_count_view = 0x7f080a78;
		public static final int member_total_count_view = 0x7f080a79;
		public static final int members = 0x7f080a7a;
		public static final int members_view = 0x7f080a7b;
		public static final int menu_banned = 0x7f080a7c;
		public static final int menu_container = 0x7f080a7d;
		public static final int menu_detele = 0x7f080a7e;
		public static final int menu_gag = 0x7f080a7f;
		public static final int menu_img_1 = 0x7f080a80;
		public static final int menu_img_2 = 0x7f080a81;
		public static final int menu_img_3 = 0x7f080a82;
		public static final int menu_item_1 = 0x7f080a83;
		public static final int menu_item_2 = 0x7f080a84;
		public static final int menu_item_3 = 0x7f080a85;
		public static final int menu_item_divider = 0x7f080a86;
		public static final int menu_layout = 0x7f080a87;
		public static final int menu_name_1 = 0x7f080a88;
		public static final int menu_name_2 = 0x7f080a89;
		public static final int menu_name_3 = 0x7f080a8a;
		public static final int menu_title = 0x7f080a8b;
		public static final int menu_viewpager = 0x7f080a8c;
		public static final int message = 0x7f080a8d;
		public static final int message_operator = 0x7f080a8e;
		public static final int message_tips_layout = 0x7f080a8f;
		public static final int message_type_container = 0x7f080a90;
		public static final int message_view = 0x7f080a91;
		public static final int mode_part_top = 0x7f080a92;
		public static final int model_data_content = 0x7f080a93;
		public static final int model_data_header = 0x7f080a94;
		public static final int model_data_tab = 0x7f080a95;
		public static final int model_group_page_chart = 0x7f080a96;
		public static final int model_group_page_detail = 0x7f080a97;
		public static final int model_group_page_level = 0x7f080a98;
		public static final int model_group_page_level_icon = 0x7f080a99;
		public static final int model_group_page_pecent = 0x7f080a9a;
		public static final int model_group_page_progress = 0x7f080a9b;
		public static final int model_group_page_rank = 0x7f080a9c;
		public static final int model_group_page_score = 0x7f080a9d;
		public static final int model_head_five_star_head = 0x7f080a9e;
		public static final int moment_action_msg = 0x7f080a9f;
		public static final int moment_avatar_icon = 0x7f080aa0;
		public static final int moment_avatar_image = 0x7f080aa1;
		public static final int moment_back_image = 0x7f080aa2;
		public static final int moment_collect_btn = 0x7f080aa3;
		public static final int moment_comment_text = 0x7f080aa4;
		public static final int moment_content = 0x7f080aa5;
		public static final int moment_content_area = 0x7f080aa6;
		public static final int moment_content_text = 0x7f080aa7;
		public static final int moment_cover_image = 0x7f080aa8;
		public static final int moment_cover_layout = 0x7f080aa9;
		public static final int moment_gif_1 = 0x7f080aaa;
		public static final int moment_gif_2a = 0x7f080aab;
		public static final int moment_gif_2b = 0x7f080aac;
		public static final int moment_gif_3a = 0x7f080aad;
		public static final int moment_gif_3b = 0x7f080aae;
		public static final int moment_gif_3c = 0x7f080aaf;
		public static final int moment_gif_4a = 0x7f080ab0;
		public static final int moment_gif_4b = 0x7f080ab1;
		public static final int moment_gif_4c = 0x7f080ab2;
		public static final int moment_gif_4d = 0x7f080ab3;
		public static final int moment_grid_1 = 0x7f080ab4;
		public static final int moment_grid_2a = 0x7f080ab5;
		public static final int moment_grid_2b = 0x7f080ab6;
		public static final int moment_grid_3a = 0x7f080ab7;
		public static final int moment_grid_3b = 0x7f080ab8;
		public static final int moment_grid_3c = 0x7f080ab9;
		public static final int moment_grid_4a = 0x7f080aba;
		public static final int moment_grid_4b = 0x7f080abb;
		public static final int moment_grid_4c = 0x7f080abc;
		public static final int moment_grid_4d = 0x7f080abd;
		public static final int moment_image = 0x7f080abe;
		public static final int moment_image_layout = 0x7f080abf;
		public static final int moment_like_avatar = 0x7f080ac0;
		public static final int moment_like_icon = 0x7f080ac1;
		public static final int moment_like_text = 0x7f080ac2;
		public static final int moment_location_text = 0x7f080ac3;
		public static final int moment_nick_text = 0x7f080ac4;
		public static final int moment_pager = 0x7f080ac5;
		public static final int moment_praise_btn = 0x7f080ac6;
		public static final int moment_rec_layout = 0x7f080ac7;
		public static final int moment_right_layout = 0x7f080ac8;
		public static final int moment_share_area = 0x7f080ac9;
		public static final int moment_share_btn = 0x7f080aca;
		public static final int moment_share_image = 0x7f080acb;
		public static final int moment_share_text = 0x7f080acc;
		public static final int moment_single_image = 0x7f080acd;
		public static final int moment_source_text = 0x7f080ace;
		public static final int moment_tab_first = 0x7f080acf;
		public static final int moment_tab_second = 0x7f080ad0;
		public static final int moment_tab_third = 0x7f080ad1;
		public static final int moment_tag_image = 0x7f080ad2;
		public static final int moment_time_text = 0x7f080ad3;
		public static final int moment_title = 0x7f080ad4;
		public static final int moment_title_layout = 0x7f080ad5;
		public static final int moment_topic_desc = 0x7f080ad6;
		public static final int moment_topic_extra = 0x7f080ad7;
		public static final int moment_topic_image = 0x7f080ad8;
		public static final int moment_topic_name = 0x7f080ad9;
		public static final int moment_topic_number = 0x7f080ada;
		public static final int moment_topic_tag = 0x7f080adb;
		public static final int moment_topic_text = 0x7f080adc;
		public static final int moment_type = 0x7f080add;
		public static final int moment_user_avatar = 0x7f080ade;
		public static final int moment_user_layout = 0x7f080adf;
		public static final int moment_visibility_icon = 0x7f080ae0;
		public static final int momnet_title_text = 0x7f080ae1;
		public static final int more_container = 0x7f080ae2;
		public static final int more_cover = 0x7f080ae3;
		public static final int more_detail_matching = 0x7f080ae4;
		public static final int more_detail_matching_layout = 0x7f080ae5;
		public static final int more_detail_past_season = 0x7f080ae6;
		public static final int more_detail_past_season_layout = 0x7f080ae7;
		public static final int more_feed_game = 0x7f080ae8;
		public static final int more_group_info_tip = 0x7f080ae9;
		public static final int more_line = 0x7f080aea;
		public static final int more_load_icon = 0x7f080aeb;
		public static final int more_load_layout = 0x7f080aec;
		public static final int more_load_tv = 0x7f080aed;
		public static final int most_hope = 0x7f080aee;
		public static final int mrel_gamecontent = 0x7f080aef;
		public static final int mrel_phone = 0x7f080af0;
		public static final int msater_recycler_list = 0x7f080af1;
		public static final int msg_empty_view = 0x7f080af2;
		public static final int mtolove = 0x7f080af3;
		public static final int mtv2 = 0x7f080af4;
		public static final int mtv_current_select = 0x7f080af5;
		public static final int mtv_game_name = 0x7f080af6;
		public static final int mtv_likegame = 0x7f080af7;
		public static final int mtv_make_order = 0x7f080af8;
		public static final int mtv_price = 0x7f080af9;
		public static final int mtv_region = 0x7f080afa;
		public static final int mtv_right = 0x7f080afb;
		public static final int mtv_secret = 0x7f080afc;
		public static final int mtv_target_select = 0x7f080afd;
		public static final int mvpNum_tv = 0x7f080afe;
		public static final int mvp_img = 0x7f080aff;
		public static final int mvp_tv = 0x7f080b00;
		public static final int my_collection = 0x7f080b01;
		public static final int my_comment_game_list = 0x7f080b02;
		public static final int my_comment_game_more = 0x7f080b03;
		public static final int my_comment_game_row = 0x7f080b04;
		public static final int my_feed_text = 0x7f080b05;
		public static final int my_follow_game_list = 0x7f080b06;
		public static final int my_follow_game_more = 0x7f080b07;
		public static final int my_follow_game_row = 0x7f080b08;
		public static final int my_hero_item_layout = 0x7f080b09;
		public static final int my_image_photo = 0x7f080b0a;
		public static final int my_image_photo_layout = 0x7f080b0b;
		public static final int my_join = 0x7f080b0c;
		public static final int my_msg_Fan = 0x7f080b0d;
		public static final int my_msg_Focuson = 0x7f080b0e;
		public static final int my_msg_Zan = 0x7f080b0f;
		public static final int my_msg_content = 0x7f080b10;
		public static final int my_msg_content_ll = 0x7f080b11;
		public static final int my_msg_fl = 0x7f080b12;
		public static final int my_msg_ll = 0x7f080b13;
		public static final int my_msg_num = 0x7f080b14;
		public static final int my_msg_pic = 0x7f080b15;
		public static final int my_msg_pic_fl = 0x7f080b16;
		public static final int my_msg_pic_tag = 0x7f080b17;
		public static final int my_msg_time = 0x7f080b18;
		public static final int my_msg_title = 0x7f080b19;
		public static final int my_msg_title_ll = 0x7f080b1a;
		public static final int my_msg_type_text = 0x7f080b1b;
		public static final int my_no_score = 0x7f080b1c;
		public static final int my_role = 0x7f080b1d;
		public static final int my_role_r = 0x7f080b1e;
		public static final int my_roles = 0x7f080b1f;
		public static final int my_roles_card = 0x7f080b20;
		public static final int mymain_header_arrow = 0x7f080b21;
		public static final int mymain_header_avatar = 0x7f080b22;
		public static final int mymain_header_gaohou = 0x7f080b23;
		public static final int mymain_header_isvip = 0x7f080b24;
		public static final int mymain_header_name = 0x7f080b25;
		public static final int mysteam_adaper_left = 0x7f080b26;
		public static final int mysteam_adaper_name = 0x7f080b27;
		public static final int mysteam_adaper_num = 0x7f080b28;
		public static final int mysteam_adaper_right = 0x7f080b29;
		public static final int mysteam_appbarlayout = 0x7f080b2a;
		public static final int mysteam_collapsing = 0x7f080b2b;
		public static final int mysteam_emptyview = 0x7f080b2c;
		public static final int mysteam_game_achieve = 0x7f080b2d;
		public static final int mysteam_game_cover = 0x7f080b2e;
		public static final int mysteam_game_name = 0x7f080b2f;
		public static final int mysteam_game_time = 0x7f080b30;
		public static final int mysteam_head_avatar = 0x7f080b31;
		public static final int mysteam_head_cover = 0x7f080b32;
		public static final int mysteam_head_game = 0x7f080b33;
		public static final int mysteam_head_level = 0x7f080b34;
		public static final int mysteam_head_name = 0x7f080b35;
		public static final int mysteam_head_user = 0x7f080b36;
		public static final int mysteam_headview = 0x7f080b37;
		public static final int mysteam_recyclerview = 0x7f080b38;
		public static final int mysteam_titlebar = 0x7f080b39;
		public static final int mysteam_toolbar = 0x7f080b3a;
		public static final int network_empty_layout = 0x7f080b3b;
		public static final int new_chatroom_tips = 0x7f080b3c;
		public static final int new_moment_TB = 0x7f080b3d;
		public static final int new_role_r = 0x7f080b3e;
		public static final int news_comment_TB = 0x7f080b3f;
		public static final int news_comment_hint = 0x7f080b40;
		public static final int news_content = 0x7f080b41;
		public static final int news_information_layout = 0x7f080b42;
		public static final int news_join_sub = 0x7f080b43;
		public static final int news_join_submint = 0x7f080b44;
		public static final int news_push_date = 0x7f080b45;
		public static final int news_tag_icon = 0x7f080b46;
		public static final int news_tag_name = 0x7f080b47;
		public static final int nickname_item = 0x7f080b48;
		public static final int no_bind_title = 0x7f080b49;
		public static final int no_connect_text = 0x7f080b4a;
		public static final int no_login = 0x7f080b4b;
		public static final int no_member_view = 0x7f080b4c;
		public static final int no_members = 0x7f080b4d;
		public static final int no_public_desc = 0x7f080b4e;
		public static final int no_public_title = 0x7f080b4f;
		public static final int no_score_ratingBar = 0x7f080b50;
		public static final int no_yard_collect_view = 0x7f080b51;
		public static final int nonVideoLayout = 0x7f080b52;
		public static final int notice_author_info = 0x7f080b53;
		public static final int notice_content = 0x7f080b54;
		public static final int notice_layout = 0x7f080b55;
		public static final int npbp_role_data_energy = 0x7f080b56;
		public static final int npbp_role_data_hot = 0x7f080b57;
		public static final int npbp_role_data_lv = 0x7f080b58;
		public static final int npbp_role_data_mmr = 0x7f080b59;
		public static final int o_game_list_empty = 0x7f080b5a;
		public static final int o_game_list_view = 0x7f080b5b;
		public static final int o_ring_circle_1 = 0x7f080b5c;
		public static final int o_ring_circle_2 = 0x7f080b5d;
		public static final int o_ring_circle_3 = 0x7f080b5e;
		public static final int o_ring_circle_4 = 0x7f080b5f;
		public static final int o_stat_circle_1 = 0x7f080b60;
		public static final int o_stat_circle_2 = 0x7f080b61;
		public static final int o_stat_circle_3 = 0x7f080b62;
		public static final int o_stat_circle_4 = 0x7f080b63;
		public static final int o_tag_chat_count = 0x7f080b64;
		public static final int o_tag_detail_avatar = 0x7f080b65;
		public static final int o_tag_guild_count = 0x7f080b66;
		public static final int o_tag_level = 0x7f080b67;
		public static final int o_tag_member_count = 0x7f080b68;
		public static final int o_tag_online_count = 0x7f080b69;
		public static final int o_tag_post_count = 0x7f080b6a;
		public static final int o_tag_progress_bar_1 = 0x7f080b6b;
		public static final int o_tag_progress_bar_2 = 0x7f080b6c;
		public static final int o_tag_progress_bar_3 = 0x7f080b6d;
		public static final int o_tag_progress_bar_4 = 0x7f080b6e;
		public static final int o_tag_rank = 0x7f080b6f;
		public static final int o_tag_rating_count = 0x7f080b70;
		public static final int o_tag_stat_count = 0x7f080b71;
		public static final int o_tag_topic_count = 0x7f080b72;
		public static final int open_adress = 0x7f080b73;
		public static final int orderListRefreshLayout = 0x7f080b74;
		public static final int orderNum = 0x7f080b75;
		public static final int order_center_content_tv = 0x7f080b76;
		public static final int order_center_content_view = 0x7f080b77;
		public static final int order_center_detail_tv = 0x7f080b78;
		public static final int order_center_game_title_tv = 0x7f080b79;
		public static final int order_center_gameicon_img = 0x7f080b7a;
		public static final int order_center_voice_call_item_avatar = 0x7f080b7b;
		public static final int order_center_voice_list_refresh_Layout = 0x7f080b7c;
		public static final int order_commit_again_tv = 0x7f080b7d;
		public static final int order_detail_btn_cl = 0x7f080b7e;
		public static final int order_detail_btn_container = 0x7f080b7f;
		public static final int order_detail_btn_left_tv = 0x7f080b80;
		public static final int order_detail_btn_one_TV = 0x7f080b81;
		public static final int order_detail_btn_right_tv = 0x7f080b82;
		public static final int order_detail_btn_tv = 0x7f080b83;
		public static final int order_detail_btn_two_container = 0x7f080b84;
		public static final int order_detail_btn_two_left_TV = 0x7f080b85;
		public static final int order_detail_btn_two_right_TV = 0x7f080b86;
		public static final int order_detail_btn_user_ll = 0x7f080b87;
		public static final int order_detail_cancel_TV = 0x7f080b88;
		public static final int order_detail_cancel_tv = 0x7f080b89;
		public static final int order_detail_create_time_TV = 0x7f080b8a;
		public static final int order_detail_discount_TV = 0x7f080b8b;
		public static final int order_detail_feedback_LL = 0x7f080b8c;
		public static final int order_detail_feedback_TV = 0x7f080b8d;
		public static final int order_detail_feedback_tv = 0x7f080b8e;
		public static final int order_detail_fresult_ll = 0x7f080b8f;
		public static final int order_detail_game_name_TV = 0x7f080b90;
		public static final int order_detail_goods_num_TV = 0x7f080b91;
		public static final int order_detail_goods_unitprice_TV = 0x7f080b92;
		public static final int order_detail_info_ol = 0x7f080b93;
		public static final int order_detail_layout = 0x7f080b94;
		public static final int order_detail_order_id_TV = 0x7f080b95;
		public static final int order_detail_price_TV = 0x7f080b96;
		public static final int order_detail_price_diff_TV = 0x7f080b97;
		public static final int order_detail_region_and_level_TV = 0x7f080b98;
		public static final int order_detail_status = 0x7f080b99;
		public static final int order_detail_status_content_tv = 0x7f080b9a;
		public static final int order_detail_status_icon_IV = 0x7f080b9b;
		public static final int order_detail_status_iv = 0x7f080b9c;
		public static final int order_detail_status_ol = 0x7f080b9d;
		public static final int order_detail_status_tv = 0x7f080b9e;
		public static final int order_detail_userinfo = 0x7f080b9f;
		public static final int order_list_RV = 0x7f080ba0;
		public static final int order_list_empty_TV = 0x7f080ba1;
		public static final int order_list_item_button_TV = 0x7f080ba2;
		public static final int order_list_item_container_LL = 0x7f080ba3;
		public static final int order_list_item_game_icon_IV = 0x7f080ba4;
		public static final int order_list_item_game_name_TV = 0x7f080ba5;
		public static final int order_list_item_left_button_TV = 0x7f080ba6;
		public static final int order_list_item_level_TV = 0x7f080ba7;
		public static final int order_list_item_money_TV = 0x7f080ba8;
		public static final int order_list_item_status_TV = 0x7f080ba9;
		public static final int order_list_item_user_avatar_IV = 0x7f080baa;
		public static final int order_list_item_username_TV = 0x7f080bab;
		public static final int order_list_item_usertitle_TV = 0x7f080bac;
		public static final int order_list_refresh_Layout = 0x7f080bad;
		public static final int order_main_tab_layout = 0x7f080bae;
		public static final int order_main_view_pager = 0x7f080baf;
		public static final int order_master_info_layout = 0x7f080bb0;
		public static final int order_record_tab_layout = 0x7f080bb1;
		public static final int order_record_view_pager = 0x7f080bb2;
		public static final int order_status_cancel_LL = 0x7f080bb3;
		public static final int order_status_cancel_ll = 0x7f080bb4;
		public static final int order_status_cancel_no_TV = 0x7f080bb5;
		public static final int order_status_cancel_no_tv = 0x7f080bb6;
		public static final int order_status_cancel_yes_TV = 0x7f080bb7;
		public static final int order_status_cancel_yes_tv = 0x7f080bb8;
		public static final int order_status_content_TV = 0x7f080bb9;
		public static final int order_status_title_TV = 0x7f080bba;
		public static final int order_user_info_accept_num_TV = 0x7f080bbb;
		public static final int order_user_info_avatar_IV = 0x7f080bbc;
		public static final int order_user_info_comment_TV = 0x7f080bbd;
		public static final int order_user_info_level_TV = 0x7f080bbe;
		public static final int order_user_info_name_TV = 0x7f080bbf;
		public static final int order_user_info_score_TV = 0x7f080bc0;
		public static final int order_view = 0x7f080bc1;
		public static final int original_price = 0x7f080bc2;
		public static final int other_news_container = 0x7f080bc3;
		public static final int other_news_content = 0x7f080bc4;
		public static final int other_news_image = 0x7f080bc5;
		public static final int output_occupy_tv = 0x7f080bc6;
		public static final int overlap_head_guard = 0x7f080bc7;
		public static final int overlap_head_love = 0x7f080bc8;
		public static final int pageNumLayout = 0x7f080bc9;
		public static final int pageNumText = 0x7f080bca;
		public static final int page_num_layout = 0x7f080bcb;
		public static final int page_num_text = 0x7f080bcc;
		public static final int page_select_layout = 0x7f080bcd;
		public static final int past_content_img_layout = 0x7f080bce;
		public static final int past_content_tv = 0x7f080bcf;
		public static final int pay_btn = 0x7f080bd0;
		public static final int pay_btn_ok = 0x7f080bd1;
		public static final int pay_change_loading = 0x7f080bd2;
		public static final int pay_order_layout = 0x7f080bd3;
		public static final int pay_platform_logo = 0x7f080bd4;
		public static final int pay_platform_name = 0x7f080bd5;
		public static final int pendants = 0x7f080bd6;
		public static final int pending_order_gameicon_img = 0x7f080bd7;
		public static final int pending_order_gametimes = 0x7f080bd8;
		public static final int pending_order_price_tv = 0x7f080bd9;
		public static final int pending_order_req = 0x7f080bda;
		public static final int pending_order_sex = 0x7f080bdb;
		public static final int pending_order_status_tv = 0x7f080bdc;
		public static final int pending_order_title = 0x7f080bdd;
		public static final int people_num_text = 0x7f080bde;
		public static final int permanent_cancellation_rl = 0x7f080bdf;
		public static final int permission_tips = 0x7f080be0;
		public static final int person_detail_second_part = 0x7f080be1;
		public static final int personalDetailLayout = 0x7f080be2;
		public static final int personal_group_card_scrollview = 0x7f080be3;
		public static final int phone_clear_button = 0x7f080be4;
		public static final int phone_edittext = 0x7f080be5;
		public static final int phone_empty_view = 0x7f080be6;
		public static final int phone_input = 0x7f080be7;
		public static final int phone_item = 0x7f080be8;
		public static final int phone_tv = 0x7f080be9;
		public static final int phone_verification_code = 0x7f080bea;
		public static final int photo_image = 0x7f080beb;
		public static final int photo_rv = 0x7f080bec;
		public static final int photo_view = 0x7f080bed;
		public static final int picAdd = 0x7f080bee;
		public static final int pic_add = 0x7f080bef;
		public static final int picture_recycler = 0x7f080bf0;
		public static final int picture_tv_ok = 0x7f080bf1;
		public static final int place_order_btn = 0x7f080bf2;
		public static final int play_main_tab_layout = 0x7f080bf3;
		public static final int play_main_view_pager = 0x7f080bf4;
		public static final int play_master_radio_all = 0x7f080bf5;
		public static final int play_master_radio_boy = 0x7f080bf6;
		public static final int play_master_radio_girl = 0x7f080bf7;
		public static final int play_master_sex_radio = 0x7f080bf8;
		public static final int play_number_add = 0x7f080bf9;
		public static final int play_number_minus = 0x7f080bfa;
		public static final int play_number_text = 0x7f080bfb;
		public static final int play_select_ly = 0x7f080bfc;
		public static final int play_select_tip_layout = 0x7f080bfd;
		public static final int play_stat_layout = 0x7f080bfe;
		public static final int point_bottom = 0x7f080bff;
		public static final int point_left = 0x7f080c00;
		public static final int point_right = 0x7f080c01;
		public static final int point_top = 0x7f080c02;
		public static final int pointsLayout = 0x7f080c03;
		public static final int pop_content = 0x7f080c04;
		public static final int pop_menu_bar = 0x7f080c05;
		public static final int pop_menu_copy = 0x7f080c06;
		public static final int pop_order_call__dec = 0x7f080c07;
		public static final int pop_order_call__name = 0x7f080c08;
		public static final int pop_order_call__sex = 0x7f080c09;
		public static final int pop_order_call__vip = 0x7f080c0a;
		public static final int pop_order_call_avatar = 0x7f080c0b;
		public static final int pop_order_call_rl_more_num = 0x7f080c0c;
		public static final int pop_order_call_tv_more_details = 0x7f080c0d;
		public static final int pop_order_call_tv_msg_number = 0x7f080c0e;
		public static final int position = 0x7f080c0f;
		public static final int price = 0x7f080c10;
		public static final int privatechat_layout = 0x7f080c11;
		public static final int profession_tag_grid_view = 0x7f080c12;
		public static final int profile_master_RL = 0x7f080c13;
		public static final int profile_order_record_RL = 0x7f080c14;
		public static final int progress = 0x7f080c15;
		public static final int progress_bar = 0x7f080c16;
		public static final int progress_bar_four = 0x7f080c17;
		public static final int progress_bar_one = 0x7f080c18;
		public static final int progress_bar_three = 0x7f080c19;
		public static final int progress_bar_two = 0x7f080c1a;
		public static final int progress_ring1 = 0x7f080c1b;
		public static final int progress_ring2 = 0x7f080c1c;
		public static final int progress_ring3 = 0x7f080c1d;
		public static final int progress_ring4 = 0x7f080c1e;
		public static final int protocol = 0x7f080c1f;
		public static final int ptrl = 0x7f080c20;
		public static final int pubgFiveStarChart = 0x7f080c21;
		public static final int publish_image = 0x7f080c22;
		public static final int qq_BN = 0x7f080c23;
		public static final int question_desc = 0x7f080c24;
		public static final int question_image = 0x7f080c25;
		public static final int question_item1 = 0x7f080c26;
		public static final int question_item1_info = 0x7f080c27;
		public static final int question_item1_status_image = 0x7f080c28;
		public static final int question_item1_title = 0x7f080c29;
		public static final int question_item2 = 0x7f080c2a;
		public static final int question_item2_info = 0x7f080c2b;
		public static final int question_item2_status_image = 0x7f080c2c;
		public static final int question_item2_title = 0x7f080c2d;
		public static final int question_item3 = 0x7f080c2e;
		public static final int question_item3_info = 0x7f080c2f;
		public static final int question_item3_status_image = 0x7f080c30;
		public static final int question_item3_title = 0x7f080c31;
		public static final int question_item4 = 0x7f080c32;
		public static final int question_loading = 0x7f080c33;
		public static final int question_right_et = 0x7f080c34;
		public static final int question_title = 0x7f080c35;
		public static final int question_title_et = 0x7f080c36;
		public static final int question_viewpager = 0x7f080c37;
		public static final int question_wrong1_et = 0x7f080c38;
		public static final int question_wrong2_et = 0x7f080c39;
		public static final int race_part1 = 0x7f080c3a;
		public static final int radar_container = 0x7f080c3b;
		public static final int random_question_button = 0x7f080c3c;
		public static final int rank_current_select_ly = 0x7f080c3d;
		public static final int rank_current_select_ry = 0x7f080c3e;
		public static final int rank_current_select_tv = 0x7f080c3f;
		public static final int rank_img = 0x7f080c40;
		public static final int rank_region_ly = 0x7f080c41;
		public static final int rank_region_tv = 0x7f080c42;
		public static final int rank_target_select_ly = 0x7f080c43;
		public static final int rank_target_select_ry = 0x7f080c44;
		public static final int rank_target_select_tv = 0x7f080c45;
		public static final int ratingBar = 0x7f080c46;
		public static final int rb_lower = 0x7f080c47;
		public static final int rb_reason = 0x7f080c48;
		public static final int rb_reason_tag1 = 0x7f080c49;
		public static final int rb_reason_tag2 = 0x7f080c4a;
		public static final int rb_reason_tag3 = 0x7f080c4b;
		public static final int rb_reason_tag4 = 0x7f080c4c;
		public static final int rb_serve = 0x7f080c4d;
		public static final int rb_serve_false = 0x7f080c4e;
		public static final int rb_serve_true = 0x7f080c4f;
		public static final int rb_upper = 0x7f080c50;
		public static final int rcv_master = 0x7f080c51;
		public static final int re_select_country_RL = 0x7f080c52;
		public static final int realm_ed = 0x7f080c53;
		public static final int realm_name = 0x7f080c54;
		public static final int rec_desc = 0x7f080c55;
		public static final int rec_moment_image = 0x7f080c56;
		public static final int rec_moment_title = 0x7f080c57;
		public static final int receive_gift_btn = 0x7f080c58;
		public static final int receive_push_layout = 0x7f080c59;
		public static final int recentCombatRecordLayout = 0x7f080c5a;
		public static final int recent_combat_img = 0x7f080c5b;
		public static final int recent_combat_tv = 0x7f080c5c;
		public static final int recently_data_tip = 0x7f080c5d;
		public static final int recomm_users = 0x7f080c5e;
		public static final int recommend_all_TB = 0x7f080c5f;
		public static final int recommend_text = 0x7f080c60;
		public static final int recommend_view = 0x7f080c61;
		public static final int recommended_layout = 0x7f080c62;
		public static final int record_view_shadow = 0x7f080c63;
		public static final int recording_hint_timer = 0x7f080c64;
		public static final int recording_view = 0x7f080c65;
		public static final int recuser_follow_layout = 0x7f080c66;
		public static final int recuser_follow_text = 0x7f080c67;
		public static final int recycle = 0x7f080c68;
		public static final int recycle_apply = 0x7f080c69;
		public static final int recycle_feed = 0x7f080c6a;
		public static final int recycle_game = 0x7f080c6b;
		public static final int recycle_gods_list = 0x7f080c6c;
		public static final int recycle_menu = 0x7f080c6d;
		public static final int recycle_more = 0x7f080c6e;
		public static final int recycle_paly = 0x7f080c6f;
		public static final int recycle_score = 0x7f080c70;
		public static final int recycle_view = 0x7f080c71;
		public static final int recycler = 0x7f080c72;
		public static final int recyclerSearch = 0x7f080c73;
		public static final int recyclerView = 0x7f080c74;
		public static final int recycler_master = 0x7f080c75;
		public static final int recycler_search = 0x7f080c76;
		public static final int recycler_view = 0x7f080c77;
		public static final int recyclerview = 0x7f080c78;
		public static final int recyclerview_like = 0x7f080c79;
		public static final int recyclerview_myfocuson = 0x7f080c7a;
		public static final int refreshLayout = 0x7f080c7b;
		public static final int reginster_show_pasd_img = 0x7f080c7c;
		public static final int region_name = 0x7f080c7d;
		public static final int region_rl = 0x7f080c7e;
		public static final int region_text = 0x7f080c7f;
		public static final int region_twoname = 0x7f080c80;
		public static final int region_tworl = 0x7f080c81;
		public static final int regist_BN = 0x7f080c82;
		public static final int register_agreement_TV = 0x7f080c83;
		public static final int register_bind_role_LL = 0x7f080c84;
		public static final int register_bind_role_avatar_IV = 0x7f080c85;
		public static final int register_bind_role_name_TV = 0x7f080c86;
		public static final int register_bind_role_server_TV = 0x7f080c87;
		public static final int register_bind_role_tip_LL = 0x7f080c88;
		public static final int register_button = 0x7f080c89;
		public static final int register_close = 0x7f080c8a;
		public static final int register_country_code = 0x7f080c8b;
		public static final int register_country_code_TV = 0x7f080c8c;
		public static final int register_country_code_tv = 0x7f080c8d;
		public static final int register_country_rl = 0x7f080c8e;
		public static final int register_finish_BN = 0x7f080c8f;
		public static final int register_finish_bn = 0x7f080c90;
		public static final int register_finish_btn = 0x7f080c91;
		public static final int register_get_voice_code_TV = 0x7f080c92;
		public static final int register_has_account = 0x7f080c93;
		public static final int register_img_clear_button_IV = 0x7f080c94;
		public static final int register_new_phone_pasd = 0x7f080c95;
		public static final int register_phone_ET = 0x7f080c96;
		public static final int register_phone_Rl = 0x7f080c97;
		public static final int register_phone_country_code_TV = 0x7f080c98;
		public static final int register_phone_et = 0x7f080c99;
		public static final int register_phone_finish_tv = 0x7f080c9a;
		public static final int register_phone_info_RL = 0x7f080c9b;
		public static final int register_phone_info_rl = 0x7f080c9c;
		public static final int register_phone_number_et = 0x7f080c9d;
		public static final int register_phone_pasd_ET = 0x7f080c9e;
		public static final int register_phone_pasd_TV = 0x7f080c9f;
		public static final int register_phone_pasd_et = 0x7f080ca0;
		public static final int register_phone_rl = 0x7f080ca1;
		public static final int register_phone_select_country_RL = 0x7f080ca2;
		public static final int register_phone_verification_code_ET = 0x7f080ca3;
		public static final int register_phone_verification_code_et = 0x7f080ca4;
		public static final int register_select_country_RL = 0x7f080ca5;
		public static final int register_send_verification_code_TV = 0x7f080ca6;
		public static final int register_send_verification_code_tv = 0x7f080ca7;
		public static final int register_show_pasd_img = 0x7f080ca8;
		public static final int register_verification_code_et = 0x7f080ca9;
		public static final int register_voice_code_RL = 0x7f080caa;
		public static final int register_voice_code_rl = 0x7f080cab;
		public static final int regmal_rl = 0x7f080cac;
		public static final int relPortraitVideoTile = 0x7f080cad;
		public static final int relSchedule = 0x7f080cae;
		public static final int relVideoTile = 0x7f080caf;
		public static final int rel_all = 0x7f080cb0;
		public static final int rel_bottom_layout = 0x7f080cb1;
		public static final int rel_content = 0x7f080cb2;
		public static final int rel_empty = 0x7f080cb3;
		public static final int rel_title = 0x7f080cb4;
		public static final int release_time = 0x7f080cb5;
		public static final int relieve_role = 0x7f080cb6;
		public static final int reload_layout = 0x7f080cb7;
		public static final int relyLayout_common_webpage_placeholder = 0x7f080cb8;
		public static final int reply_avatar = 0x7f080cb9;
		public static final int reply_comments_ll = 0x7f080cba;
		public static final int reply_comments_one = 0x7f080cbb;
		public static final int reply_comments_total = 0x7f080cbc;
		public static final int reply_comments_tow = 0x7f080cbd;
		public static final int reply_content_layout = 0x7f080cbe;
		public static final int reply_content_text = 0x7f080cbf;
		public static final int reply_layout = 0x7f080cc0;
		public static final int reply_text = 0x7f080cc1;
		public static final int reply_user_avatar = 0x7f080cc2;
		public static final int retry = 0x7f080cc3;
		public static final int review_text = 0x7f080cc4;
		public static final int rg_group = 0x7f080cc5;
		public static final int rich_imageView = 0x7f080cc6;
		public static final int rich_link_text = 0x7f080cc7;
		public static final int rich_text_view = 0x7f080cc8;
		public static final int rich_video_imageView = 0x7f080cc9;
		public static final int right1_image = 0x7f080cca;
		public static final int right2_image = 0x7f080ccb;
		public static final int rightBarBtn = 0x7f080ccc;
		public static final int rightBarText = 0x7f080ccd;
		public static final int rightBtn = 0x7f080cce;
		public static final int right_btn = 0x7f080ccf;
		public static final int right_image = 0x7f080cd0;
		public static final int ring_label1 = 0x7f080cd1;
		public static final int ring_label2 = 0x7f080cd2;
		public static final int ring_label3 = 0x7f080cd3;
		public static final int ring_label4 = 0x7f080cd4;
		public static final int riv_avatar = 0x7f080cd5;
		public static final int riv_image = 0x7f080cd6;
		public static final int rlGroupMemberInfo = 0x7f080cd7;
		public static final int rlItemAncillaryTheme = 0x7f080cd8;
		public static final int rlLivePlayerControlFrame = 0x7f080cd9;
		public static final int rlManagerGroupInactiveMembers = 0x7f080cda;
		public static final int rlManagerGroupTopic = 0x7f080cdb;
		public static final int rlVideoPlayerControlFrame = 0x7f080cdc;
		public static final int rl_bottom_parent = 0x7f080cdd;
		public static final int rl_card_view = 0x7f080cde;
		public static final int rl_chatroom_guard = 0x7f080cdf;
		public static final int rl_chatroom_love = 0x7f080ce0;
		public static final int rl_container_title = 0x7f080ce1;
		public static final int rl_customer_play = 0x7f080ce2;
		public static final int rl_dispatch = 0x7f080ce3;
		public static final int rl_group_detail_exit = 0x7f080ce4;
		public static final int rl_group_detail_group_head = 0x7f080ce5;
		public static final int rl_group_detail_group_name = 0x7f080ce6;
		public static final int rl_group_detail_members = 0x7f080ce7;
		public static final int rl_item_pair_0 = 0x7f080ce8;
		public static final int rl_item_pair_1 = 0x7f080ce9;
		public static final int rl_item_single = 0x7f080cea;
		public static final int rl_item_triple_0 = 0x7f080ceb;
		public static final int rl_item_triple_1 = 0x7f080cec;
		public static final int rl_item_triple_2 = 0x7f080ced;
		public static final int rl_layout = 0x7f080cee;
		public static final int rl_lyl = 0x7f080cef;
		public static final int rl_manager_group_subtopic = 0x7f080cf0;
		public static final int rl_more_num = 0x7f080cf1;
		public static final int rl_my_score = 0x7f080cf2;
		public static final int rl_play_content = 0x7f080cf3;
		public static final int rl_rand = 0x7f080cf4;
		public static final int rl_robbing = 0x7f080cf5;
		public static final int rl_selected_number = 0x7f080cf6;
		public static final int rl_system_message = 0x7f080cf7;
		public static final int rl_user_info = 0x7f080cf8;
		public static final int rl_video = 0x7f080cf9;
		public static final int rl_voice = 0x7f080cfa;
		public static final int rle_show = 0x7f080cfb;
		public static final int role_area_server_tv = 0x7f080cfc;
		public static final int role_avatar_image = 0x7f080cfd;
		public static final int role_bg_image = 0x7f080cfe;
		public static final int role_count_badge = 0x7f080cff;
		public static final int role_detail_value_TV = 0x7f080d00;
		public static final int role_detail_value_myhero_layout = 0x7f080d01;
		public static final int role_detail_value_myhero_title_TV = 0x7f080d02;
		public static final int role_detail_value_myhero_value_TV = 0x7f080d03;
		public static final int role_detail_value_rune_layout = 0x7f080d04;
		public static final int role_detail_value_rune_title_TV = 0x7f080d05;
		public static final int role_detail_value_rune_value_TV = 0x7f080d06;
		public static final int role_detail_value_skin_layout = 0x7f080d07;
		public static final int role_detail_value_skin_title_TV = 0x7f080d08;
		public static final int role_detail_value_skin_value_TV = 0x7f080d09;
		public static final int role_icon_img = 0x7f080d0a;
		public static final int role_info = 0x7f080d0b;
		public static final int role_item_active_text = 0x7f080d0c;
		public static final int role_item_color_block = 0x7f080d0d;
		public static final int role_item_event = 0x7f080d0e;
		public static final int role_item_foreground = 0x7f080d0f;
		public static final int role_item_head = 0x7f080d10;
		public static final int role_item_hero_name = 0x7f080d11;
		public static final int role_item_image = 0x7f080d12;
		public static final int role_item_right = 0x7f080d13;
		public static final int role_item_server = 0x7f080d14;
		public static final int role_label = 0x7f080d15;
		public static final int role_logo = 0x7f080d16;
		public static final int role_name = 0x7f080d17;
		public static final int role_name_text = 0x7f080d18;
		public static final int role_name_tv = 0x7f080d19;
		public static final int role_row = 0x7f080d1a;
		public static final int role_sub_text = 0x7f080d1b;
		public static final int roles_avatar_dialog = 0x7f080d1c;
		public static final int roles_game_icon_dialog = 0x7f080d1d;
		public static final int roles_game_name_dialog = 0x7f080d1e;
		public static final int roles_game_service_dialog = 0x7f080d1f;
		public static final int rollout_info = 0x7f080d20;
		public static final int rolloutinfo = 0x7f080d21;
		public static final int room_chat_recycle_view = 0x7f080d22;
		public static final int root = 0x7f080d23;
		public static final int rootView = 0x7f080d24;
		public static final int rootview = 0x7f080d25;
		public static final int round_gamearea_feed_image = 0x7f080d26;
		public static final int row1 = 0x7f080d27;
		public static final int row2 = 0x7f080d28;
		public static final int row3 = 0x7f080d29;
		public static final int row4 = 0x7f080d2a;
		public static final int row_question_num = 0x7f080d2b;
		public static final int rvGroupInactionMembers = 0x7f080d2c;
		public static final int rv_banner = 0x7f080d2d;
		public static final int rv_be_kill = 0x7f080d2e;
		public static final int rv_chatroom = 0x7f080d2f;
		public static final int rv_kill = 0x7f080d30;
		public static final int rv_like = 0x7f080d31;
		public static final int rv_list = 0x7f080d32;
		public static final int rv_recent_combat_record = 0x7f080d33;
		public static final int rv_team_data = 0x7f080d34;
		public static final int rv_top_ten = 0x7f080d35;
		public static final int sale_time = 0x7f080d36;
		public static final int save = 0x7f080d37;
		public static final int sbVideoPlayer = 0x7f080d38;
		public static final int score = 0x7f080d39;
		public static final int score_img = 0x7f080d3a;
		public static final int scrollView = 0x7f080d3b;
		public static final int scroll_group = 0x7f080d3c;
		public static final int scroll_panel = 0x7f080d3d;
		public static final int scroll_view = 0x7f080d3e;
		public static final int sdvItemTagGroupIcon = 0x7f080d3f;
		public static final int sdvUserInfoGroupIcon = 0x7f080d40;
		public static final int search_btn = 0x7f080d41;
		public static final int search_tab_layout = 0x7f080d42;
		public static final int season_tv = 0x7f080d43;
		public static final int second_progressBar = 0x7f080d44;
		public static final int second_wall_avatar = 0x7f080d45;
		public static final int second_wall_name = 0x7f080d46;
		public static final int second_wall_user_card = 0x7f080d47;
		public static final int section_letter = 0x7f080d48;
		public static final int selectYardText = 0x7f080d49;
		public static final int selectYardlayout = 0x7f080d4a;
		public static final int select_area = 0x7f080d4b;
		public static final int select_checkbox = 0x7f080d4c;
		public static final int select_country = 0x7f080d4d;
		public static final int select_friend_layout = 0x7f080d4e;
		public static final int select_group_layout = 0x7f080d4f;
		public static final int select_image_layout = 0x7f080d50;
		public static final int select_item_layout = 0x7f080d51;
		public static final int select_level_line = 0x7f080d52;
		public static final int select_list = 0x7f080d53;
		public static final int select_next = 0x7f080d54;
		public static final int select_pay_change = 0x7f080d55;
		public static final int select_pay_platform = 0x7f080d56;
		public static final int select_platform = 0x7f080d57;
		public static final int select_previous = 0x7f080d58;
		public static final int select_target_line = 0x7f080d59;
		public static final int select_title_left = 0x7f080d5a;
		public static final int select_title_tv = 0x7f080d5b;
		public static final int selection_checkbox = 0x7f080d5c;
		public static final int selection_image = 0x7f080d5d;
		public static final int selection_title = 0x7f080d5e;
		public static final int selfie_image = 0x7f080d5f;
		public static final int selfie_listview = 0x7f080d60;
		public static final int send_comment_btn = 0x7f080d61;
		public static final int send_image_layout = 0x7f080d62;
		public static final int send_images = 0x7f080d63;
		public static final int send_verification_code = 0x7f080d64;
		public static final int server_alias = 0x7f080d65;
		public static final int server_detail_pager = 0x7f080d66;
		public static final int server_divider = 0x7f080d67;
		public static final int server_list = 0x7f080d68;
		public static final int server_name = 0x7f080d69;
		public static final int server_search = 0x7f080d6a;
		public static final int set_selfie_image_layout = 0x7f080d6b;
		public static final int set_verify_img = 0x7f080d6c;
		public static final int set_wifi_switch = 0x7f080d6d;
		public static final int setting_view = 0x7f080d6e;
		public static final int sex_icon = 0x7f080d6f;
		public static final int shadow_layout = 0x7f080d70;
		public static final int share_bottom_point = 0x7f080d71;
		public static final int share_image = 0x7f080d72;
		public static final int share_news = 0x7f080d73;
		public static final int share_qq_layout = 0x7f080d74;
		public static final int share_rootview = 0x7f080d75;
		public static final int share_space_layout = 0x7f080d76;
		public static final int share_viewpage = 0x7f080d77;
		public static final int share_wechat_layout = 0x7f080d78;
		public static final int share_wechat_moment_layout = 0x7f080d79;
		public static final int share_weibo_friend_layout = 0x7f080d7a;
		public static final int show_more_data_ly = 0x7f080d7b;
		public static final int show_more_data_tv = 0x7f080d7c;
		public static final int show_more_feed = 0x7f080d7d;
		public static final int show_switch = 0x7f080d7e;
		public static final int showgifimageview = 0x7f080d7f;
		public static final int sideBar = 0x7f080d80;
		public static final int singleBtn = 0x7f080d81;
		public static final int singleBtnContainer = 0x7f080d82;
		public static final int skill_list = 0x7f080d83;
		public static final int skill_panel = 0x7f080d84;
		public static final int smalllabel_more_match = 0x7f080d85;
		public static final int smalllabel_right_layout = 0x7f080d86;
		public static final int smalllabel_screen = 0x7f080d87;
		public static final int smalllabel_search = 0x7f080d88;
		public static final int smalllabel_tablayout = 0x7f080d89;
		public static final int smalllabel_title_layout = 0x7f080d8a;
		public static final int speed_image = 0x7f080d8b;
		public static final int speed_name = 0x7f080d8c;
		public static final int split_time = 0x7f080d8d;
		public static final int srl_bag = 0x7f080d8e;
		public static final int stat_value1 = 0x7f080d8f;
		public static final int stat_value2 = 0x7f080d90;
		public static final int stat_value3 = 0x7f080d91;
		public static final int stat_value4 = 0x7f080d92;
		public static final int status = 0x7f080d93;
		public static final int steam_card = 0x7f080d94;
		public static final int steam_logo = 0x7f080d95;
		public static final int steam_more = 0x7f080d96;
		public static final int steam_name = 0x7f080d97;
		public static final int steam_no_data = 0x7f080d98;
		public static final int step1_TV = 0x7f080d99;
		public static final int step1_name_TV = 0x7f080d9a;
		public static final int step2_TV = 0x7f080d9b;
		public static final int step2_name_TV = 0x7f080d9c;
		public static final int step3_TV = 0x7f080d9d;
		public static final int step3_name_TV = 0x7f080d9e;
		public static final int step4_TV = 0x7f080d9f;
		public static final int step4_name_TV = 0x7f080da0;
		public static final int stock_achievement = 0x7f080da1;
		public static final int stock_content_layout = 0x7f080da2;
		public static final int stock_fail_layout = 0x7f080da3;
		public static final int stock_left_text = 0x7f080da4;
		public static final int stock_list_view = 0x7f080da5;
		public static final int stock_num_text = 0x7f080da6;
		public static final int stock_price_text = 0x7f080da7;
		public static final int stock_record = 0x7f080da8;
		public static final int stock_right_arrow = 0x7f080da9;
		public static final int straightWin_tv = 0x7f080daa;
		public static final int straight_outcome_img = 0x7f080dab;
		public static final int straight_outcome_tv = 0x7f080dac;
		public static final int stranger_list_listview = 0x7f080dad;
		public static final int submitBtn = 0x7f080dae;
		public static final int submitRoleTv = 0x7f080daf;
		public static final int submitRoleTvRL = 0x7f080db0;
		public static final int sum_price_tv = 0x7f080db1;
		public static final int sv_group_detail = 0x7f080db2;
		public static final int swipMoreGroupInfoTip = 0x7f080db3;
		public static final int swipe_refresh = 0x7f080db4;
		public static final int switchItemLayout = 0x7f080db5;
		public static final int tabLayout = 0x7f080db6;
		public static final int tab_guild = 0x7f080db7;
		public static final int tab_gulid_indicator = 0x7f080db8;
		public static final int tab_gulid_text = 0x7f080db9;
		public static final int tab_info = 0x7f080dba;
		public static final int tab_info_indicator = 0x7f080dbb;
		public static final int tab_info_text = 0x7f080dbc;
		public static final int tab_item_title = 0x7f080dbd;
		public static final int tab_item_title_TV = 0x7f080dbe;
		public static final int tab_row_4 = 0x7f080dbf;
		public static final int tab_row_5 = 0x7f080dc0;
		public static final int tablayout = 0x7f080dc1;
		public static final int tablayout_line = 0x7f080dc2;
		public static final int tablayout_name = 0x7f080dc3;
		public static final int tag = 0x7f080dc4;
		public static final int tagFrom = 0x7f080dc5;
		public static final int tagName = 0x7f080dc6;
		public static final int tag_avatar_imageview = 0x7f080dc7;
		public static final int tag_avator = 0x7f080dc8;
		public static final int tag_clear_chat_layout = 0x7f080dc9;
		public static final int tag_description_textview = 0x7f080dca;
		public static final int tag_detail_cover = 0x7f080dcb;
		public static final int tag_detail_scrollview = 0x7f080dcc;
		public static final int tag_header_banner = 0x7f080dcd;
		public static final int tag_id1 = 0x7f080dce;
		public static final int tag_id2 = 0x7f080dcf;
		public static final int tag_id3 = 0x7f080dd0;
		public static final int tag_info_layout = 0x7f080dd1;
		public static final int tag_join_layout = 0x7f080dd2;
		public static final int tag_member_count = 0x7f080dd3;
		public static final int tag_name_textview = 0x7f080dd4;
		public static final int tag_quit_button = 0x7f080dd5;
		public static final int tag_subtitle_textview = 0x7f080dd6;
		public static final int tag_view1 = 0x7f080dd7;
		public static final int tag_view2 = 0x7f080dd8;
		public static final int tag_view3 = 0x7f080dd9;
		public static final int takeorder_tip1_tv1 = 0x7f080dda;
		public static final int takeorder_tip2_tv1 = 0x7f080ddb;
		public static final int takeorder_tv1 = 0x7f080ddc;
		public static final int talk_date = 0x7f080ddd;
		public static final int tb_group_detail_mute = 0x7f080dde;
		public static final int tdhl_foot_view = 0x7f080ddf;
		public static final int tdhl_head_view = 0x7f080de0;
		public static final int test_bottom_layout = 0x7f080de1;
		public static final int text = 0x7f080de2;
		public static final int textDes = 0x7f080de3;
		public static final int textGameName = 0x7f080de4;
		public static final int text_desc = 0x7f080de5;
		public static final int text_empty = 0x7f080de6;
		public static final int text_notic = 0x7f080de7;
		public static final int text_select_game_hint = 0x7f080de8;
		public static final int text_title = 0x7f080de9;
		public static final int texttitlle = 0x7f080dea;
		public static final int textview = 0x7f080deb;
		public static final int textview_gamename = 0x7f080dec;
		public static final int textview_hint = 0x7f080ded;
		public static final int theme_View = 0x7f080dee;
		public static final int theme_avatar = 0x7f080def;
		public static final int theme_name = 0x7f080df0;
		public static final int third_game_layout = 0x7f080df1;
		public static final int third_wall_avatar = 0x7f080df2;
		public static final int third_wall_name = 0x7f080df3;
		public static final int third_wall_user_card = 0x7f080df4;
		public static final int time = 0x7f080df5;
		public static final int time_limit = 0x7f080df6;
		public static final int time_limit_layout = 0x7f080df7;
		public static final int tip_layout_bottom = 0x7f080df8;
		public static final int tip_layout_top = 0x7f080df9;
		public static final int tips = 0x7f080dfa;
		public static final int tipsView = 0x7f080dfb;
		public static final int tips_tv = 0x7f080dfc;
		public static final int titleBar = 0x7f080dfd;
		public static final int title_2tab = 0x7f080dfe;
		public static final int title_3tab = 0x7f080dff;
		public static final int title_bar = 0x7f080e00;
		public static final int title_bar_PB = 0x7f080e01;
		public static final int title_bar_combo_left_content = 0x7f080e02;
		public static final int title_bar_combo_left_icon1_IV = 0x7f080e03;
		public static final int title_bar_combo_left_icon2_IV = 0x7f080e04;
		public static final int title_bar_combo_right_center_IV = 0x7f080e05;
		public static final int title_bar_combo_right_content = 0x7f080e06;
		public static final int title_bar_combo_right_number_TV = 0x7f080e07;
		public static final int title_bar_filter_IV = 0x7f080e08;
		public static final int title_bar_image_choose_IV = 0x7f080e09;
		public static final int title_bar_left_content = 0x7f080e0a;
		public static final int title_bar_left_num_TV = 0x7f080e0b;
		public static final int title_bar_rel_RL = 0x7f080e0c;
		public static final int title_bar_rel_name_RL = 0x7f080e0d;
		public static final int title_bar_rel_title_IV = 0x7f080e0e;
		public static final int title_bar_rel_title_TV = 0x7f080e0f;
		public static final int title_bar_right_content = 0x7f080e10;
		public static final int title_bar_root_view = 0x7f080e11;
		public static final int title_bar_title_TV = 0x7f080e12;
		public static final int title_bar_title_left_IV = 0x7f080e13;
		public static final int title_bar_title_left_TV = 0x7f080e14;
		public static final int title_bar_title_middle_IV = 0x7f080e15;
		public static final int title_bar_title_right2_IV = 0x7f080e16;
		public static final int title_bar_title_right3_IV = 0x7f080e17;
		public static final int title_bar_title_right_IV = 0x7f080e18;
		public static final int title_bar_title_right_TV = 0x7f080e19;
		public static final int title_bar_title_right_red_dot_IV = 0x7f080e1a;
		public static final int title_bar_title_right_red_num_TV = 0x7f080e1b;
		public static final int title_bar_txt_set_TV = 0x7f080e1c;
		public static final int title_filter_img = 0x7f080e1d;
		public static final int title_game_container = 0x7f080e1e;
		public static final int title_img = 0x7f080e1f;
		public static final int title_init_layout = 0x7f080e20;
		public static final int title_root_view = 0x7f080e21;
		public static final int title_txt = 0x7f080e22;
		public static final int title_view = 0x7f080e23;
		public static final int titlebarWhite = 0x7f080e24;
		public static final int toolbar = 0x7f080e25;
		public static final int top_back_btn = 0x7f080e26;
		public static final int top_bg = 0x7f080e27;
		public static final int top_bookmark_btn = 0x7f080e28;
		public static final int top_detail_av_demand = 0x7f080e29;
		public static final int top_detail_av_demand_icon = 0x7f080e2a;
		public static final int top_detail_av_demand_name = 0x7f080e2b;
		public static final int top_detail_item_subtitle = 0x7f080e2c;
		public static final int top_detail_item_title = 0x7f080e2d;
		public static final int top_detail_kill_death_panel = 0x7f080e2e;
		public static final int top_detail_kill_total = 0x7f080e2f;
		public static final int top_detail_kill_total_icon = 0x7f080e30;
		public static final int top_detail_kill_total_name = 0x7f080e31;
		public static final int top_line = 0x7f080e32;
		public static final int top_mask = 0x7f080e33;
		public static final int top_more_btn = 0x7f080e34;
		public static final int top_pop_item_text = 0x7f080e35;
		public static final int top_pop_title = 0x7f080e36;
		public static final int top_title_line = 0x7f080e37;
		public static final int top_title_text = 0x7f080e38;
		public static final int top_view = 0x7f080e39;
		public static final int topbar_collect_btn = 0x7f080e3a;
		public static final int topbar_left_imgbtn = 0x7f080e3b;
		public static final int topbar_overlay = 0x7f080e3c;
		public static final int topbar_right_imgbtn = 0x7f080e3d;
		public static final int tophead_game_time = 0x7f080e3e;
		public static final int tophead_icon = 0x7f080e3f;
		public static final int tophead_loading_dot = 0x7f080e40;
		public static final int tophead_loading_drawable = 0x7f080e41;
		public static final int tophead_loading_finished = 0x7f080e42;
		public static final int tophead_loading_text = 0x7f080e43;
		public static final int tophead_server_name = 0x7f080e44;
		public static final int tophead_title = 0x7f080e45;
		public static final int topic_all_moment_tip = 0x7f080e46;
		public static final int topic_desc = 0x7f080e47;
		public static final int topic_img = 0x7f080e48;
		public static final int topic_join_info = 0x7f080e49;
		public static final int topic_one_icon = 0x7f080e4a;
		public static final int topic_one_title = 0x7f080e4b;
		public static final int topic_one_view = 0x7f080e4c;
		public static final int topic_root_layout = 0x7f080e4d;
		public static final int topic_rule = 0x7f080e4e;
		public static final int topic_share = 0x7f080e4f;
		public static final int topic_sign = 0x7f080e50;
		public static final int topic_three_icon = 0x7f080e51;
		public static final int topic_three_title = 0x7f080e52;
		public static final int topic_three_view = 0x7f080e53;
		public static final int topic_title = 0x7f080e54;
		public static final int topic_title_diver = 0x7f080e55;
		public static final int topic_title_tip = 0x7f080e56;
		public static final int topic_two_icon = 0x7f080e57;
		public static final int topic_two_title = 0x7f080e58;
		public static final int topic_two_view = 0x7f080e59;
		public static final int totalCount_tv = 0x7f080e5a;
		public static final int total_tv = 0x7f080e5b;
		public static final int tow_praise_img = 0x7f080e5c;
		public static final int tow_praise_ll = 0x7f080e5d;
		public static final int tow_praise_txt = 0x7f080e5e;
		public static final int tow_reply = 0x7f080e5f;
		public static final int tow_reply_img = 0x7f080e60;
		public static final int tow_reply_ll = 0x7f080e61;
		public static final int tow_reply_text = 0x7f080e62;
		public static final int tr_title_and_tag_container = 0x7f080e63;
		public static final int tv = 0x7f080e64;
		public static final int tvComprehensiveEvaluationTitle = 0x7f080e65;
		public static final int tvComprehensiveEvaluationValue = 0x7f080e66;
		public static final int tvCopy = 0x7f080e67;
		public static final int tvEmpty = 0x7f080e68;
		public static final int tvItemChatGroupJob = 0x7f080e69;
		public static final int tvItemGroupInactionMembersTitle = 0x7f080e6a;
		public static final int tvItemGroupMemberJob = 0x7f080e6b;
		public static final int tvItemPersonalCardGameNum = 0x7f080e6c;
		public static final int tvItemPersonalCardGouId = 0x7f080e6d;
		public static final int tvItemPersonalCardLocation = 0x7f080e6e;
		public static final int tvItemPersonalCardName = 0x7f080e6f;
		public static final int tvItemPersonalCardTag1 = 0x7f080e70;
		public static final int tvItemPersonalCardTag2 = 0x7f080e71;
		public static final int tvItemPersonalCardTag3 = 0x7f080e72;
		public static final int tvItemPersonalCardTitle = 0x7f080e73;
		public static final int tvItemTagGroupAdd = 0x7f080e74;
		public static final int tvItemTagGroupDesc = 0x7f080e75;
		public static final int tvItemTagGroupMemberNum = 0x7f080e76;
		public static final int tvItemTagGroupSend = 0x7f080e77;
		public static final int tvItemTagGroupSubtopic = 0x7f080e78;
		public static final int tvItemTagGroupTitle = 0x7f080e79;
		public static final int tvItemTagGroupTopic = 0x7f080e7a;
		public static final int tvLivePlayerTitle = 0x7f080e7b;
		public static final int tvManagerGroupTopic = 0x7f080e7c;
		public static final int tvManagerGroupTopicNotSet = 0x7f080e7d;
		public static final int tvPlayDesc = 0x7f080e7e;
		public static final int tvPlayTag = 0x7f080e7f;
		public static final int tvPortraitTitle = 0x7f080e80;
		public static final int tvUserInfoGroupDividerLine = 0x7f080e81;
		public static final int tvUserInfoGroupJob = 0x7f080e82;
		public static final int tvUserInfoGroupMemberNum = 0x7f080e83;
		public static final int tvUserInfoGroupSubtopic = 0x7f080e84;
		public static final int tvUserInfoGroupTitle = 0x7f080e85;
		public static final int tvUserInfoGroupTopic = 0x7f080e86;
		public static final int tvVideoPlayerCurrentTime = 0x7f080e87;
		public static final int tvVideoPlayerTitle = 0x7f080e88;
		public static final int tvVideoPlayerTotalTime = 0x7f080e89;
		public static final int tvVoiceCall = 0x7f080e8a;
		public static final int tvVoicePrice = 0x7f080e8b;
		public static final int tv_about = 0x7f080e8c;
		public static final int tv_accept_mode_status = 0x7f080e8d;
		public static final int tv_accept_num = 0x7f080e8e;
		public static final int tv_accept_rate_num = 0x7f080e8f;
		public static final int tv_activity_signature_size = 0x7f080e90;
		public static final int tv_add_link = 0x7f080e91;
		public static final int tv_age = 0x7f080e92;
		public static final int tv_anawernum = 0x7f080e93;
		public static final int tv_bag_time = 0x7f080e94;
		public static final int tv_bag_title = 0x7f080e95;
		public static final int tv_be_good = 0x7f080e96;
		public static final int tv_be_kill = 0x7f080e97;
		public static final int tv_bind_phone_send_verification_code = 0x7f080e98;
		public static final int tv_black = 0x7f080e99;
		public static final int tv_cancel = 0x7f080e9a;
		public static final int tv_cancel_select_img = 0x7f080e9b;
		public static final int tv_cer_type = 0x7f080e9c;
		public static final int tv_chat = 0x7f080e9d;
		public static final int tv_chat_room_member = 0x7f080e9e;
		public static final int tv_chat_room_name = 0x7f080e9f;
		public static final int tv_choosecontent = 0x7f080ea0;
		public static final int tv_chooseinfo = 0x7f080ea1;
		public static final int tv_classify_user_title = 0x7f080ea2;
		public static final int tv_column_details = 0x7f080ea3;
		public static final int tv_comment_num = 0x7f080ea4;
		public static final int tv_content = 0x7f080ea5;
		public static final int tv_count = 0x7f080ea6;
		public static final int tv_coupon_limit = 0x7f080ea7;
		public static final int tv_coupon_money = 0x7f080ea8;
		public static final int tv_coupon_number = 0x7f080ea9;
		public static final int tv_coupon_tag = 0x7f080eaa;
		public static final int tv_coupon_type = 0x7f080eab;
		public static final int tv_course_name = 0x7f080eac;
		public static final int tv_current_select = 0x7f080ead;
		public static final int tv_date = 0x7f080eae;
		public static final int tv_delete = 0x7f080eaf;
		public static final int tv_desc = 0x7f080eb0;
		public static final int tv_determine = 0x7f080eb1;
		public static final int tv_developer_name = 0x7f080eb2;
		public static final int tv_dispatch_mode_status = 0x7f080eb3;
		public static final int tv_distance = 0x7f080eb4;
		public static final int tv_distance_num = 0x7f080eb5;
		public static final int tv_distance_num_text = 0x7f080eb6;
		public static final int tv_do = 0x7f080eb7;
		public static final int tv_do_bind = 0x7f080eb8;
		public static final int tv_dog_detail = 0x7f080eb9;
		public static final int tv_dog_food_num = 0x7f080eba;
		public static final int tv_empty = 0x7f080ebb;
		public static final int tv_empty_tag = 0x7f080ebc;
		public static final int tv_empty_text = 0x7f080ebd;
		public static final int tv_expand_more = 0x7f080ebe;
		public static final int tv_expect = 0x7f080ebf;
		public static final int tv_feed_back = 0x7f080ec0;
		public static final int tv_find_friend_name = 0x7f080ec1;
		public static final int tv_finish = 0x7f080ec2;
		public static final int tv_full_cut_money = 0x7f080ec3;
		public static final int tv_game = 0x7f080ec4;
		public static final int tv_game_area = 0x7f080ec5;
		public static final int tv_game_area_tag = 0x7f080ec6;
		public static final int tv_game_name = 0x7f080ec7;
		public static final int tv_game_tag = 0x7f080ec8;
		public static final int tv_game_type = 0x7f080ec9;
		public static final int tv_god_desc = 0x7f080eca;
		public static final int tv_god_name = 0x7f080ecb;
		public static final int tv_gouhao = 0x7f080ecc;
		public static final int tv_group_detail_desc = 0x7f080ecd;
		public static final int tv_group_detail_history = 0x7f080ece;
		public static final int tv_group_detail_name = 0x7f080ecf;
		public static final int tv_guide_skip = 0x7f080ed0;
		public static final int tv_guide_start = 0x7f080ed1;
		public static final int tv_has_account = 0x7f080ed2;
		public static final int tv_hero = 0x7f080ed3;
		public static final int tv_hero_name = 0x7f080ed4;
		public static final int tv_hero_tag = 0x7f080ed5;
		public static final int tv_highest = 0x7f080ed6;
		public static final int tv_highest_tag = 0x7f080ed7;
		public static final int tv_hint = 0x7f080ed8;
		public static final int tv_hot_hero = 0x7f080ed9;
		public static final int tv_hurt = 0x7f080eda;
		public static final int tv_hurt_num = 0x7f080edb;
		public static final int tv_hurt_num_text = 0x7f080edc;
		public static final int tv_hyperlink_tag = 0x7f080edd;
		public static final int tv_identity = 0x7f080ede;
		public static final int tv_ignore = 0x7f080edf;
		public static final int tv_income_money = 0x7f080ee0;
		public static final int tv_income_tag = 0x7f080ee1;
		public static final int tv_info = 0x7f080ee2;
		public static final int tv_input = 0x7f080ee3;
		public static final int tv_input_num = 0x7f080ee4;
		public static final int tv_introduce = 0x7f080ee5;
		public static final int tv_issuer_name = 0x7f080ee6;
		public static final int tv_issuing_date = 0x7f080ee7;
		public static final int tv_jumper = 0x7f080ee8;
		public static final int tv_kill = 0x7f080ee9;
		public static final int tv_kill_num = 0x7f080eea;
		public static final int tv_kill_num_text = 0x7f080eeb;
		public static final int tv_label = 0x7f080eec;
		public static final int tv_label_name = 0x7f080eed;
		public static final int tv_left_content = 0x7f080eee;
		public static final int tv_left_sl_content = 0x7f080eef;
		public static final int tv_left_sl_title = 0x7f080ef0;
		public static final int tv_left_title = 0x7f080ef1;
		public static final int tv_letter_hint = 0x7f080ef2;
		public static final int tv_level = 0x7f080ef3;
		public static final int tv_level_select_end = 0x7f080ef4;
		public static final int tv_level_select_start = 0x7f080ef5;
		public static final int tv_line = 0x7f080ef6;
		public static final int tv_loction = 0x7f080ef7;
		public static final int tv_login = 0x7f080ef8;
		public static final int tv_login_agreement = 0x7f080ef9;
		public static final int tv_login_register_show = 0x7f080efa;
		public static final int tv_login_verification_code = 0x7f080efb;
		public static final int tv_lookimg = 0x7f080efc;
		public static final int tv_lookinfo = 0x7f080efd;
		public static final int tv_love_value = 0x7f080efe;
		public static final int tv_love_value_num = 0x7f080eff;
		public static final int tv_m_house = 0x7f080f00;
		public static final int tv_manager_group_subtopic = 0x7f080f01;
		public static final int tv_manager_group_subtopic_not_set = 0x7f080f02;
		public static final int tv_manager_group_topic = 0x7f080f03;
		public static final int tv_manager_group_topic_not_set = 0x7f080f04;
		public static final int tv_manager_item_blocktips = 0x7f080f05;
		public static final int tv_manager_item_content = 0x7f080f06;
		public static final int tv_manager_list_title = 0x7f080f07;
		public static final int tv_master_accept_status = 0x7f080f08;
		public static final int tv_master_choose_gameinfo = 0x7f080f09;
		public static final int tv_master_comment_num = 0x7f080f0a;
		public static final int tv_master_comment_title = 0x7f080f0b;
		public static final int tv_master_month_income = 0x7f080f0c;
		public static final int tv_master_play_price = 0x7f080f0d;
		public static final int tv_master_receive_num = 0x7f080f0e;
		public static final int tv_master_total_income = 0x7f080f0f;
		public static final int tv_master_update_price = 0x7f080f10;
		public static final int tv_master_update_video = 0x7f080f11;
		public static final int tv_max_grade = 0x7f080f12;
		public static final int tv_member = 0x7f080f13;
		public static final int tv_menu = 0x7f080f14;
		public static final int tv_more = 0x7f080f15;
		public static final int tv_more_all = 0x7f080f16;
		public static final int tv_more_details = 0x7f080f17;
		public static final int tv_msg = 0x7f080f18;
		public static final int tv_msg_number = 0x7f080f19;
		public static final int tv_name = 0x7f080f1a;
		public static final int tv_name1 = 0x7f080f1b;
		public static final int tv_name2 = 0x7f080f1c;
		public static final int tv_name3 = 0x7f080f1d;
		public static final int tv_name4 = 0x7f080f1e;
		public static final int tv_name_cn = 0x7f080f1f;
		public static final int tv_name_en = 0x7f080f20;
		public static final int tv_next1 = 0x7f080f21;
		public static final int tv_next2 = 0x7f080f22;
		public static final int tv_next3 = 0x7f080f23;
		public static final int tv_next4 = 0x7f080f24;
		public static final int tv_nick = 0x7f080f25;
		public static final int tv_no_score_btn = 0x7f080f26;
		public static final int tv_num = 0x7f080f27;
		public static final int tv_num_text = 0x7f080f28;
		public static final int tv_oder_info = 0x7f080f29;
		public static final int tv_open_house = 0x7f080f2a;
		public static final int tv_order = 0x7f080f2b;
		public static final int tv_order_info = 0x7f080f2c;
		public static final int tv_order_num = 0x7f080f2d;
		public static final int tv_order_state = 0x7f080f2e;
		public static final int tv_order_status = 0x7f080f2f;
		public static final int tv_order_title = 0x7f080f30;
		public static final int tv_orders = 0x7f080f31;
		public static final int tv_overdue_date = 0x7f080f32;
		public static final int tv_percentage = 0x7f080f33;
		public static final int tv_person_num = 0x7f080f34;
		public static final int tv_phone_code = 0x7f080f35;
		public static final int tv_phone_show = 0x7f080f36;
		public static final int tv_platform = 0x7f080f37;
		public static final int tv_platform_name = 0x7f080f38;
		public static final int tv_platform_tag = 0x7f080f39;
		public static final int tv_play_desc = 0x7f080f3a;
		public static final int tv_play_desc_tag = 0x7f080f3b;
		public static final int tv_play_god_tag = 0x7f080f3c;
		public static final int tv_play_tag = 0x7f080f3d;
		public static final int tv_player_content = 0x7f080f3e;
		public static final int tv_player_name = 0x7f080f3f;
		public static final int tv_position = 0x7f080f40;
		public static final int tv_position_tag = 0x7f080f41;
		public static final int tv_price = 0x7f080f42;
		public static final int tv_privacy_agreement = 0x7f080f43;
		public static final int tv_push_tips = 0x7f080f44;
		public static final int tv_questioninfo1 = 0x7f080f45;
		public static final int tv_questioninfo2 = 0x7f080f46;
		public static final int tv_questioninfo3 = 0x7f080f47;
		public static final int tv_rand_mode_status = 0x7f080f48;
		public static final int tv_ranking = 0x7f080f49;
		public static final int tv_reason = 0x7f080f4a;
		public static final int tv_receipt = 0x7f080f4b;
		public static final int tv_received_num = 0x7f080f4c;
		public static final int tv_register = 0x7f080f4d;
		public static final int tv_register_get_no_code = 0x7f080f4e;
		public static final int tv_register_get_voice_code = 0x7f080f4f;
		public static final int tv_register_phone_login = 0x7f080f50;
		public static final int tv_result = 0x7f080f51;
		public static final int tv_right = 0x7f080f52;
		public static final int tv_role_data_achieve = 0x7f080f53;
		public static final int tv_role_data_arena = 0x7f080f54;
		public static final int tv_role_data_attribute = 0x7f080f55;
		public static final int tv_role_data_gpk = 0x7f080f56;
		public static final int tv_role_data_guild = 0x7f080f57;
		public static final int tv_role_data_hot = 0x7f080f58;
		public static final int tv_role_data_last_vist = 0x7f080f59;
		public static final int tv_role_data_mmr = 0x7f080f5a;
		public static final int tv_role_data_pvp = 0x7f080f5b;
		public static final int tv_role_data_role = 0x7f080f5c;
		public static final int tv_role_data_title_left = 0x7f080f5d;
		public static final int tv_role_data_title_right = 0x7f080f5e;
		public static final int tv_roomname = 0x7f080f5f;
		public static final int tv_roomnum = 0x7f080f60;
		public static final int tv_score = 0x7f080f61;
		public static final int tv_score_count = 0x7f080f62;
		public static final int tv_second = 0x7f080f63;
		public static final int tv_section_title = 0x7f080f64;
		public static final int tv_select_region = 0x7f080f65;
		public static final int tv_select_unit = 0x7f080f66;
		public static final int tv_selected_number = 0x7f080f67;
		public static final int tv_send_img = 0x7f080f68;
		public static final int tv_sendmessage = 0x7f080f69;
		public static final int tv_server_type = 0x7f080f6a;
		public static final int tv_setting_data = 0x7f080f6b;
		public static final int tv_shared_content = 0x7f080f6c;
		public static final int tv_shared_title = 0x7f080f6d;
		public static final int tv_single_right = 0x7f080f6e;
		public static final int tv_small_cache_empty = 0x7f080f6f;
		public static final int tv_subscribe = 0x7f080f70;
		public static final int tv_subtitle = 0x7f080f71;
		public static final int tv_synopsis = 0x7f080f72;
		public static final int tv_tag = 0x7f080f73;
		public static final int tv_tag_1 = 0x7f080f74;
		public static final int tv_tag_2 = 0x7f080f75;
		public static final int tv_tag_3 = 0x7f080f76;
		public static final int tv_tag_hero = 0x7f080f77;
		public static final int tv_tag_name = 0x7f080f78;
		public static final int tv_tag_name_pair_0 = 0x7f080f79;
		public static final int tv_tag_name_pair_1 = 0x7f080f7a;
		public static final int tv_tag_name_single = 0x7f080f7b;
		public static final int tv_tag_name_triple_0 = 0x7f080f7c;
		public static final int tv_tag_name_triple_1 = 0x7f080f7d;
		public static final int tv_tag_name_triple_2 = 0x7f080f7e;
		public static final int tv_tag_search_result = 0x7f080f7f;
		public static final int tv_tag_search_user_hint = 0x7f080f80;
		public static final int tv_tag_user = 0x7f080f81;
		public static final int tv_target_select = 0x7f080f82;
		public static final int tv_task_count = 0x7f080f83;
		public static final int tv_thrid_account = 0x7f080f84;
		public static final int tv_ticket_count = 0x7f080f85;
		public static final int tv_time = 0x7f080f86;
		public static final int tv_time_num = 0x7f080f87;
		public static final int tv_times = 0x7f080f88;
		public static final int tv_title = 0x7f080f89;
		public static final int tv_title_left = 0x7f080f8a;
		public static final int tv_title_right = 0x7f080f8b;
		public static final int tv_titlebar_more = 0x7f080f8c;
		public static final int tv_titlebar_title = 0x7f080f8d;
		public static final int tv_top = 0x7f080f8e;
		public static final int tv_type = 0x7f080f8f;
		public static final int tv_up = 0x7f080f90;
		public static final int tv_upload_add = 0x7f080f91;
		public static final int tv_upload_num = 0x7f080f92;
		public static final int tv_upload_tag = 0x7f080f93;
		public static final int tv_uploading = 0x7f080f94;
		public static final int tv_username = 0x7f080f95;
		public static final int tv_version = 0x7f080f96;
		public static final int tvb_chat = 0x7f080f97;
		public static final int tvb_message = 0x7f080f98;
		public static final int tvb_more_comment = 0x7f080f99;
		public static final int tvb_more_game = 0x7f080f9a;
		public static final int tvb_sample = 0x7f080f9b;
		public static final int tvb_screen = 0x7f080f9c;
		public static final int tvb_upload = 0x7f080f9d;
		public static final int twoBtnContainer = 0x7f080f9e;
		public static final int txtView_common_webpage_retryView = 0x7f080f9f;
		public static final int txtView_common_webpage_titlebar_title = 0x7f080fa0;
		public static final int txt_action = 0x7f080fa1;
		public static final int txt_chooseinfo = 0x7f080fa2;
		public static final int txt_come_from_phone = 0x7f080fa3;
		public static final int txt_feed_content_all = 0x7f080fa4;
		public static final int txt_feed_title = 0x7f080fa5;
		public static final int txt_group_game = 0x7f080fa6;
		public static final int txt_group_gouhao = 0x7f080fa7;
		public static final int txt_join_Tag = 0x7f080fa8;
		public static final int txt_look = 0x7f080fa9;
		public static final int txt_no_group = 0x7f080faa;
		public static final int txt_no_member = 0x7f080fab;
		public static final int txt_no_recommend = 0x7f080fac;
		public static final int txt_no_yard_collect = 0x7f080fad;
		public static final int txt_point = 0x7f080fae;
		public static final int txt_point_from_phone = 0x7f080faf;
		public static final int txt_point_from_position = 0x7f080fb0;
		public static final int txt_portrait = 0x7f080fb1;
		public static final int txt_reload = 0x7f080fb2;
		public static final int txt_replay_comment = 0x7f080fb3;
		public static final int txt_set = 0x7f080fb4;
		public static final int txt_tips_TV = 0x7f080fb5;
		public static final int txt_topic_header = 0x7f080fb6;
		public static final int txt_user_time = 0x7f080fb7;
		public static final int type_image = 0x7f080fb8;
		public static final int type_name = 0x7f080fb9;
		public static final int unread_voice_dot = 0x7f080fba;
		public static final int update_dialog_close = 0x7f080fbb;
		public static final int update_dialog_content = 0x7f080fbc;
		public static final int update_dialog_id_cancel = 0x7f080fbd;
		public static final int update_dialog_id_ok = 0x7f080fbe;
		public static final int update_dialog_one_ok = 0x7f080fbf;
		public static final int update_tv = 0x7f080fc0;
		public static final int upload_image = 0x7f080fc1;
		public static final int upload_image_no = 0x7f080fc2;
		public static final int user_appbar_layout = 0x7f080fc3;
		public static final int user_avatar_icon = 0x7f080fc4;
		public static final int user_bannals = 0x7f080fc5;
		public static final int user_black_layout = 0x7f080fc6;
		public static final int user_describe_layout = 0x7f080fc7;
		public static final int user_head_images = 0x7f080fc8;
		public static final int user_just = 0x7f080fc9;
		public static final int user_mark_layout = 0x7f080fca;
		public static final int user_msg_layout = 0x7f080fcb;
		public static final int user_name_ll = 0x7f080fcc;
		public static final int user_phone_tv = 0x7f080fcd;
		public static final int user_rating = 0x7f080fce;
		public static final int user_right_btn = 0x7f080fcf;
		public static final int user_state_layout = 0x7f080fd0;
		public static final int user_tag = 0x7f080fd1;
		public static final int user_title_init_back = 0x7f080fd2;
		public static final int user_title_init_layout = 0x7f080fd3;
		public static final int user_title_init_right = 0x7f080fd4;
		public static final int user_title_layout = 0x7f080fd5;
		public static final int user_total_prcie_tv = 0x7f080fd6;
		public static final int user_view_pager = 0x7f080fd7;
		public static final int userinfo_tablayout = 0x7f080fd8;
		public static final int userinfo_titlebar = 0x7f080fd9;
		public static final int userinfo_toolbar = 0x7f080fda;
		public static final int v_friend_select_empty = 0x7f080fdb;
		public static final int v_scroll = 0x7f080fdc;
		public static final int value = 0x7f080fdd;
		public static final int value1 = 0x7f080fde;
		public static final int value2 = 0x7f080fdf;
		public static final int value3 = 0x7f080fe0;
		public static final int value4 = 0x7f080fe1;
		public static final int video = 0x7f080fe2;
		public static final int videoLayout = 0x7f080fe3;
		public static final int videoView = 0x7f080fe4;
		public static final int video_item_player = 0x7f080fe5;
		public static final int video_parent_view = 0x7f080fe6;
		public static final int video_pos_text = 0x7f080fe7;
		public static final int video_short_player = 0x7f080fe8;
		public static final int view = 0x7f080fe9;
		public static final int viewCallVoice = 0x7f080fea;
		public static final int viewComprehensiveEvaluation = 0x7f080feb;
		public static final int viewPager = 0x7f080fec;
		public static final int view_create_group = 0x7f080fed;
		public static final int view_line_bottom = 0x7f080fee;
		public static final int view_more_data = 0x7f080fef;
		public static final int view_more_dot = 0x7f080ff0;
		public static final int view_pager = 0x7f080ff1;
		public static final int view_pager_layout = 0x7f080ff2;
		public static final int view_play_guide_close = 0x7f080ff3;
		public static final int view_progress_bar = 0x7f080ff4;
		public static final int view_root = 0x7f080ff5;
		public static final int view_shadow = 0x7f080ff6;
		public static final int view_top = 0x7f080ff7;
		public static final int view_top_next = 0x7f080ff8;
		public static final int viewholder_info = 0x7f080ff9;
		public static final int viewholder_viewtype = 0x7f080ffa;
		public static final int vip_icon = 0x7f080ffb;
		public static final int vip_view = 0x7f080ffc;
		public static final int voice_call_all_img = 0x7f080ffd;
		public static final int voice_call_all_rl = 0x7f080ffe;
		public static final int voice_call_close_img = 0x7f080fff;
		public static final int voice_call_close_rl = 0x7f081000;
		public static final int voice_call_follow_img = 0x7f081001;
		public static final int voice_call_follow_rl = 0x7f081002;
		public static final int voice_frame_container = 0x7f081003;
		public static final int vp_guide_containter = 0x7f081004;
		public static final int vp_pager = 0x7f081005;
		public static final int vs_newTips = 0x7f081006;
		public static final int vs_new_tips = 0x7f081007;
		public static final int vs_search_tip = 0x7f081008;
		public static final int vvLivePlayer = 0x7f081009;
		public static final int vw_title_right_text = 0x7f08100a;
		public static final int vw_title_text = 0x7f08100b;
		public static final int wait_bubble_view = 0x7f08100c;
		public static final int wallet_RV = 0x7f08100d;
		public static final int wallet_layout = 0x7f08100e;
		public static final int wallet_view = 0x7f08100f;
		public static final int webContainer = 0x7f081010;
		public static final int webView_common_webpage_webView = 0x7f081011;
		public static final int web_right_content = 0x7f081012;
		public static final int webview_career = 0x7f081013;
		public static final int webview_head_title_tv = 0x7f081014;
		public static final int webview_right_image = 0x7f081015;
		public static final int webview_right_text = 0x7f081016;
		public static final int wechat_image = 0x7f081017;
		public static final int wechat_platform_layout = 0x7f081018;
		public static final int weeklyLayout = 0x7f081019;
		public static final int weiboBtn = 0x7f08101a;
		public static final int weibo_BN = 0x7f08101b;
		public static final int weixinBtn = 0x7f08101c;
		public static final int weixin_BN = 0x7f08101d;
		public static final int who_feed = 0x7f08101e;
		public static final int who_play = 0x7f08101f;
		public static final int widget_fragment_container = 0x7f081020;
		public static final int widget_page_back_btn = 0x7f081021;
		public static final int widget_page_title = 0x7f081022;
		public static final int wifi_layout = 0x7f081023;
		public static final int winPercentage_tv = 0x7f081024;
		public static final int winRate_tv = 0x7f081025;
		public static final int win_flag_img = 0x7f081026;
		public static final int win_text_img = 0x7f081027;
		public static final int win_tv = 0x7f081028;
		public static final int winrate_tv = 0x7f081029;
		public static final int wins_tv = 0x7f08102a;
		public static final int wrapped_grid_view = 0x7f08102b;
		public static final int wv_role_data = 0x7f08102c;
		public static final int wv_step = 0x7f08102d;
		public static final int wv_tag_desc = 0x7f08102e;
		public static final int wzry_account_value_layout = 0x7f08102f;
		public static final int wzry_activity_layout = 0x7f081030;
		public static final int wzry_container_LL = 0x7f081031;
		public static final int wzry_container_SV = 0x7f081032;
		public static final int wzry_container_ll = 0x7f081033;
		public static final int wzry_container_sv = 0x7f081034;
		public static final int wzry_fight_chart = 0x7f081035;
		public static final int wzry_my_heros_layout = 0x7f081036;
		public static final int wzry_myhero_hero_count_TV = 0x7f081037;
		public static final int wzry_myhero_hero_occupy_TV = 0x7f081038;
		public static final int wzry_myhero_hero_pool_TV1 = 0x7f081039;
		public static final int wzry_myhero_hero_pool_TV2 = 0x7f08103a;
		public static final int wzry_myhero_hero_pool_TV3 = 0x7f08103b;
		public static final int wzry_myhero_hero_pool_TV4 = 0x7f08103c;
		public static final int wzry_myhero_hero_pool_TV5 = 0x7f08103d;
		public static final int wzry_myhero_hero_pool_layout1 = 0x7f08103e;
		public static final int wzry_myhero_hero_pool_layout2 = 0x7f08103f;
		public static final int wzry_myhero_hero_pool_layout3 = 0x7f081040;
		public static final int wzry_myhero_hero_pool_layout4 = 0x7f081041;
		public static final int wzry_myhero_hero_pool_layout5 = 0x7f081042;
		public static final int wzry_myhero_job_TV1 = 0x7f081043;
		public static final int wzry_myhero_job_TV2 = 0x7f081044;
		public static final int wzry_myhero_job_TV3 = 0x7f081045;
		public static final int wzry_myhero_job_TV4 = 0x7f081046;
		public static final int wzry_myhero_job_TV5 = 0x7f081047;
		public static final int wzry_myhero_left_head_CIV = 0x7f081048;
		public static final int wzry_myhero_left_layout = 0x7f081049;
		public static final int wzry_myhero_left_winrate_TV = 0x7f08104a;
		public static final int wzry_myhero_middle_head_CIV = 0x7f08104b;
		public static final int wzry_myhero_middle_layout = 0x7f08104c;
		public static final int wzry_myhero_middle_winrate_TV = 0x7f08104d;
		public static final int wzry_myhero_more_TV = 0x7f08104e;
		public static final int wzry_myhero_right_head_CIV = 0x7f08104f;
		public static final int wzry_myhero_right_layout = 0x7f081050;
		public static final int wzry_myhero_right_winrate_TV = 0x7f081051;
		public static final int wzry_myhero_total_TV1 = 0x7f081052;
		public static final int wzry_myhero_total_TV2 = 0x7f081053;
		public static final int wzry_myhero_total_TV3 = 0x7f081054;
		public static final int wzry_myhero_total_TV4 = 0x7f081055;
		public static final int wzry_myhero_total_TV5 = 0x7f081056;
		public static final int wzry_myhero_winrate_TV1 = 0x7f081057;
		public static final int wzry_myhero_winrate_TV2 = 0x7f081058;
		public static final int wzry_myhero_winrate_TV3 = 0x7f081059;
		public static final int wzry_myhero_winrate_TV4 = 0x7f08105a;
		public static final int wzry_myhero_winrate_TV5 = 0x7f08105b;
		public static final int wzry_personal_detail_layout = 0x7f08105c;
		public static final int wzry_recent_combat_record_layout = 0x7f08105d;
		public static final int wzry_recent_game_layout = 0x7f08105e;
		public static final int wzry_top_tips = 0x7f08105f;
		public static final int wzry_weekly_img = 0x7f081060;
		public static final int wzry_weekly_layout = 0x7f081061;
		public static final int xb_icon = 0x7f081062;
		public static final int yard_all_FL = 0x7f081063;
		public static final int yard_all_TB = 0x7f081064;
		public static final int yard_avatar = 0x7f081065;
		public static final int yard_avatar_flag = 0x7f081066;
		public static final int yard_collect_all_TB = 0x7f081067;
		public static final int yard_collect_view = 0x7f081068;
		public static final int yard_comments_layout = 0x7f081069;
		public static final int yard_content_layout = 0x7f08106a;
		public static final int yard_content_new = 0x7f08106b;
		public static final int yard_content_text = 0x7f08106c;
		public static final int yard_detail_VP = 0x7f08106d;
		public static final int yard_detail_error_LL = 0x7f08106e;
		public static final int yard_detail_first_loading_LL = 0x7f08106f;
		public static final int yard_detail_go_top_IV = 0x7f081070;
		public static final int yard_detail_header_bg_IV = 0x7f081071;
		public static final int yard_detail_header_bg_container = 0x7f081072;
		public static final int yard_detail_header_bg_front_view = 0x7f081073;
		public static final int yard_detail_header_tab_layout = 0x7f081074;
		public static final int yard_detail_header_top_and_tab_container = 0x7f081075;
		public static final int yard_detail_header_top_topic_container = 0x7f081076;
		public static final int yard_detail_item_RV = 0x7f081077;
		public static final int yard_detail_item_refresh_Layout = 0x7f081078;
		public static final int yard_detail_layout = 0x7f081079;
		public static final int yard_detail_new_feed_IV = 0x7f08107a;
		public static final int yard_detail_no_feed_IV = 0x7f08107b;
		public static final int yard_detail_no_feed_LL = 0x7f08107c;
		public static final int yard_detail_no_feed_TV = 0x7f08107d;
		public static final int yard_detail_no_feed_go_publish_TV = 0x7f08107e;
		public static final int yard_detail_scrolling_header = 0x7f08107f;
		public static final int yard_detail_top_bar_PB = 0x7f081080;
		public static final int yard_detail_top_bar_RL = 0x7f081081;
		public static final int yard_detail_top_bar_back_IV = 0x7f081082;
		public static final int yard_detail_top_bar_title_TV = 0x7f081083;
		public static final int yard_empty_text = 0x7f081084;
		public static final int yard_empty_view = 0x7f081085;
		public static final int yard_first_loading_IV = 0x7f081086;
		public static final int yard_first_loading_LL = 0x7f081087;
		public static final int yard_first_loading_iv = 0x7f081088;
		public static final int yard_focusonnum = 0x7f081089;
		public static final int yard_gamename = 0x7f08108a;
		public static final int yard_gif = 0x7f08108b;
		public static final int yard_grld = 0x7f08108c;
		public static final int yard_header_info_add_IV = 0x7f08108d;
		public static final int yard_header_info_add_LL = 0x7f08108e;
		public static final int yard_header_info_add_PB = 0x7f08108f;
		public static final int yard_header_info_add_TV = 0x7f081090;
		public static final int yard_header_info_add_container = 0x7f081091;
		public static final int yard_header_info_container = 0x7f081092;
		public static final int yard_header_info_follow_num_TV = 0x7f081093;
		public static final int yard_header_info_icon_IV = 0x7f081094;
		public static final int yard_header_info_summary_TV = 0x7f081095;
		public static final int yard_header_info_title_TV = 0x7f081096;
		public static final int yard_headview_first_loading_IV = 0x7f081097;
		public static final int yard_info = 0x7f081098;
		public static final int yard_introduction = 0x7f081099;
		public static final int yard_like_layout = 0x7f08109a;
		public static final int yard_long = 0x7f08109b;
		public static final int yard_main_tab_layout = 0x7f08109c;
		public static final int yard_main_view_pager = 0x7f08109d;
		public static final int yard_moment_detail_TB = 0x7f08109e;
		public static final int yard_moment_detail_tb = 0x7f08109f;
		public static final int yard_name = 0x7f0810a0;
		public static final int yard_name_text = 0x7f0810a1;
		public static final int yard_num = 0x7f0810a2;
		public static final int yard_photo = 0x7f0810a3;
		public static final int yard_recommend_RV = 0x7f0810a4;
		public static final int yard_recommend_rv = 0x7f0810a5;
		public static final int yard_title_text = 0x7f0810a6;
		public static final int yard_type = 0x7f0810a7;
		public static final int yard_user_location = 0x7f0810a8;
		public static final int yard_user_name = 0x7f0810a9;
		public static final int yard_write = 0x7f0810aa;
		public static final int yardchild_tablayout = 0x7f0810ab;
		public static final int yardchild_viewpager = 0x7f0810ac;
		public static final int yardgame_appbar = 0x7f0810ad;
		public static final int yardgame_container = 0x7f0810ae;
		public static final int yardgame_coordinator = 0x7f0810af;
		public static final int yardgame_emptylayout = 0x7f0810b0;
		public static final int yardgame_tablayout = 0x7f0810b1;
		public static final int yardgame_titlebar = 0x7f0810b2;
		public static final int yardgame_type_recyclerview = 0x7f0810b3;
		public static final int yardgame_type_refresh = 0x7f0810b4;
		public static final int youku_pause_img = 0x7f0810b5;
		public static final int youku_player = 0x7f0810b6;
		public static final int youku_video_bg = 0x7f0810b7;
		public static final int youku_video_view = 0x7f0810b8;
		public static final int yuxia_line = 0x7f0810b9;
		public static final int zan_layout = 0x7f0810ba;
		public static final int zhifubao_image = 0x7f0810bb;
		public static final int zhifubao_platform_layout = 0x7f0810bc;
		public static final int tab_chat_room = 0x7f0810bd;
		public static final int tab_game_area = 0x7f0810be;
		public static final int tab_me = 0x7f0810bf;
		public static final int tab_me_dot = 0x7f0810c0;
		public static final int tab_message = 0x7f0810c1;
		public static final int tab_message_count = 0x7f0810c2;
		public static final int tab_play = 0x7f0810c3;
		public static final int tab_yard = 0x7f0810c4;
		public static final int tab_yard_dot = 0x7f0810c5;
		public static final int tv_find_username = 0x7f0810c6;
		public static final int friend_pager = 0x7f0810c7;
		public static final int friend_tabs = 0x7f0810c8;
		public static final int tag_unread = 0x7f0810c9;
		public static final int item_name = 0x7f0810ca;
		public static final int confirm_message = 0x7f0810cb;
		public static final int confirm_negative = 0x7f0810cc;
		public static final int confirm_positive = 0x7f0810cd;
		public static final int confirm_title = 0x7f0810ce;
		public static final int join_content = 0x7f0810cf;
		public static final int join_pic = 0x7f0810d0;
		public static final int join_time = 0x7f0810d1;
		public static final int join_title = 0x7f0810d2;
		public static final int member_role = 0x7f0810d3;
		public static final int search_member_cancel = 0x7f0810d4;
		public static final int search_member_edit = 0x7f0810d5;
		public static final int search_member_empty = 0x7f0810d6;
		public static final int search_member_list = 0x7f0810d7;
		public static final int btn_confirm = 0x7f0810d8;
		public static final int btn_order = 0x7f0810d9;
		public static final int btn_pay = 0x7f0810da;
		public static final int btn_reset = 0x7f0810db;
		public static final int ll_grade = 0x7f0810dc;
		public static final int ll_price = 0x7f0810dd;
		public static final int menu_view = 0x7f0810de;
		public static final int rating_bar = 0x7f0810df;
		public static final int recruit_button = 0x7f0810e0;
		public static final int recruit_content = 0x7f0810e1;
		public static final int recruit_group_game = 0x7f0810e2;
		public static final int recruit_group_members = 0x7f0810e3;
		public static final int recruit_group_title = 0x7f0810e4;
		public static final int recruit_picture = 0x7f0810e5;
		public static final int recruit_tail_text = 0x7f0810e6;
		public static final int recruit_user_avatar = 0x7f0810e7;
		public static final int recruit_user_name = 0x7f0810e8;
		public static final int rg_sort = 0x7f0810e9;
		public static final int rv_games = 0x7f0810ea;
		public static final int rv_gods = 0x7f0810eb;
		public static final int rv_rooms = 0x7f0810ec;
		public static final int screening_name = 0x7f0810ed;
		public static final int tv_confirm_text = 0x7f0810ee;
		public static final int tv_hours = 0x7f0810ef;
		public static final int group_theme_icon = 0x7f0810f0;
		public static final int group_theme_name = 0x7f0810f1;
		public static final int yard_item_avatar_IV = 0x7f0810f2;
		public static final int yard_item_comment_TV = 0x7f0810f3;
		public static final int yard_item_content_TV = 0x7f0810f4;
		public static final int yard_item_delete_IV = 0x7f0810f5;
		public static final int yard_item_like_TV = 0x7f0810f6;
		public static final int yard_item_name_TV = 0x7f0810f7;
		public static final int yard_item_pic_IV = 0x7f0810f8;
		public static final int yard_item_pic_count_TV = 0x7f0810f9;
		public static final int yard_item_share_pic_IV = 0x7f0810fa;
		public static final int yard_item_share_title_TV = 0x7f0810fb;
		public static final int yard_item_time_TV = 0x7f0810fc;
		public static final int yard_item_title_TV = 0x7f0810fd;
		public static final int yard_item_user_LL = 0x7f0810fe;
		public static final int yard_item_video_cover_IV = 0x7f0810ff;
		public static final int yard_item_video_time_TV = 0x7f081100;
		public static final int iv_long_image = 0x7f081101;
		public static final int photoView = 0x7f081102;
		public static final int tv_preview_num = 0x7f081103;
		public static final int tv_preview_right = 0x7f081104;
	}

	public static final class drawable {
		public static final int active_setting_bg = 2130837504;
		public static final int album_left_bg = 2130837505;
		public static final int album_right_bg = 2130837506;
		public static final int back = 2130837507;
		public static final int back_press = 2130837508;
		public static final int bg_action_list = 2130837509;
		public static final int bg_action_list_pressed = 2130837510;
		public static final int bg_action_list_selector = 2130837511;
		public static final int bg_card = 2130837512;
		public static final int bg_edit_signature = 2130837513;
		public static final int bg_gray_btn = 2130837514;
		public static final int bg_guoqi = 2130837515;
		public static final int bg_hero_avatar_bg = 2130837516;
		public static final int bg_hero_avatar_lady_bg = 2130837517;
		public static final int bg_hero_avatar_unknown_bg = 2130837518;
		public static final int bg_hero_lady_title = 2130837519;
		public static final int bg_hero_title = 2130837520;
		public static final int bg_hero_unknown_title = 2130837521;
		public static final int bg_hero_white_title = 2130837522;
		public static final int bg_item_selector = 2130837523;
		public static final int bg_login_android = 2130837524;
		public static final int bg_mask = 2130837525;
		public static final int bg_mask_arrow_below = 2130837526;
		public static final int bg_mask_arrow_below_blue = 2130837527;
		public static final int bg_mask_arrow_up = 2130837528;
		public static final int bg_mask_arrow_up_blue = 2130837529;
		public static final int bg_mask_blue = 2130837530;
		public static final int bg_no_select_tag = 2130837531;
		public static final int bg_recommend_tag_selector = 2130837532;
		public static final int bg_red_circle = 2130837533;
		public static final int bg_red_dot = 2130837534;
		public static final int bg_select_1 = 2130837535;
		public static final int bg_select_2 = 2130837536;
		public static final int bg_select_float = 2130837537;
		public static final int bg_tag = 2130837538;
		public static final int bg_tag_1 = 2130837539;
		public static final int bg_tag_10 = 2130837540;
		public static final int bg_tag_11 = 2130837541;
		public static final int bg_tag_12 = 2130837542;
		public static final int bg_tag_2 = 2130837543;
		public static final int bg_tag_3 = 2130837544;
		public static final int bg_tag_4 = 2130837545;
		public static final int bg_tag_5 = 2130837546;
		public static final int bg_tag_6 = 2130837547;
		public static final int bg_tag_7 = 2130837548;
		public static final int bg_tag_8 = 2130837549;
		public static final int bg_tag_9 = 2130837550;
		public static final int bg_tag_comment = 2130837551;
		public static final int bg_tag_default = 2130837552;
		public static final int bg_tag_press = 2130837553;
		public static final int bg_toutu = 2130837554;
		public static final int black_bg = 2130837555;
		public static final int blue_point = 2130837556;
		public static final int bqmm_emoji_loadfail = 2130837557;
		public static final int bqmm_emoji_loading = 2130837558;
		public static final int bqmm_pic_bg = 2130837559;
		public static final int bqmm_pop_1 = 2130837560;
		public static final int bqmm_selector_tab_bg = 2130837561;
		public static final int btn_add_friend_selector = 2130837562;
		public static final int btn_back_nor = 2130837563;
		public static final int btn_back_selector = 2130837564;
		public static final int btn_chat_menu_selector = 2130837565;
		public static final int btn_chat_room_empty = 2130837566;
		public static final int btn_chat_room_empty_pressed = 2130837567;
		public static final int btn_chat_room_empty_selector = 2130837568;
		public static final int btn_emoji_content_selector = 2130837569;
		public static final int btn_green_normal = 2130837570;
		public static final int btn_green_pressed = 2130837571;
		public static final int btn_green_selector = 2130837572;
		public static final int btn_green_with_transparent_pressed = 2130837573;
		public static final int btn_green_with_transparent_selector = 2130837574;
		public static final int btn_guild_green_normal = 2130837575;
		public static final int btn_guild_green_pressed = 2130837576;
		public static final int btn_guild_green_selector = 2130837577;
		public static final int btn_light_white_normal = 2130837578;
		public static final int btn_login_color_select = 2130837579;
		public static final int btn_login_selector = 2130837580;
		public static final int btn_more_char_item_normal = 2130837581;
		public static final int btn_more_char_item_pressed = 2130837582;
		public static final int btn_more_char_item_selector = 2130837583;
		public static final int btn_more_char_normal = 2130837584;
		public static final int btn_more_char_pressed = 2130837585;
		public static final int btn_more_char_selector = 2130837586;
		public static final int btn_possible_recognize = 2130837587;
		public static final int btn_quit_tag_selector = 2130837588;
		public static final int btn_red_normal = 2130837589;
		public static final int btn_red_pressed = 2130837590;
		public static final int btn_red_selector = 2130837591;
		public static final int btn_regist_color_select = 2130837592;
		public static final int btn_regist_selector = 2130837593;
		public static final int btn_score_dialog_selector = 2130837594;
		public static final int btn_sender_selector = 2130837595;
		public static final int btn_set_personalgroup = 2130837596;
		public static final int btn_transparent = 2130837597;
		public static final int btn_transparent_pressed = 2130837598;
		public static final int btn_transparent_selector = 2130837599;
		public static final int btn_white_green_normal = 2130837600;
		public static final int btn_white_green_pressed = 2130837601;
		public static final int btn_white_green_selector = 2130837602;
		public static final int btn_white_normal = 2130837603;
		public static final int btn_white_pressed = 2130837604;
		public static final int btn_white_selector = 2130837605;
		public static final int but_quanzi_normal = 2130837606;
		public static final int but_quanzi_press = 2130837607;
		public static final int button_add_friend = 2130837608;
		public static final int button_add_friend_press = 2130837609;
		public static final int button_login = 2130837610;
		public static final int button_login_press = 2130837611;
		public static final int button_praise = 2130837612;
		public static final int button_praise_press = 2130837613;
		public static final int button_regist = 2130837614;
		public static final int chat_editview_bg = 2130837615;
		public static final int chat_image_selector = 2130837616;
		public static final int chat_loading = 2130837617;
		public static final int chat_press_speak_btn = 2130837618;
		public static final int chat_receiver_bg = 2130837619;
		public static final int chat_receiver_bg_selected = 2130837620;
		public static final int chat_receiver_share_bg = 2130837621;
		public static final int chat_receiver_share_bg_selected = 2130837622;
		public static final int chat_sender_bg = 2130837623;
		public static final int chat_sender_bg_selected = 2130837624;
		public static final int chat_sender_share_bg = 2130837625;
		public static final int chat_sender_share_bg_selected = 2130837626;
		public static final int chat_takepic_selector = 2130837627;
		public static final int chatbar_face = 2130837628;
		public static final int chatbar_face_selected = 2130837629;
		public static final int chatbar_keyboard = 2130837630;
		public static final int chatbar_keyboard_selected = 2130837631;
		public static final int chatbar_more = 2130837632;
		public static final int chatbar_more_camera = 2130837633;
		public static final int chatbar_more_cameraselected = 2130837634;
		public static final int chatbar_more_photo = 2130837635;
		public static final int chatbar_more_photoselected = 2130837636;
		public static final int chatbar_more_selected = 2130837637;
		public static final int chatbar_record = 2130837638;
		public static final int chatbar_record_selected = 2130837639;
		public static final int chatbar_text = 2130837640;
		public static final int chatbar_voice = 2130837641;
		public static final int chatbar_voice_selected = 2130837642;
		public static final int chatfrom_bg = 2130837643;
		public static final int chatfrom_share_bg = 2130837644;
		public static final int chatting_setmode_keyboard_btn = 2130837645;
		public static final int chatting_setmode_voice_btn = 2130837646;
		public static final int chatto_bg = 2130837647;
		public static final int chatto_share_bg = 2130837648;
		public static final int circle_color_white = 2130837649;
		public static final int classic_platform_corners_bg = 2130837650;
		public static final int common_checkbox_style = 2130837651;
		public static final int common_corner_bg = 2130837652;
		public static final int common_loading_ani = 2130837653;
		public static final int common_loading_rotate = 2130837654;
		public static final int common_loading_rotate_bg = 2130837655;
		public static final int dark_gray_point_bg = 2130837656;
		public static final int delete_expression = 2130837657;
		public static final int delete_item_bg = 2130837658;
		public static final int delete_item_bg_without_corner = 2130837659;
		public static final int edittext_back = 2130837660;
		public static final int edittext_cursor = 2130837661;
		public static final int ee_1 = 2130837662;
		public static final int ee_10 = 2130837663;
		public static final int ee_11 = 2130837664;
		public static final int ee_12 = 2130837665;
		public static final int ee_13 = 2130837666;
		public static final int ee_14 = 2130837667;
		public static final int ee_15 = 2130837668;
		public static final int ee_16 = 2130837669;
		public static final int ee_17 = 2130837670;
		public static final int ee_18 = 2130837671;
		public static final int ee_19 = 2130837672;
		public static final int ee_2 = 2130837673;
		public static final int ee_20 = 2130837674;
		public static final int ee_21 = 2130837675;
		public static final int ee_22 = 2130837676;
		public static final int ee_23 = 2130837677;
		public static final int ee_24 = 2130837678;
		public static final int ee_25 = 2130837679;
		public static final int ee_26 = 2130837680;
		public static final int ee_27 = 2130837681;
		public static final int ee_28 = 2130837682;
		public static final int ee_29 = 2130837683;
		public static final int ee_3 = 2130837684;
		public static final int ee_30 = 2130837685;
		public static final int ee_31 = 2130837686;
		public static final int ee_32 = 2130837687;
		public static final int ee_33 = 2130837688;
		public static final int ee_34 = 2130837689;
		public static final int ee_35 = 2130837690;
		public static final int ee_4 = 2130837691;
		public static final int ee_5 = 2130837692;
		public static final int ee_6 = 2130837693;
		public static final int ee_7 = 2130837694;
		public static final int ee_8 = 2130837695;
		public static final int ee_9 = 2130837696;
		public static final int empty_photo = 2130837697;
		public static final int favorite_guide = 2130837698;
		public static final int feed_location_bg_disable = 2130837699;
		public static final int feed_location_bg_usable = 2130837700;
		public static final int game_info_bg = 2130837701;
		public static final int gameinfo_background = 2130837702;
		public static final int gray_point_bg = 2130837703;
		public static final int green_choose = 2130837704;
		public static final int guide_1 = 2130837705;
		public static final int guide_2 = 2130837706;
		public static final int guide_4 = 2130837707;
		public static final int guide_5 = 2130837708;
		public static final int ic_launcher = 2130837709;
		public static final int icon_about = 2130837710;
		public static final int icon_add_friend = 2130837711;
		public static final int icon_add_friend_press = 2130837712;
		public static final int icon_add_haoyou = 2130837713;
		public static final int icon_add_hero = 2130837714;
		public static final int icon_add_image = 2130837715;
		public static final int icon_add_photo = 2130837716;
		public static final int icon_add_role = 2130837717;
		public static final int icon_agreement = 2130837718;
		public static final int icon_all_role = 2130837719;
		public static final int icon_alliance = 2130837720;
		public static final int icon_asus = 2130837721;
		public static final int icon_big_biaoqing_fail = 2130837722;
		public static final int icon_big_red = 2130837723;
		public static final int icon_blacklist = 2130837724;
		public static final int icon_boy = 2130837725;
		public static final int icon_camera = 2130837726;
		public static final int icon_camera_group = 2130837727;
		public static final int icon_card_location = 2130837728;
		public static final int icon_chat_dota = 2130837729;
		public static final int icon_chat_lol = 2130837730;
		public static final int icon_chat_wow = 2130837731;
		public static final int icon_circle = 2130837732;
		public static final int icon_close = 2130837733;
		public static final int icon_comment = 2130837734;
		public static final int icon_down_arrow = 2130837735;
		public static final int icon_emoticon_jindian = 2130837736;
		public static final int icon_emoticon_evmebex = 2130837737;
		public static final int icon_exit = 2130837738;
		public static final int icon_exit_press = 2130837739;
		public static final int icon_favorites = 2130837740;
		public static final int icon_feed_write = 2130837741;
		public static final int icon_feedback = 2130837742;
		public static final int icon_game = 2130837743;
		public static final int icon_games = 2130837744;
		public static final int icon_gif = 2130837745;
		public static final int icon_girl = 2130837746;
		public static final int icon_green_circle = 2130837747;
		public static final int icon_green_circle_bg = 2130837748;
		public static final int icon_group = 2130837749;
		public static final int icon_group_tab = 2130837750;
		public static final int icon_guanli = 2130837751;
		public static final int icon_guide_point_an = 2130837752;
		public static final int icon_guide_point_liang = 2130837753;
		public static final int icon_home_add = 2130837754;
		public static final int icon_home_add_haoyou = 2130837755;
		public static final int icon_home_add_qunliao = 2130837756;
		public static final int icon_home_add_taolunzu = 2130837757;
		public static final int icon_hongxin = 2130837758;
		public static final int icon_horde = 2130837759;
		public static final int icon_huodong = 2130837760;
		public static final int icon_issue = 2130837761;
		public static final int icon_jianpan = 2130837762;
		public static final int icon_lable = 2130837763;
		public static final int icon_lady = 2130837764;
		public static final int icon_leave_chatroom = 2130837765;
		public static final int icon_left_arrow_game = 2130837766;
		public static final int icon_limits_friends = 2130837767;
		public static final int icon_limits_private = 2130837768;
		public static final int icon_link = 2130837769;
		public static final int icon_list_lady = 2130837770;
		public static final int icon_list_man = 2130837771;
		public static final int icon_list_unknow = 2130837772;
		public static final int icon_live = 2130837773;
		public static final int icon_loading = 2130837774;
		public static final int icon_location = 2130837775;
		public static final int icon_location_close = 2130837776;
		public static final int icon_location_unknown = 2130837777;
		public static final int icon_mail = 2130837778;
		public static final int icon_male = 2130837779;
		public static final int icon_moment = 2130837780;
		public static final int icon_more = 2130837781;
		public static final int icon_more_white = 2130837782;
		public static final int icon_nickname = 2130837783;
		public static final int icon_no_favorites = 2130837784;
		public static final int icon_no_remind = 2130837785;
		public static final int icon_no_selected = 2130837786;
		public static final int icon_notice_red = 2130837787;
		public static final int icon_notifics = 2130837788;
		public static final int icon_password = 2130837789;
		public static final int icon_password_off = 2130837790;
		public static final int icon_password_on = 2130837791;
		public static final int icon_phone = 2130837792;
		public static final int icon_phone_number = 2130837793;
		public static final int icon_posted_keyboard = 2130837794;
		public static final int icon_posted_location = 2130837795;
		public static final int icon_posted_location_green = 2130837796;
		public static final int icon_posted_smile = 2130837797;
		public static final int icon_praise = 2130837798;
		public static final int icon_praise_on = 2130837799;
		public static final int icon_qingchu = 2130837800;
		public static final int icon_quanzi_news_type_blue = 2130837801;
		public static final int icon_quanzi_news_type_green = 2130837802;
		public static final int icon_quanzi_news_type_red = 2130837803;
		public static final int icon_quanzi_news_type_yellow = 2130837804;
		public static final int icon_qun_photo_default = 2130837805;
		public static final int icon_qun_photo_shade = 2130837806;
		public static final int icon_qunzhu = 2130837807;
		public static final int icon_qunzu_type_blue = 2130837808;
		public static final int icon_qunzu_type_blue_2 = 2130837809;
		public static final int icon_qunzu_type_green = 2130837810;
		public static final int icon_qunzu_type_green_2 = 2130837811;
		public static final int icon_qunzu_type_red = 2130837812;
		public static final int icon_qunzu_type_red_2 = 2130837813;
		public static final int icon_qunzu_type_unselecet = 0x7f020136;
		public static final int icon_recommend = 0x7f020137;
		public static final int icon_red_circle = 0x7f020138;
		public static final int icon_red_circle_bg = 0x7f020139;
		public static final int icon_red_dot = 0x7f02013a;
		public static final int icon_release_failed = 0x7f02013b;
		public static final int icon_release_success = 0x7f02013c;
		public static final int icon_remind = 0x7f02013d;
		public static final int icon_role = 0x7f02013e;
		public static final int icon_role_point = 0x7f02013f;
		public static final int icon_saishi = 0x7f020140;
		public static final int icon_score = 0x7f020141;
		public static final int icon_search = 0x7f020142;
		public static final int icon_search_contacts = 0x7f020143;
		public static final int icon_search_list_arrow = 0x7f020144;
		public static final int icon_search_list_search = 0x7f020145;
		public static final int icon_selected = 0x7f020146;
		public static final int icon_send = 0x7f020147;
		public static final int icon_send_press = 0x7f020148;
		public static final int icon_server = 0x7f020149;
		public static final int icon_set_silence = 0x7f02014a;
		public static final int icon_setting = 0x7f02014b;
		public static final int icon_setting_arrow = 0x7f02014c;
		public static final int icon_setting_group = 0x7f02014d;
		public static final int icon_setting_group_press = 0x7f02014e;
		public static final int icon_share = 0x7f02014f;
		public static final int icon_share_default = 0x7f020150;
		public static final int icon_share_evmebex = 0x7f020151;
		public static final int icon_share_yuanzi = 0x7f020152;
		public static final int icon_shuju = 0x7f020153;
		public static final int icon_side_dota = 0x7f020154;
		public static final int icon_side_lol = 0x7f020155;
		public static final int icon_side_wow = 0x7f020156;
		public static final int icon_sidebar = 0x7f020157;
		public static final int icon_sidebar_arrow = 0x7f020158;
		public static final int icon_sidebar_huodong = 0x7f020159;
		public static final int icon_sidebar_notifics = 0x7f02015a;
		public static final int icon_sidebar_saishi = 0x7f02015b;
		public static final int icon_sign_game_default = 0x7f02015c;
		public static final int icon_small_lady = 0x7f02015d;
		public static final int icon_small_male = 0x7f02015e;
		public static final int icon_small_red = 0x7f02015f;
		public static final int icon_small_unknown = 0x7f020160;
		public static final int icon_steam = 0x7f020161;
		public static final int icon_system_notifics = 0x7f020162;
		public static final int icon_tab_chat = 0x7f020163;
		public static final int icon_tab_chat_pressed = 0x7f020164;
		public static final int icon_tab_find = 0x7f020165;
		public static final int icon_tab_find_pressed = 0x7f020166;
		public static final int icon_tab_friend = 0x7f020167;
		public static final int icon_tab_friend_pressed = 0x7f020168;
		public static final int icon_tab_profile = 0x7f020169;
		public static final int icon_tab_profile_pressed = 0x7f02016a;
		public static final int icon_tag_chat = 0x7f02016b;
		public static final int icon_tag_chat_android = 0x7f02016c;
		public static final int icon_tag_cup = 0x7f02016d;
		public static final int icon_tag_default = 0x7f02016e;
		public static final int icon_tag_dota = 0x7f02016f;
		public static final int icon_tag_favorites = 0x7f020170;
		public static final int icon_tag_huodong = 0x7f020171;
		public static final int icon_tag_huodong_android = 0x7f020172;
		public static final int icon_tag_lol = 0x7f020173;
		public static final int icon_tag_match_default_off = 0x7f020174;
		public static final int icon_tag_match_default_on = 0x7f020175;
		public static final int icon_tag_overdue = 0x7f020176;
		public static final int icon_tag_overdue_android = 0x7f020177;
		public static final int icon_tag_qunliao = 0x7f020178;
		public static final int icon_tag_qunliao_android = 0x7f020179;
		public static final int icon_tag_stranger = 0x7f02017a;
		public static final int icon_tag_tab_curor = 0x7f02017b;
		public static final int icon_tag_wow = 0x7f02017c;
		public static final int icon_tag_xiaoxi_android = 0x7f02017d;
		public static final int icon_tianfu = 0x7f02017e;
		public static final int icon_title_chat_xiangqing = 0x7f02017f;
		public static final int icon_title_more = 0x7f020180;
		public static final int icon_title_setting = 0x7f020181;
		public static final int icon_title_xiangqing = 0x7f020182;
		public static final int icon_tuijian = 0x7f020183;
		public static final int icon_unknown = 0x7f020184;
		public static final int icon_update = 0x7f020185;
		public static final int icon_update_arrow = 0x7f020186;
		public static final int icon_v = 0x7f020187;
		public static final int icon_verify = 0x7f020188;
		public static final int icon_videos = 0x7f020189;
		public static final int icon_voice_receiver_1 = 0x7f02018a;
		public static final int icon_voice_receiver_2 = 0x7f02018b;
		public static final int icon_voice_receiver_3 = 0x7f02018c;
		public static final int icon_voice_sender_1 = 0x7f02018d;
		public static final int icon_voice_sender_2 = 0x7f02018e;
		public static final int icon_voice_sender_3 = 0x7f02018f;
		public static final int icon_wow_default = 0x7f020190;
		public static final int icon_wow_yellow = 0x7f020191;
		public static final int icon_xiangqing = 0x7f020192;
		public static final int icon_yellow_circle = 0x7f020193;
		public static final int icon_yellow_circle_bg = 0x7f020194;
		public static final int icon_yinxiang_delete = 0x7f020195;
		public static final int icon_yinxiang_selected_blue = 0x7f020196;
		public static final int icon_yinxiang_selected_darkblue = 0x7f020197;
		public static final int icon_yinxiang_selected_green = 0x7f020198;
		public static final int icon_yinxiang_selected_orange = 0x7f020199;
		public static final int icon_yinxiang_selected_red = 0x7f02019a;
		public static final int icon_yinxiang_selected_yellow = 0x7f02019b;
		public static final int icon_yinxiang_small = 0x7f02019c;
		public static final int icon_yinxiang_unselected = 0x7f02019d;
		public static final int icon_yinxiang_unselected_blue = 0x7f02019e;
		public static final int icon_yinxiang_unselected_darkblue = 0x7f02019f;
		public static final int icon_yinxiang_unselected_green = 0x7f0201a0;
		public static final int icon_yinxiang_unselected_orange = 0x7f0201a1;
		public static final int icon_yinxiang_unselected_red = 0x7f0201a2;
		public static final int icon_yinxiang_unselected_yellow = 0x7f0201a3;
		public static final int icon_yuanzi = 0x7f0201a4;
		public static final int icon_yuanzi_add = 0x7f0201a5;
		public static final int icon_yuanzi_delete = 0x7f0201a6;
		public static final int icon_zuixin = 0x7f0201a7;
		public static final int icon_zuixzao = 0x7f0201a8;
		public static final int image_action_default = 0x7f0201a9;
		public static final int image_error = 0x7f0201aa;
		public static final int image_feed_default = 0x7f0201ab;
		public static final int image_h5_default = 0x7f0201ac;
		public static final int image_login = 0x7f0201ad;
		public static final int image_match_unique_defualt = 0x7f0201ae;
		public static final int imagedownloadfail = 0x7f0201af;
		public static final int img_about = 0x7f0201b0;
		public static final int img_about_logo = 0x7f0201b1;
		public static final int img_add_image = 0x7f0201b2;
		public static final int img_address = 0x7f0201b3;
		public static final int img_common_empty = 0x7f0201b4;
		public static final int img_contact = 0x7f0201b5;
		public static final int img_default_avatar = 0x7f0201b6;
		public static final int img_default_chat_share = 0x7f0201b7;
		public static final int img_default_news = 0x7f0201b8;
		public static final int img_default_role_avatar = 0x7f0201b9;
		public static final int img_default_yuanzi_share = 0x7f0201ba;
		public static final int img_dota2 = 0x7f0201bb;
		public static final int img_empty = 0x7f0201bc;
		public static final int img_fail_bind = 0x7f0201bd;
		public static final int img_fail_bound = 0x7f0201be;
		public static final int img_find_person = 0x7f0201bf;
		public static final int img_find_quan = 0x7f0201c0;
		public static final int img_find_qun = 0x7f0201c1;
		public static final int img_hint_detail = 0x7f0201c2;
		public static final int img_information = 0x7f0201c3;
		public static final int img_ketai_default = 0x7f0201c4;
		public static final int img_like_empty = 0x7f0201c5;
		public static final int img_loading_fail = 0x7f0201c6;
		public static final int img_logo = 0x7f0201c7;
		public static final int img_lol = 0x7f0201c8;
		public static final int img_no_tiezi = 0x7f0201c9;
		public static final int img_noimg_chat_share = 0x7f0201ca;
		public static final int img_qq = 0x7f0201cb;
		public static final int img_qun_default = 0x7f0201cc;
		public static final int img_scanning = 0x7f0201cd;
		public static final int img_tongzhi = 0x7f0201ce;
		public static final int img_toutu_default = 0x7f0201cf;
		public static final int img_toutu_personalgroup = 0x7f0201d0;
		public static final int img_toutu_quanzi = 0x7f0201d1;
		public static final int img_toutu_ren = 0x7f0201d2;
		public static final int img_unbind_00 = 0x7f0201d3;
		public static final int img_unbind_01 = 0x7f0201d4;
		public static final int img_unbind_02 = 0x7f0201d5;
		public static final int img_unbind_03 = 0x7f0201d6;
		public static final int img_unbind_04 = 0x7f0201d7;
		public static final int img_unbind_05 = 0x7f0201d8;
		public static final int img_unbind_06 = 0x7f0201d9;
		public static final int img_unbind_07 = 0x7f0201da;
		public static final int img_unbind_08 = 0x7f0201db;
		public static final int img_unbind_09 = 0x7f0201dc;
		public static final int img_unbind_10 = 0x7f0201dd;
		public static final int img_unbind_11 = 0x7f0201de;
		public static final int img_unbind_12 = 0x7f0201df;
		public static final int img_unbind_13 = 0x7f0201e0;
		public static final int img_unbind_14 = 0x7f0201e1;
		public static final int img_unbind_15 = 0x7f0201e2;
		public static final int img_unbind_16 = 0x7f0201e3;
		public static final int img_unbind_17 = 0x7f0201e4;
		public static final int img_unbind_18 = 0x7f0201e5;
		public static final int img_unbind_19 = 0x7f0201e6;
		public static final int img_unbind_20 = 0x7f0201e7;
		public static final int img_unbind_21 = 0x7f0201e8;
		public static final int img_unbind_22 = 0x7f0201e9;
		public static final int img_unbind_23 = 0x7f0201ea;
		public static final int img_unbind_24 = 0x7f0201eb;
		public static final int img_unbind_25 = 0x7f0201ec;
		public static final int img_unbind_26 = 0x7f0201ed;
		public static final int img_unbind_27 = 0x7f0201ee;
		public static final int img_unbind_28 = 0x7f0201ef;
		public static final int img_unbind_29 = 0x7f0201f0;
		public static final int img_unbind_30 = 0x7f0201f1;
		public static final int img_unbind_31 = 0x7f0201f2;
		public static final int img_unbind_32 = 0x7f0201f3;
		public static final int img_unbind_33 = 0x7f0201f4;
		public static final int img_unbind_34 = 0x7f0201f5;
		public static final int img_unbind_35 = 0x7f0201f6;
		public static final int img_weibo = 0x7f0201f7;
		public static final int img_weixin = 0x7f0201f8;
		public static final int img_wow = 0x7f0201f9;
		public static final int iocn_star = 0x7f0201fa;
		public static final int iocn_star_half = 0x7f0201fb;
		public static final int iocn_star_hui = 0x7f0201fc;
		public static final int iocn_triangle_down = 0x7f0201fd;
		public static final int iocn_triangle_up = 0x7f0201fe;
		public static final int evmebex_home = 0x7f0201ff;
		public static final int left_menu_background = 0x7f020200;
		public static final int listitem_selector = 0x7f020201;
		public static final int loading = 0x7f020202;
		public static final int loading4_01 = 0x7f020203;
		public static final int loading4_02 = 0x7f020204;
		public static final int loading4_03 = 0x7f020205;
		public static final int loading4_04 = 0x7f020206;
		public static final int loading4_05 = 0x7f020207;
		public static final int loading4_06 = 0x7f020208;
		public static final int loading4_07 = 0x7f020209;
		public static final int loading4_08 = 0x7f02020a;
		public static final int loading4_09 = 0x7f02020b;
		public static final int loading4_10 = 0x7f02020c;
		public static final int loading4_11 = 0x7f02020d;
		public static final int loading4_12 = 0x7f02020e;
		public static final int loading_1 = 0x7f02020f;
		public static final int loading_2 = 0x7f020210;
		public static final int loading_3 = 0x7f020211;
		public static final int loading_4 = 0x7f020212;
		public static final int logo_copy = 0x7f020213;
		public static final int logo_qq = 0x7f020214;
		public static final int logo_qq_disable = 0x7f020215;
		public static final int logo_qzone = 0x7f020216;
		public static final int logo_qzone_disable = 0x7f020217;
		public static final int logo_sinaweibo = 0x7f020218;
		public static final int logo_sinaweibo_disable = 0x7f020219;
		public static final int logo_wechat = 0x7f02021a;
		public static final int logo_wechat_disable = 0x7f02021b;
		public static final int logo_wechatmoments = 0x7f02021c;
		public static final int logo_wechatmoments_disable = 0x7f02021d;
		public static final int lyg_ee1 = 0x7f02021e;
		public static final int lyg_ee10 = 0x7f02021f;
		public static final int lyg_ee11 = 0x7f020220;
		public static final int lyg_ee12 = 0x7f020221;
		public static final int lyg_ee13 = 0x7f020222;
		public static final int lyg_ee14 = 0x7f020223;
		public static final int lyg_ee15 = 0x7f020224;
		public static final int lyg_ee16 = 0x7f020225;
		public static final int lyg_ee2 = 0x7f020226;
		public static final int lyg_ee3 = 0x7f020227;
		public static final int lyg_ee4 = 0x7f020228;
		public static final int lyg_ee5 = 0x7f020229;
		public static final int lyg_ee6 = 0x7f02022a;
		public static final int lyg_ee7 = 0x7f02022b;
		public static final int lyg_ee8 = 0x7f02022c;
		public static final int lyg_ee9 = 0x7f02022d;
		public static final int lyg_rating_bar = 0x7f02022e;
		public static final int lyg_small_ee1 = 0x7f02022f;
		public static final int lyg_small_ee10 = 0x7f020230;
		public static final int lyg_small_ee11 = 0x7f020231;
		public static final int lyg_small_ee12 = 0x7f020232;
		public static final int lyg_small_ee13 = 0x7f020233;
		public static final int lyg_small_ee14 = 0x7f020234;
		public static final int lyg_small_ee15 = 0x7f020235;
		public static final int lyg_small_ee16 = 0x7f020236;
		public static final int lyg_small_ee2 = 0x7f020237;
		public static final int lyg_small_ee3 = 0x7f020238;
		public static final int lyg_small_ee4 = 0x7f020239;
		public static final int lyg_small_ee5 = 0x7f02023a;
		public static final int lyg_small_ee6 = 0x7f02023b;
		public static final int lyg_small_ee7 = 0x7f02023c;
		public static final int lyg_small_ee8 = 0x7f02023d;
		public static final int lyg_small_ee9 = 0x7f02023e;
		public static final int lyl_tag_bg = 0x7f02023f;
		public static final int main_tab_chat_selector = 0x7f020240;
		public static final int main_tab_find_selector = 0x7f020241;
		public static final int main_tab_friend_selector = 0x7f020242;
		public static final int main_tab_profile_selector = 0x7f020243;
		public static final int main_tab_text_color_selector = 0x7f020244;
		public static final int menu_backgroud = 0x7f020245;
		public static final int message_loading = 0x7f020246;
		public static final int moment_new_message_bg = 0x7f020247;
		public static final int moment_tag_bg = 0x7f020248;
		public static final int msg_state_fail_resend = 0x7f020249;
		public static final int msg_state_fail_resend_pressed = 0x7f02024a;
		public static final int msg_state_failed_resend = 0x7f02024b;
		public static final int pic_a1 = 0x7f02024c;
		public static final int pic_a10 = 0x7f02024d;
		public static final int pic_a11 = 0x7f02024e;
		public static final int pic_a12 = 0x7f02024f;
		public static final int pic_a13 = 0x7f020250;
		public static final int pic_a14 = 0x7f020251;
		public static final int pic_a15 = 0x7f020252;
		public static final int pic_a16 = 0x7f020253;
		public static final int pic_a17 = 0x7f020254;
		public static final int pic_a18 = 0x7f020255;
		public static final int pic_a19 = 0x7f020256;
		public static final int pic_a2 = 0x7f020257;
		public static final int pic_a20 = 0x7f020258;
		public static final int pic_a21 = 0x7f020259;
		public static final int pic_a22 = 0x7f02025a;
		public static final int pic_a23 = 0x7f02025b;
		public static final int pic_a24 = 0x7f02025c;
		public static final int pic_a25 = 0x7f02025d;
		public static final int pic_a26 = 0x7f02025e;
		public static final int pic_a27 = 0x7f02025f;
		public static final int pic_a28 = 0x7f020260;
		public static final int pic_a29 = 0x7f020261;
		public static final int pic_a3 = 0x7f020262;
		public static final int pic_a30 = 0x7f020263;
		public static final int pic_a31 = 0x7f020264;
		public static final int pic_a32 = 0x7f020265;
		public static final int pic_a33 = 0x7f020266;
		public static final int pic_a34 = 0x7f020267;
		public static final int pic_a35 = 0x7f020268;
		public static final int pic_a36 = 0x7f020269;
		public static final int pic_a37 = 0x7f02026a;
		public static final int pic_a38 = 0x7f02026b;
		public static final int pic_a39 = 0x7f02026c;
		public static final int pic_a4 = 0x7f02026d;
		public static final int pic_a5 = 0x7f02026e;
		public static final int pic_a6 = 0x7f02026f;
		public static final int pic_a7 = 0x7f020270;
		public static final int pic_a8 = 0x7f020271;
		public static final int pic_a9 = 0x7f020272;
		public static final int pin = 0x7f020273;
		public static final int progress_bar_ani = 0x7f020274;
		public static final int progress_chat = 0x7f020275;
		public static final int progress_image = 0x7f020276;
		public static final int progress_little = 0x7f020277;
		public static final int progress_message_loading = 0x7f020278;
		public static final int pull_down_loading = 0x7f020279;
		public static final int pull_icon_big = 0x7f02027a;
		public static final int pullup_icon_big = 0x7f02027b;
		public static final int qunzu_bz_i2_2 = 0x7f02027c;
		public static final int qunzu_bz_i2_3 = 0x7f02027d;
		public static final int qunzu_bz_i2_4 = 0x7f02027e;
		public static final int record_animate_01 = 0x7f02027f;
		public static final int record_animate_02 = 0x7f020280;
		public static final int record_animate_03 = 0x7f020281;
		public static final int record_animate_04 = 0x7f020282;
		public static final int record_animate_05 = 0x7f020283;
		public static final int record_animate_06 = 0x7f020284;
		public static final int record_animate_07 = 0x7f020285;
		public static final int record_animate_08 = 0x7f020286;
		public static final int record_animate_09 = 0x7f020287;
		public static final int record_animate_10 = 0x7f020288;
		public static final int record_animate_11 = 0x7f020289;
		public static final int record_animate_12 = 0x7f02028a;
		public static final int record_animate_13 = 0x7f02028b;
		public static final int recording_hint_bg = 0x7f02028c;
		public static final int recording_text_hint_bg = 0x7f02028d;
		public static final int refresh_failed = 0x7f02028e;
		public static final int refresh_succeed = 0x7f02028f;
		public static final int refreshing = 0x7f020290;
		public static final int seabar_input = 0x7f020291;
		public static final int search_bar_icon_normal = 0x7f020292;
		public static final int search_clear = 0x7f020293;
		public static final int search_clear_normal = 0x7f020294;
		public static final int search_clear_pressed = 0x7f020295;
		public static final int search_user_bg_selector = 0x7f020296;
		public static final int searchbar_input_dark = 0x7f020297;
		public static final int searchbar_input_green = 0x7f020298;
		public static final int selector_button_text_color = 0x7f020299;
		public static final int selector_button_text_color_with_transparent = 0x7f02029a;
		public static final int set_active_bg = 0x7f02029b;
		public static final int set_unactive_bg = 0x7f02029c;
		public static final int shade_praise = 0x7f02029d;
		public static final int shadow = 0x7f02029e;
		public static final int share_bg = 0x7f02029f;
		public static final int show_head_toast_bg = 0x7f0202a0;
		public static final int sidebar_background_pressed = 0x7f0202a1;
		public static final int skyblue_actionbar_back_btn = 0x7f0202a2;
		public static final int skyblue_actionbar_ok_btn = 0x7f0202a3;
		public static final int skyblue_editpage_bg = 0x7f0202a4;
		public static final int skyblue_editpage_close = 0x7f0202a5;
		public static final int skyblue_editpage_divider = 0x7f0202a6;
		public static final int skyblue_editpage_image_bg = 0x7f0202a7;
		public static final int skyblue_editpage_image_remove = 0x7f0202a8;
		public static final int skyblue_logo_qq = 0x7f0202a9;
		public static final int skyblue_logo_qq_checked = 0x7f0202aa;
		public static final int skyblue_logo_qzone = 0x7f0202ab;
		public static final int skyblue_logo_qzone_checked = 0x7f0202ac;
		public static final int skyblue_logo_sinaweibo = 0x7f0202ad;
		public static final int skyblue_logo_sinaweibo_checked = 0x7f0202ae;
		public static final int skyblue_logo_wechat = 0x7f0202af;
		public static final int skyblue_logo_wechat_checked = 0x7f0202b0;
		public static final int skyblue_logo_wechatmoments = 0x7f0202b1;
		public static final int skyblue_logo_wechatmoments_checked = 0x7f0202b2;
		public static final int skyblue_platform_checked = 0x7f0202b3;
		public static final int skyblue_platform_checked_disabled = 0x7f0202b4;
		public static final int skyblue_platform_list_item = 0x7f0202b5;
		public static final int skyblue_platform_list_item_selected = 0x7f0202b6;
		public static final int skyblue_platform_list_selector = 0x7f0202b7;
		public static final int splash_bg = 0x7f0202b8;
		public static final int splash_logo = 0x7f0202b9;
		public static final int splash_moon = 0x7f0202ba;
		public static final int ssdk_auth_title_back = 0x7f0202bb;
		public static final int ssdk_back_arr = 0x7f0202bc;
		public static final int ssdk_logo = 0x7f0202bd;
		public static final int ssdk_oks_ptr_ptr = 0x7f0202be;
		public static final int ssdk_oks_shake_to_share_back = 0x7f0202bf;
		public static final int ssdk_oks_yaoyiyao = 0x7f0202c0;
		public static final int ssdk_title_div = 0x7f0202c1;
		public static final int switch_off = 0x7f0202c2;
		public static final int switch_on = 0x7f0202c3;
		public static final int tag_detail_members_divider = 0x7f0202c4;
		public static final int tag_drawable1 = 0x7f0202c5;
		public static final int tag_drawable2 = 0x7f0202c6;
		public static final int tag_drawable3 = 0x7f0202c7;
		public static final int tag_drawable4 = 0x7f0202c8;
		public static final int tag_list_guide_image = 0x7f0202c9;
		public static final int tag_listitem_selector = 0x7f0202ca;
		public static final int tag_match_ani = 0x7f0202cb;
		public static final int take_photo = 0x7f0202cc;
		public static final int tb_munion_icon = 0x7f0202cd;
		public static final int tb_munion_item_selector = 2130838222;
		public static final int title_back = 2130838223;
		public static final int title_shadow = 2130838224;
		public static final int toast_black_bg = 2130838225;
		public static final int toast_center_black_bg = 2130838226;
		public static final int topic_button_comment_normal = 2130838227;
		public static final int topic_button_comment_pressed = 2130838228;
		public static final int topic_button_comment_selector = 2130838229;
		public static final int topic_button_share_normal = 2130838230;
		public static final int topic_button_share_pressed = 2130838231;
		public static final int topic_button_share_selector = 2130838232;
		public static final int type_select_btn = 2130838233;
		public static final int umeng_common_gradient_green = 2130838234;
		public static final int umeng_common_gradient_orange = 2130838235;
		public static final int umeng_common_gradient_red = 2130838236;
		public static final int umeng_update_btn_check_off_focused_holo_light = 2130838237;
		public static final int umeng_update_btn_check_off_holo_light = 2130838238;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 2130838239;
		public static final int umeng_update_btn_check_on_focused_holo_light = 2130838240;
		public static final int umeng_update_btn_check_on_holo_light = 2130838241;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 2130838242;
		public static final int umeng_update_button_cancel_bg_focused = 2130838243;
		public static final int umeng_update_button_cancel_bg_normal = 2130838244;
		public static final int umeng_update_button_cancel_bg_selector = 2130838245;
		public static final int umeng_update_button_cancel_bg_tap = 2130838246;
		public static final int umeng_update_button_check_selector = 2130838247;
		public static final int umeng_update_button_close_bg_selector = 2130838248;
		public static final int umeng_update_button_ok_bg_focused = 2130838249;
		public static final int umeng_update_button_ok_bg_normal = 2130838250;
		public static final int umeng_update_button_ok_bg_selector = 2130838251;
		public static final int umeng_update_button_ok_bg_tap = 2130838252;
		public static final int umeng_update_close_bg_normal = 2130838253;
		public static final int umeng_update_close_bg_tap = 2130838254;
		public static final int umeng_update_dialog_bg = 2130838255;
		public static final int umeng_update_title_bg = 2130838256;
		public static final int umeng_update_wifi_disable = 2130838257;
		public static final int unbind_role_tip_ani = 2130838258;
		public static final int unbind_tip_bg = 2130838259;
		public static final int voice_unread = 2130838260;
		public static final int wheel_bg = 2130838261;
		public static final int wheel_val = 2130838262;
		public static final int white_circle = 2130838263;
		public static final int white_item_bg = 2130838264;
		public static final int white_item_bg_pressed = 2130838265;
		public static final int white_stroke_button_bg = 2130838266;
		public static final int xlistview_arrow = 2130838267;
		public static final int add_friend = 0x7f0202fc;
		public static final int adopt = 0x7f0202fd;
		public static final int arrow_right_gray = 0x7f0202fe;
		public static final int audit = 0x7f0202ff;
		public static final int back_default_indicator = 0x7f020300;
		public static final int bag = 0x7f020301;
		public static final int bg = 0x7f020302;
		public static final int bg_bindgame_300hero = 0x7f020303;
		public static final int bg_bindgame_cijizhanc = 0x7f020304;
		public static final int bg_bindgame_coc = 0x7f020305;
		public static final int bg_bindgame_crossing_thelineoffire = 0x7f020306;
		public static final int bg_bindgame_csgo = 0x7f020307;
		public static final int bg_bindgame_diablo3 = 0x7f020308;
		public static final int bg_bindgame_dota2 = 0x7f020309;
		public static final int bg_bindgame_five_show = 0x7f02030a;
		public static final int bg_bindgame_fortnight_show = 0x7f02030b;
		public static final int bg_bindgame_huangyeaiction = 0x7f02030c;
		public static final int bg_bindgame_juediqiusheng = 0x7f02030d;
		public static final int bg_bindgame_lol = 0x7f02030e;
		public static final int bg_bindgame_luoqi = 0x7f02030f;
		public static final int bg_bindgame_ow = 0x7f020310;
		public static final int bg_bindgame_pnganjing = 0x7f020311;
		public static final int bg_bindgame_psn = 0x7f020312;
		public static final int bg_bindgame_steam = 0x7f020313;
		public static final int bg_bindgame_sw_psn = 0x7f020314;
		public static final int bg_bindgame_sw_xbox = 0x7f020315;
		public static final int bg_bindgame_wot = 0x7f020316;
		public static final int bg_bindgame_wow = 0x7f020317;
		public static final int bg_bindgame_wzry = 0x7f020318;
		public static final int bg_bindgame_xbox = 0x7f020319;
		public static final int bg_bindgame_zhongjiezhe = 0x7f02031a;
		public static final int bg_black_30t = 0x7f02031b;
		public static final int bg_chat_default_pic = 0x7f02031c;
		public static final int bg_chat_room_select = 0x7f02031d;
		public static final int bg_chat_room_unselect = 0x7f02031e;
		public static final int bg_circle_back = 0x7f02031f;
		public static final int bg_circle_front = 0x7f020320;
		public static final int bg_column_start = 0x7f020321;
		public static final int bg_column_state = 0x7f020322;
		public static final int bg_common_green_btn = 0x7f020323;
		public static final int bg_customer_play_sex_blue = 0x7f020324;
		public static final int bg_customer_play_sex_red = 0x7f020325;
		public static final int bg_dateplay_type_2_left = 0x7f020326;
		public static final int bg_dateplay_type_2_right = 0x7f020327;
		public static final int bg_dateplay_type_3_left = 0x7f020328;
		public static final int bg_dateplay_type_3_mid = 0x7f020329;
		public static final int bg_dateplay_type_3_right = 0x7f02032a;
		public static final int bg_feed_moment_location = 0x7f02032b;
		public static final int bg_feed_topic = 0x7f02032c;
		public static final int bg_game_icon_default = 0x7f02032d;
		public static final int bg_gamearea_match_finish = 0x7f02032e;
		public static final int bg_gradient_player_top = 0x7f02032f;
		public static final int bg_guide1 = 0x7f020330;
		public static final int bg_guide2 = 0x7f020331;
		public static final int bg_guide3 = 0x7f020332;
		public static final int bg_guide4 = 0x7f020333;
		public static final int bg_image_preview_notselect = 0x7f020334;
		public static final int bg_image_preview_select = 0x7f020335;
		public static final int bg_img_icon_camare_selector = 0x7f020336;
		public static final int bg_library_hotfeed_desc = 0x7f020337;
		public static final int bg_master_send_comment_btn = 0x7f020338;
		public static final int bg_moment_filter_default = 0x7f020339;
		public static final int bg_moment_filter_green = 0x7f02033a;
		public static final int bg_moment_filter_peach = 0x7f02033b;
		public static final int bg_moment_follow = 0x7f02033c;
		public static final int bg_moment_prasie_1 = 0x7f02033d;
		public static final int bg_moment_prasie_30 = 0x7f02033e;
		public static final int bg_moment_prasie_anim = 0x7f02033f;
		public static final int bg_moment_title_white = 0x7f020340;
		public static final int bg_mysteamaccount_header = 0x7f020341;
		public static final int bg_order_mode_false = 0x7f020342;
		public static final int bg_order_mode_true = 0x7f020343;
		public static final int bg_rec_user_follow_normal = 0x7f020344;
		public static final int bg_rec_user_follow_pressed = 0x7f020345;
		public static final int bg_receive_gift = 0x7f020346;
		public static final int bg_receive_gift_gray = 0x7f020347;
		public static final int bg_role_card_default = 0x7f020348;
		public static final int bg_role_detail_jdqs = 0x7f020349;
		public static final int bg_role_jdqs_achieve_f = 0x7f02034a;
		public static final int bg_selfequestion_pic_div = 0x7f02034b;
		public static final int bg_shape_chart = 0x7f02034c;
		public static final int bg_steam_card_default = 0x7f02034d;
		public static final int bg_stroke_follow_19c8a9 = 0x7f02034e;
		public static final int bg_stroke_follow_d9dde0 = 0x7f02034f;
		public static final int bg_stroke_tag_19c8a9 = 0x7f020350;
		public static final int bg_stroke_tag_b8bdc6 = 0x7f020351;
		public static final int bg_submit_bindgame = 0x7f020352;
		public static final int bg_timely_manner = 0x7f020353;
		public static final int bg_transparent = 0x7f020354;
		public static final int bg_user_avar_default = 0x7f020355;
		public static final int bg_yard_detail_join = 0x7f020356;
		public static final int bg_yard_detail_join_b = 0x7f020357;
		public static final int bind_game_fail = 0x7f020358;
		public static final int bind_game_input_ok_tips = 0x7f020359;
		public static final int bind_game_no_find_server = 0x7f02035a;
		public static final int bind_game_submit_bg = 0x7f02035b;
		public static final int bind_region_edit_dialog_coner = 0x7f02035c;
		public static final int btn_add_selector = 0x7f02035d;
		public static final int btn_back = 0x7f02035e;
		public static final int btn_blue_pressed = 0x7f02035f;
		public static final int btn_copy_normal = 0x7f020360;
		public static final int btn_dota2_big_ = 0x7f020361;
		public static final int btn_friend_normal = 0x7f020362;
		public static final int btn_gray_userinfo_selector = 0x7f020363;
		public static final int btn_green_enabled_false = 0x7f020364;
		public static final int btn_green_new_selector = 0x7f020365;
		public static final int btn_login_text = 0x7f020366;
		public static final int btn_lol_big = 0x7f020367;
		public static final int btn_moments_normal = 0x7f020368;
		public static final int btn_no_focuson_green_selector = 0x7f020369;
		public static final int btn_red_shape = 0x7f02036a;
		public static final int btn_reduce_selector = 0x7f02036b;
		public static final int btn_report = 0x7f02036c;
		public static final int btn_shake = 0x7f02036d;
		public static final int btn_title_back = 0x7f02036e;
		public static final int btn_webview_black_selector = 0x7f02036f;
		public static final int btn_webview_black_white_selector = 0x7f020370;
		public static final int btn_webview_close_selector = 0x7f020371;
		public static final int btn_webview_close_white_selector = 0x7f020372;
		public static final int btn_webview_refresh_selector = 0x7f020373;
		public static final int btn_webview_refresh_white_selector = 0x7f020374;
		public static final int btn_white_shape = 0x7f020375;
		public static final int btn_wow_big = 0x7f020376;
		public static final int chat_card_selector = 0x7f020377;
		public static final int chat_room_male_bg = 0x7f020378;
		public static final int chat_room_woman_bg = 0x7f020379;
		public static final int chat_voice_short = 0x7f02037a;
		public static final int chatroom_my_room_bg = 0x7f02037b;
		public static final int chatting_red_oval_shape = 0x7f02037c;
		public static final int chatting_red_shape = 0x7f02037d;
		public static final int check_mark = 0x7f02037e;
		public static final int checkbox_off_background = 0x7f02037f;
		public static final int checkbox_on_background = 0x7f020380;
		public static final int checkbox_switch_rank = 0x7f020381;
		public static final int chrysanth_loading = 0x7f020382;
		public static final int circle_add_avatar = 0x7f020383;
		public static final int collect_icon = 0x7f020384;
		public static final int com_btn_back_selector = 0x7f020385;
		public static final int common_add_btn_selector = 0x7f020386;
		public static final int common_avatar_default = 0x7f020387;
		public static final int common_default_image = 0x7f020388;
		public static final int common_green_background_select = 0x7f020389;
		public static final int common_ord_img = 0x7f02038a;
		public static final int contact = 0x7f02038b;
		public static final int coupon_bg_overdue = 0x7f02038c;
		public static final int coupon_bg_used = 0x7f02038d;
		public static final int coupon_left_background = 0x7f02038e;
		public static final int coupon_left_overdue_background = 0x7f02038f;
		public static final int coupon_right = 0x7f020390;
		public static final int customer_play_error_default = 0x7f020391;
		public static final int customer_play_loding_default = 0x7f020392;
		public static final int data_through_bg = 0x7f020393;
		public static final int def = 0x7f020394;
		public static final int default_avatar = 0x7f020395;
		public static final int default_avatar_circle = 0x7f020396;
		public static final int default_gouhao = 0x7f020397;
		public static final int default_image = 0x7f020398;
		public static final int default_img_avatar = 0x7f020399;
		public static final int default_list_bg_big = 0x7f02039a;
		public static final int default_share = 0x7f02039b;
		public static final int default_user_img = 0x7f02039c;
		public static final int dis_btn_bg = 0x7f02039d;
		public static final int dota2 = 0x7f02039e;
		public static final int edit_my_label = 0x7f02039f;
		public static final int essence_mark = 0x7f0203a0;
		public static final int fish_2 = 0x7f0203a1;
		public static final int forbid_check_btn = 0x7f0203a2;
		public static final int frag_my_me_avatar_add = 0x7f0203a3;
		public static final int game_area_circle_default = 0x7f0203a4;
		public static final int game_area_dating_team_bg = 0x7f0203a5;
		public static final int game_area_dating_team_over_bg = 0x7f0203a6;
		public static final int game_area_image_bg = 0x7f0203a7;
		public static final int game_area_item_video_start_icon = 0x7f0203a8;
		public static final int game_area_mark_bg = 0x7f0203a9;
		public static final int game_area_selector_bgabanner_point_img = 0x7f0203aa;
		public static final int game_card_loading_bg = 0x7f0203ab;
		public static final int gamearea_mark_bg = 0x7f0203ac;
		public static final int gamearea_praise = 0x7f0203ad;
		public static final int gray_tag_bg = 0x7f0203ae;
		public static final int group_hint_wrong = 0x7f0203af;
		public static final int group_smile = 0x7f0203b0;
		public static final int group_tag_select_bg_blue = 0x7f0203b1;
		public static final int group_tag_select_bg_green = 0x7f0203b2;
		public static final int group_tag_select_bg_pink = 0x7f0203b3;
		public static final int group_tag_select_bg_purple = 0x7f0203b4;
		public static final int group_tag_select_bg_red = 0x7f0203b5;
		public static final int group_tag_select_bg_yellow = 0x7f0203b6;
		public static final int hot_mark = 0x7f0203b7;
		public static final int ic_add = 0x7f0203b8;
		public static final int ic_failed = 0x7f0203b9;
		public static final int ic_launcher_rounds = 0x7f0203ba;
		public static final int ic_master_page_indicator = 0x7f0203bb;
		public static final int ic_master_page_indicator_focused = 0x7f0203bc;
		public static final int ic_mine_friend_add_nor = 0x7f0203bd;
		public static final int ic_notification = 0x7f0203be;
		public static final int ic_page_dot = 0x7f0203bf;
		public static final int ic_page_dot_selected = 0x7f0203c0;
		public static final int ic_page_indicator = 0x7f0203c1;
		public static final int ic_page_indicator_focused = 0x7f0203c2;
		public static final int ic_page_line_indicator = 0x7f0203c3;
		public static final int ic_page_line_indicator_focused = 0x7f0203c4;
		public static final int ic_white_live_focus_false = 0x7f0203c5;
		public static final int ic_white_player_pause = 0x7f0203c6;
		public static final int ic_white_player_play = 0x7f0203c7;
		public static final int ic_white_player_reload = 0x7f0203c8;
		public static final int ic_yellow_live_focus_true = 0x7f0203c9;
		public static final int ico_11 = 0x7f0203ca;
		public static final int ico_12 = 0x7f0203cb;
		public static final int ico_avatar_defaut_small = 0x7f0203cc;
		public static final int ico_back = 0x7f0203cd;
		public static final int icon_1v1 = 0x7f0203ce;
		public static final int icon_3v3 = 0x7f0203cf;
		public static final int icon_5v5 = 0x7f0203d0;
		public static final int icon_add_press = 0x7f0203d1;
		public static final int icon_agreement_off = 0x7f0203d2;
		public static final int icon_agreement_on = 0x7f0203d3;
		public static final int icon_agreewith_normal = 0x7f0203d4;
		public static final int icon_agreewith_pross = 0x7f0203d5;
		public static final int icon_all_user_thelabel1 = 0x7f0203d6;
		public static final int icon_all_userguan_thelabel = 0x7f0203d7;
		public static final int icon_arrow_left = 0x7f0203d8;
		public static final int icon_arrow_right = 0x7f0203d9;
		public static final int icon_arrow_unleft = 0x7f0203da;
		public static final int icon_arrow_unright = 0x7f0203db;
		public static final int icon_bg_fail_change = 0x7f0203dc;
		public static final int icon_bg_weihu_change = 0x7f0203dd;
		public static final int icon_big_voice_first_frame = 0x7f0203de;
		public static final int icon_busy = 0x7f0203df;
		public static final int icon_category_choose_down = 0x7f0203e0;
		public static final int icon_category_choose_up = 0x7f0203e1;
		public static final int icon_chat_audio_glass = 0x7f0203e2;
		public static final int icon_chat_empty_room = 0x7f0203e3;
		public static final int icon_chatroom_fill = 0x7f0203e4;
		public static final int icon_chatroom_no_close = 0x7f0203e5;
		public static final int icon_chatroom_roomname = 0x7f0203e6;
		public static final int icon_chatrooom_male = 0x7f0203e7;
		public static final int icon_chatrooom_woman = 0x7f0203e8;
		public static final int icon_circle_back_normal = 0x7f0203e9;
		public static final int icon_comment_asc = 0x7f0203ea;
		public static final int icon_comment_desc = 0x7f0203eb;
		public static final int icon_data_null = 0x7f0203ec;
		public static final int icon_def_order = 0x7f0203ed;
		public static final int icon_default = 0x7f0203ee;
		public static final int icon_default_area = 0x7f0203ef;
		public static final int icon_default_avatar = 0x7f0203f0;
		public static final int icon_default_bigavatar1 = 0x7f0203f1;
		public static final int icon_default_middle = 0x7f0203f2;
		public static final int icon_dialog_hide = 0x7f0203f3;
		public static final int icon_dialog_hide_active = 0x7f0203f4;
		public static final int icon_emoticon_chicken = 0x7f0203f5;
		public static final int icon_empty = 0x7f0203f6;
		public static final int icon_exit_room = 0x7f0203f7;
		public static final int icon_feed_emojis_discover_pre = 0x7f0203f8;
		public static final int icon_feed_emojis_group = 0x7f0203f9;
		public static final int icon_feeddetial_feedback = 0x7f0203fa;
		public static final int icon_feeddetial_share = 0x7f0203fb;
		public static final int icon_find_thrid_wb = 0x7f0203fc;
		public static final int icon_focuson_add = 0x7f0203fd;
		public static final int icon_free = 0x7f0203fe;
		public static final int icon_game_default = 0x7f0203ff;
		public static final int icon_game_no_cover = 0x7f020400;
		public static final int icon_game_select = 0x7f020401;
		public static final int icon_game_share = 0x7f020402;
		public static final int icon_gamearea_page_focused = 0x7f020403;
		public static final int icon_gamearea_page_indicator = 0x7f020404;
		public static final int icon_gamearea_praise_down = 0x7f020405;
		public static final int icon_gamearea_praise_up = 0x7f020406;
		public static final int icon_gamedetail_cover = 0x7f020407;
		public static final int icon_gameinfo_share = 0x7f020408;
		public static final int icon_gameinfo_share_webview = 0x7f020409;
		public static final int icon_gameinfo_share_webview_white = 0x7f02040a;
		public static final int icon_green_add_small = 0x7f02040b;
		public static final int icon_grouprecruit_public = 0x7f02040c;
		public static final int icon_grouprecruit_sendactivity = 0x7f02040d;
		public static final int icon_grouprecruit_title_right = 0x7f02040e;
		public static final int icon_icons_close_normal = 0x7f02040f;
		public static final int icon_invite_friend = 0x7f020410;
		public static final int icon_jdqs_activity = 0x7f020411;
		public static final int icon_jdqs_banner = 0x7f020412;
		public static final int icon_jdqs_jing = 0x7f020413;
		public static final int icon_jdqs_personal_duo_man = 0x7f020414;
		public static final int icon_jdqs_personal_man = 0x7f020415;
		public static final int icon_jdqs_personal_sq_man = 0x7f020416;
		public static final int icon_jdqs_top10 = 0x7f020417;
		public static final int icon_left_arrow = 0x7f020418;
		public static final int icon_left_back = 0x7f020419;
		public static final int icon_left_finsh = 0x7f02041a;
		public static final int icon_lianbai = 0x7f02041b;
		public static final int icon_liansheng = 0x7f02041c;
		public static final int icon_library_discount_more = 0x7f02041d;
		public static final int icon_library_dogplay_more = 0x7f02041e;
		public static final int icon_library_hotfeed_more = 0x7f02041f;
		public static final int icon_library_sold_more = 0x7f020420;
		public static final int icon_like_active = 0x7f020421;
		public static final int icon_like_normal = 0x7f020422;
		public static final int icon_long_img = 0x7f020423;
		public static final int icon_lose_flag = 0x7f020424;
		public static final int icon_lose_text = 0x7f020425;
		public static final int icon_master_female = 0x7f020426;
		public static final int icon_master_male = 0x7f020427;
		public static final int icon_master_upload_video_failed = 0x7f020428;
		public static final int icon_master_upload_video_success = 0x7f020429;
		public static final int icon_matching_fun = 0x7f02042a;
		public static final int icon_me_add = 0x7f02042b;
		public static final int icon_me_collection = 0x7f02042c;
		public static final int icon_me_msg = 0x7f02042d;
		public static final int icon_me_order = 0x7f02042e;
		public static final int icon_me_search = 0x7f02042f;
		public static final int icon_me_topic = 0x7f020430;
		public static final int icon_me_wallet = 0x7f020431;
		public static final int icon_mi = 0x7f020432;
		public static final int icon_moment_back = 0x7f020433;
		public static final int icon_moment_back_b = 0x7f020434;
		public static final int icon_moment_collent_normal = 0x7f020435;
		public static final int icon_moment_collent_select = 0x7f020436;
		public static final int icon_moment_like_arrow = 0x7f020437;
		public static final int icon_more_game_back = 0x7f020438;
		public static final int icon_more_game_search = 0x7f020439;
		public static final int icon_msg_group = 0x7f02043a;
		public static final int icon_mvp_bg = 0x7f02043b;
		public static final int icon_my_collection = 0x7f02043c;
		public static final int icon_my_feed = 0x7f02043d;
		public static final int icon_my_join = 0x7f02043e;
		public static final int icon_my_msg = 0x7f02043f;
		public static final int icon_network_fail = 0x7f020440;
		public static final int icon_new_load_fail = 0x7f020441;
		public static final int icon_not_game = 0x7f020442;
		public static final int icon_order_record = 0x7f020443;
		public static final int icon_pass_colse_eye = 0x7f020444;
		public static final int icon_pass_open_eye = 0x7f020445;
		public static final int icon_pay_no_select = 0x7f020446;
		public static final int icon_pay_select = 0x7f020447;
		public static final int icon_play_explain_play = 0x7f020448;
		public static final int icon_play_explain_rank = 0x7f020449;
		public static final int icon_play_guide1 = 0x7f02044a;
		public static final int icon_play_guide2 = 0x7f02044b;
		public static final int icon_play_guide3 = 0x7f02044c;
		public static final int icon_play_guide4 = 0x7f02044d;
		public static final int icon_play_number_add = 0x7f02044e;
		public static final int icon_play_number_add_noclick = 0x7f02044f;
		public static final int icon_play_number_minus = 0x7f020450;
		public static final int icon_play_number_minus_noclick = 0x7f020451;
		public static final int icon_praise_big = 0x7f020452;
		public static final int icon_praise_on_big = 0x7f020453;
		public static final int icon_profile_mune = 0x7f020454;
		public static final int icon_pulldown = 0x7f020455;
		public static final int icon_pullup = 0x7f020456;
		public static final int icon_question_right = 0x7f020457;
		public static final int icon_question_wrong = 0x7f020458;
		public static final int icon_reduce_press = 0x7f020459;
		public static final int icon_related_focuson = 0x7f02045a;
		public static final int icon_role_update = 0x7f02045b;
		public static final int icon_search_history = 0x7f02045c;
		public static final int icon_search_history_delete = 0x7f02045d;
		public static final int icon_secect_1 = 0x7f02045e;
		public static final int icon_secect_2 = 0x7f02045f;
		public static final int icon_secect_3 = 0x7f020460;
		public static final int icon_secect_4 = 0x7f020461;
		public static final int icon_secect_5 = 0x7f020462;
		public static final int icon_selfequesetiontop_right = 0x7f020463;
		public static final int icon_selfequestion_choose_right = 0x7f020464;
		public static final int icon_selfequestion_choose_wrong = 0x7f020465;
		public static final int icon_selfie_question_detail = 0x7f020466;
		public static final int icon_selfiequestion_success = 0x7f020467;
		public static final int icon_selfiequsetion_failed = 0x7f020468;
		public static final int icon_share_wzry_desc = 0x7f020469;
		public static final int icon_share_wzry_logo = 0x7f02046a;
		public static final int icon_small_voice_first_frame = 0x7f02046b;
		public static final int icon_switch_kaihei_false = 0x7f02046c;
		public static final int icon_switch_shanghao_false = 0x7f02046d;
		public static final int icon_sysmsg_group = 0x7f02046e;
		public static final int icon_tag_detail = 0x7f02046f;
		public static final int icon_tag_quit = 0x7f020470;
		public static final int icon_unactive = 0x7f020471;
		public static final int icon_unactive_webview = 0x7f020472;
		public static final int icon_unactive_webview_white = 0x7f020473;
		public static final int icon_user_arrow_white = 0x7f020474;
		public static final int icon_user_black = 0x7f020475;
		public static final int icon_user_female = 0x7f020476;
		public static final int icon_user_male = 0x7f020477;
		public static final int icon_user_more = 0x7f020478;
		public static final int icon_user_state_add = 0x7f020479;
		public static final int icon_user_thelabel1 = 0x7f02047a;
		public static final int icon_user_thelabel2 = 0x7f02047b;
		public static final int icon_userinfo_abnormal = 0x7f02047c;
		public static final int icon_userinfo_bottom_eachothergary = 0x7f02047d;
		public static final int icon_userinfo_bottom_shape = 0x7f02047e;
		public static final int icon_userinfo_bottom_shape_black = 0x7f02047f;
		public static final int icon_userinfo_chat_white = 0x7f020480;
		public static final int icon_userrinfo_bottom_chat = 0x7f020481;
		public static final int icon_voice_big_anim = 0x7f020482;
		public static final int icon_voice_play = 0x7f020483;
		public static final int icon_voice_small_anim = 0x7f020484;
		public static final int icon_voice_stop = 0x7f020485;
		public static final int icon_w_master_crown = 0x7f020486;
		public static final int icon_wallet_pro = 0x7f020487;
		public static final int icon_wangzherongyao = 0x7f020488;
		public static final int icon_warnning = 0x7f020489;
		public static final int icon_wechat_logo = 0x7f02048a;
		public static final int icon_weibo = 0x7f02048b;
		public static final int icon_win_flag = 0x7f02048c;
		public static final int icon_win_text = 0x7f02048d;
		public static final int icon_wzry_a = 0x7f02048e;
		public static final int icon_wzry_b = 0x7f02048f;
		public static final int icon_wzry_c = 0x7f020490;
		public static final int icon_wzry_d = 0x7f020491;
		public static final int icon_wzry_hero_default = 0x7f020492;
		public static final int icon_wzry_level_default = 0x7f020493;
		public static final int icon_wzry_lose_mvp = 0x7f020494;
		public static final int icon_wzry_role_default = 0x7f020495;
		public static final int icon_wzry_s = 0x7f020496;
		public static final int icon_yard_near_losition = 0x7f020497;
		public static final int icon_yard_nostate = 0x7f020498;
		public static final int icon_yard_sendmonment = 0x7f020499;
		public static final int icon_zhifubao_logo = 0x7f02049a;
		public static final int im_no_picture = 0x7f02049b;
		public static final int im_order_btn_grey_bg = 0x7f02049c;
		public static final int image_back = 0x7f02049d;
		public static final int image_comment_ase = 0x7f02049e;
		public static final int image_comment_desc = 0x7f02049f;
		public static final int image_feed_expression = 0x7f0204a0;
		public static final int image_feed_gray_more = 0x7f0204a1;
		public static final int image_feed_more = 0x7f0204a2;
		public static final int image_feed_video = 0x7f0204a3;
		public static final int image_feed_video_actived = 0x7f0204a4;
		public static final int image_no_remind = 0x7f0204a5;
		public static final int image_posted_keyboard = 0x7f0204a6;
		public static final int image_remind = 0x7f0204a7;
		public static final int image_rich_gif_icon = 0x7f0204a8;
		public static final int image_rich_link = 0x7f0204a9;
		public static final int image_thearrow_down = 0x7f0204aa;
		public static final int image_thearrow_up = 0x7f0204ab;
		public static final int image_title_share = 0x7f0204ac;
		public static final int image_title_xiangqing = 0x7f0204ad;
		public static final int image_yard_moment_de = 0x7f0204ae;
		public static final int img_default_loading = 0x7f0204af;
		public static final int img_notice = 0x7f0204b0;
		public static final int img_notice_close = 0x7f0204b1;
		public static final int item_gl_bg_pressed = 0x7f0204b2;
		public static final int item_gl_bg_select = 0x7f0204b3;
		public static final int jdqs_arrow_down = 0x7f0204b4;
		public static final int jdqs_icon_more = 0x7f0204b5;
		public static final int jdqs_icon_more_other = 0x7f0204b6;
		public static final int jiazai = 0x7f0204b7;
		public static final int locate_icon = 0x7f0204b8;
		public static final int location_sign_icon = 0x7f0204b9;
		public static final int login_btn_disabled_bg = 0x7f0204ba;
		public static final int login_btn_enabled_bg = 0x7f0204bb;
		public static final int login_pasd_eyes = 0x7f0204bc;
		public static final int login_pasd_eyes_closed = 0x7f0204bd;
		public static final int logo = 0x7f0204be;
		public static final int logo_save_pic = 0x7f0204bf;
		public static final int lol = 0x7f0204c0;
		public static final int main_blue = 0x7f0204c1;
		public static final int main_menu_layer_icon = 0x7f0204c2;
		public static final int man = 0x7f0204c3;
		public static final int mark = 0x7f0204c4;
		public static final int me_blacklist_joinin_icon = 0x7f0204c5;
		public static final int me_blacklist_joinout_icon = 0x7f0204c6;
		public static final int me_join_share_icon = 0x7f0204c7;
		public static final int me_join_video_icon = 0x7f0204c8;
		public static final int modify_status_data_bg = 0x7f0204c9;
		public static final int moment_praise_done = 0x7f0204ca;
		public static final int moment_praise_normal = 0x7f0204cb;
		public static final int moment_praise_press = 0x7f0204cc;
		public static final int my_msg_no_data = 0x7f0204cd;
		public static final int my_wallet_help = 0x7f0204ce;
		public static final int news_default_big = 0x7f0204cf;
		public static final int news_default_mid = 0x7f0204d0;
		public static final int no_adopt = 0x7f0204d1;
		public static final int nor_btn_bg = 0x7f0204d2;
		public static final int not_collect_icon = 0x7f0204d3;
		public static final int ok_icon = 0x7f0204d4;
		public static final int order_item_close = 0x7f0204d5;
		public static final int order_item_wait = 0x7f0204d6;
		public static final int order_status_close = 0x7f0204d7;
		public static final int order_status_complaint = 0x7f0204d8;
		public static final int order_status_complete = 0x7f0204d9;
		public static final int order_status_in_service = 0x7f0204da;
		public static final int order_status_wait = 0x7f0204db;
		public static final int pic_default = 0x7f0204dc;
		public static final int play_arrow_down = 0x7f0204dd;
		public static final int play_arrow_upper = 0x7f0204de;
		public static final int play_green_arrow_down = 0x7f0204df;
		public static final int play_green_arrow_upper = 0x7f0204e0;
		public static final int play_mark = 0x7f0204e1;
		public static final int play_recording = 0x7f0204e2;
		public static final int popup_not_ok = 0x7f0204e3;
		public static final int popup_ok = 0x7f0204e4;
		public static final int praise_normal = 0x7f0204e5;
		public static final int praise_press = 0x7f0204e6;
		public static final int pro_focuson_loading = 0x7f0204e7;
		public static final int pro_game_follow_small = 0x7f0204e8;
		public static final int profile_my_invite_failed = 0x7f0204e9;
		public static final int profile_my_invite_succeed = 0x7f0204ea;
		public static final int progress_daisy_ani = 0x7f0204eb;
		public static final int purple_voice_loading = 0x7f0204ec;
		public static final int question_item_right = 0x7f0204ed;
		public static final int question_item_wrong = 0x7f0204ee;
		public static final int repair_data = 0x7f0204ef;
		public static final int room_chat_admin = 0x7f0204f0;
		public static final int room_chat_supper_admin = 0x7f0204f1;
		public static final int saying_dislike_error = 0x7f0204f2;
		public static final int sbn_login_bg = 0x7f0204f3;
		public static final int sbn_login_bg_gray = 0x7f0204f4;
		public static final int sel_btng_user_info_checked = 0x7f0204f5;
		public static final int sel_btng_user_info_unchecked = 0x7f0204f6;
		public static final int selected_radius = 0x7f0204f7;
		public static final int selector_grey_btn = 0x7f0204f8;
		public static final int selector_xiaomi = 0x7f0204f9;
		public static final int setting_data_bg = 0x7f0204fa;
		public static final int setting_update_data_bg = 0x7f0204fb;
		public static final int shape_default_bg_normal = 0x7f0204fc;
		public static final int shape_dot_order_no = 0x7f0204fd;
		public static final int shape_dot_order_yes = 0x7f0204fe;
		public static final int shape_group_member_admin_tag = 0x7f0204ff;
		public static final int shape_group_member_manager_tag = 0x7f020500;
		public static final int shape_oval_default_bg = 0x7f020501;
		public static final int shape_page_indicator_bg_2 = 0x7f020502;
		public static final int shape_push_title_dispatch_bg = 0x7f020503;
		public static final int shape_push_title_entertainment_bg = 0x7f020504;
		public static final int shape_push_title_strength_bg = 0x7f020505;
		public static final int shape_rectangle_bg_gray = 0x7f020506;
		public static final int share_white = 0x7f020507;
		public static final int shared_default = 0x7f020508;
		public static final int sort_order_12 = 0x7f020509;
		public static final int sort_reverse_12 = 0x7f02050a;
		public static final int ssdk_oks_classic_qq = 0x7f02050b;
		public static final int ssdk_oks_classic_qzone = 0x7f02050c;
		public static final int ssdk_oks_classic_sinaweibo = 0x7f02050d;
		public static final int ssdk_oks_classic_wechat = 0x7f02050e;
		public static final int ssdk_oks_classic_wechatmoments = 0x7f02050f;
		public static final int swipe_delete_item_img = 0x7f020510;
		public static final int switch_status_close = 0x7f020511;
		public static final int switch_status_open = 0x7f020512;
		public static final int tag_bg = 0x7f020513;
		public static final int tag_bg_2 = 0x7f020514;
		public static final int tag_bg_3 = 0x7f020515;
		public static final int tag_bg_4 = 0x7f020516;
		public static final int tag_blue_selected = 0x7f020517;
		public static final int tag_bookmark = 0x7f020518;
		public static final int tag_bookmarked = 0x7f020519;
		public static final int tag_default = 0x7f02051a;
		public static final int tag_default_bg = 0x7f02051b;
		public static final int tag_join_disabled = 0x7f02051c;
		public static final int tag_join_enabled = 0x7f02051d;
		public static final int tag_red_selected = 0x7f02051e;
		public static final int tag_unselected = 0x7f02051f;
		public static final int tag_yellow_selected = 0x7f020520;
		public static final int title_bar_diff = 0x7f020521;
		public static final int title_bar_plus = 0x7f020522;
		public static final int title_share = 0x7f020523;
		public static final int top_ten_highlight_shape = 0x7f020524;
		public static final int trans = 0x7f020525;
		public static final int transparent_background = 0x7f020526;
		public static final int type_select_keyboard = 0x7f020527;
		public static final int type_select_voice = 0x7f020528;
		public static final int unselected_radius = 0x7f020529;
		public static final int upload_add_icon = 0x7f02052a;
		public static final int upload_icon = 0x7f02052b;
		public static final int user_mark_bg = 0x7f02052c;
		public static final int video_full_screen = 0x7f02052d;
		public static final int video_loading = 0x7f02052e;
		public static final int video_player_small_pause = 0x7f02052f;
		public static final int video_small_playing = 0x7f020530;
		public static final int video_small_screen = 0x7f020531;
		public static final int view_sample = 0x7f020532;
		public static final int voice_call_setting_normal = 0x7f020533;
		public static final int voice_call_setting_select = 0x7f020534;
		public static final int voice_from_icon = 0x7f020535;
		public static final int voice_to_icon = 0x7f020536;
		public static final int wallpaper_2 = 0x7f020537;
		public static final int white_more_icon = 0x7f020538;
		public static final int woman = 0x7f020539;
		public static final int wow = 0x7f02053a;
		public static final int yard_detail_unwatch_normal = 0x7f02053b;
		public static final int yard_detail_watch_normal = 0x7f02053c;
		public static final int yueyou_default_empty_bg = 0x7f02053d;
		public static final int yueyou_icon_ppt_gray = 0x7f02053e;
		public static final int yueyou_icon_ppt_red = 0x7f02053f;
		public static final int yueyou_profile_girl_defult = 0x7f020540;
		public static final int lyl_shake = 0x7f020541;
		public static final int icon_group_theme_default = 0x7f020542;
		public static final int icon_mp_no_selected = 0x7f020543;
		public static final int icon_mp_selected = 0x7f020544;
	}

	public static final class anim {
		public static final int due_text = 2130968576;
		public static final int progress_bar_ani = 2130968577;
		public static final int push_left_in = 2130968578;
		public static final int push_left_out = 2130968579;
		public static final int push_right_in = 2130968580;
		public static final int push_right_out = 2130968581;
		public static final int push_top_in = 2130968582;
		public static final int push_top_out = 2130968583;
		public static final int reverse_anim = 2130968584;
		public static final int rotate_refresh = 2130968585;
		public static final int rotating = 2130968586;
		public static final int slide_in_from_left = 2130968587;
		public static final int slide_in_from_right = 2130968588;
		public static final int slide_out_to_left = 2130968589;
		public static final int slide_out_to_right = 2130968590;
		public static final int voice_from_icon = 2130968591;
		public static final int voice_to_icon = 2130968592;
		public static final int zoom_enter = 2130968593;
		public static final int zoom_exit = 2130968594;
		public static final int abc_fade_in = 0x7f040013;
		public static final int abc_fade_out = 0x7f040014;
		public static final int anim_keyboard_in = 0x7f040015;
		public static final int anim_marquee_in = 0x7f040016;
		public static final int anim_marquee_out = 0x7f040017;
		public static final int anim_moment_avatar_in = 0x7f040018;
		public static final int anim_moment_avatar_out = 0x7f040019;
		public static final int anim_the_heartbeat = 0x7f04001a;
		public static final int anim_the_heartbeatsmall = 0x7f04001b;
		public static final int modal_in = 0x7f04001c;
		public static final int player_double_click_animation = 0x7f04001d;
		public static final int push_bottom_in = 0x7f04001e;
		public static final int push_bottom_out = 0x7f04001f;
		public static final int push_no_anim = 0x7f040020;
		public static final int rotate_center_avatar = 0x7f040021;
		public static final int rotate_loading = 0x7f040022;
		public static final int aa_out = 0x7f040023;
	}

	public static final class attr {
		public static final int emojiconSize = 2130771968;
		public static final int emojiconTextStart = 2130771969;
		public static final int emojiconTextLength = 2130771970;
		public static final int border_width = 2130771971;
		public static final int border_color = 2130771972;
		public static final int corner_left_top_icon = 2130771973;
		public static final int corner_left_bottom_icon = 2130771974;
		public static final int corner_right_top_icon = 2130771975;
		public static final int corner_right_bottom_icon = 2130771976;
		public static final int roundWidth = 2130771977;
		public static final int roundHeight = 2130771978;
		public static final int unselectedAlpha = 2130771979;
		public static final int unselectedSaturation = 2130771980;
		public static final int unselectedScale = 2130771981;
		public static final int maxRotation = 2130771982;
		public static final int scaleDownGravity = 2130771983;
		public static final int actionDistance = 2130771984;
		public static final int RingWidth = 2130771985;
		public static final int RingBackgroud = 2130771986;
		public static final int RingForegroud = 2130771987;
		public static final int drawColor = 2130771988;
		public static final int halfCircleDir = 2130771989;
		public static final int drawColorLeft = 2130771990;
		public static final int drawColorRight = 2130771991;
		public static final int centerShowString = 2130771992;
		public static final int gif = 2130771993;
		public static final int paused = 2130771994;
		public static final int gifMoviewViewStyle = 2130771995;
		public static final int reachBarColor = 2130771996;
		public static final int reachTextColor = 2130771997;
		public static final int unReachBarColor = 2130771998;
		public static final int unReachTextColor = 2130771999;
		public static final int progress = 2130772000;
		public static final int progressbtn_radius = 2130772001;
		public static final int progressbtn_backgroud_color = 2130772002;
		public static final int progressbtn_backgroud_second_color = 2130772003;
		public static final int progressbtn_text_color = 2130772004;
		public static final int progressbtn_text_covercolor = 2130772005;
		public static final int numbercircleprogress = 2130772006;
		public static final int max = 2130772007;
		public static final int progress_unreached_color = 2130772008;
		public static final int progress_reached_color = 2130772009;
		public static final int progress_text_size = 2130772010;
		public static final int progress_text_color = 2130772011;
		public static final int progress_circle_radius = 2130772012;
		public static final int progress_text_visibility = 2130772013;
		public static final int progress_fill_mode = 2130772014;
		public static final int numberProgressBarStyle = 2130772015;
		public static final int collapsed_height = 2130772016;
		public static final int drag_scroll_start = 2130772017;
		public static final int max_drag_scroll_speed = 2130772018;
		public static final int float_background_color = 2130772019;
		public static final int remove_mode = 2130772020;
		public static final int track_drag_sort = 2130772021;
		public static final int float_alpha = 2130772022;
		public static final int slide_shuffle_speed = 2130772023;
		public static final int remove_animation_duration = 2130772024;
		public static final int drop_animation_duration = 2130772025;
		public static final int drag_enabled = 2130772026;
		public static final int sort_enabled = 2130772027;
		public static final int remove_enabled = 2130772028;
		public static final int drag_start_mode = 2130772029;
		public static final int drag_handle_id = 2130772030;
		public static final int fling_handle_id = 2130772031;
		public static final int click_remove_id = 2130772032;
		public static final int use_default_controller = 2130772033;
		public static final int absListViewStyle = 2130772034;
		public static final int listViewStyle = 2130772035;
		public static final int plaColumnNumber = 2130772036;
		public static final int plaLandscapeColumnNumber = 2130772037;
		public static final int plaColumnPaddingLeft = 2130772038;
		public static final int plaColumnPaddingRight = 2130772039;
		public static final int id = 2130772040;
		public static final int tag = 2130772041;
		public static final int scrollX = 2130772042;
		public static final int scrollY = 2130772043;
		public static final int padding = 2130772044;
		public static final int paddingLeft = 2130772045;
		public static final int paddingTop = 2130772046;
		public static final int paddingRight = 2130772047;
		public static final int paddingBottom = 2130772048;
		public static final int paddingStart = 2130772049;
		public static final int paddingEnd = 2130772050;
		public static final int focusable = 2130772051;
		public static final int focusableInTouchMode = 2130772052;
		public static final int visibility = 2130772053;
		public static final int fitsSystemWindows = 2130772054;
		public static final int scrollbars = 2130772055;
		public static final int scrollbarStyle = 2130772056;
		public static final int isScrollContainer = 2130772057;
		public static final int fadeScrollbars = 2130772058;
		public static final int scrollbarFadeDuration = 2130772059;
		public static final int scrollbarDefaultDelayBeforeFade = 2130772060;
		public static final int scrollbarSize = 2130772061;
		public static final int scrollbarThumbHorizontal = 2130772062;
		public static final int scrollbarThumbVertical = 2130772063;
		public static final int scrollbarTrackHorizontal = 2130772064;
		public static final int scrollbarTrackVertical = 2130772065;
		public static final int scrollbarAlwaysDrawHorizontalTrack = 2130772066;
		public static final int scrollbarAlwaysDrawVerticalTrack = 2130772067;
		public static final int fadingEdge = 2130772068;
		public static final int requiresFadingEdge = 2130772069;
		public static final int fadingEdgeLength = 2130772070;
		public static final int nextFocusLeft = 2130772071;
		public static final int nextFocusRight = 2130772072;
		public static final int nextFocusUp = 2130772073;
		public static final int nextFocusDown = 2130772074;
		public static final int nextFocusForward = 2130772075;
		public static final int clickable = 2130772076;
		public static final int longClickable = 2130772077;
		public static final int saveEnabled = 2130772078;
		public static final int filterTouchesWhenObscured = 2130772079;
		public static final int drawingCacheQuality = 2130772080;
		public static final int keepScreenOn = 2130772081;
		public static final int duplicateParentState = 2130772082;
		public static final int minHeight = 2130772083;
		public static final int minWidth = 2130772084;
		public static final int soundEffectsEnabled = 2130772085;
		public static final int hapticFeedbackEnabled = 2130772086;
		public static final int contentDescription = 2130772087;
		public static final int onClick = 2130772088;
		public static final int overScrollMode = 2130772089;
		public static final int alpha = 2130772090;
		public static final int translationX = 2130772091;
		public static final int translationY = 2130772092;
		public static final int transformPivotX = 2130772093;
		public static final int transformPivotY = 2130772094;
		public static final int rotation = 2130772095;
		public static final int rotationX = 2130772096;
		public static final int rotationY = 2130772097;
		public static final int scaleX = 2130772098;
		public static final int scaleY = 2130772099;
		public static final int verticalScrollbarPosition = 2130772100;
		public static final int layerType = 2130772101;
		public static final int layoutDirection = 2130772102;
		public static final int textDirection = 2130772103;
		public static final int textAlignment = 2130772104;
		public static final int importantForAccessibility = 2130772105;
		public static final int accessibilityFocusable = 2130772106;
		public static final int animateLayoutChanges = 2130772107;
		public static final int clipChildren = 2130772108;
		public static final int clipToPadding = 2130772109;
		public static final int layoutAnimation = 2130772110;
		public static final int animationCache = 2130772111;
		public static final int persistentDrawingCache = 2130772112;
		public static final int alwaysDrawnWithCache = 2130772113;
		public static final int addStatesFromChildren = 2130772114;
		public static final int descendantFocusability = 2130772115;
		public static final int splitMotionEvents = 2130772116;
		public static final int listSelector = 2130772117;
		public static final int drawSelectorOnTop = 2130772118;
		public static final int stackFromBottom = 2130772119;
		public static final int scrollingCache = 2130772120;
		public static final int textFilterEnabled = 2130772121;
		public static final int transcriptMode = 2130772122;
		public static final int cacheColorHint = 2130772123;
		public static final int fastScrollEnabled = 2130772124;
		public static final int smoothScrollbar = 2130772125;
		public static final int choiceMode = 2130772126;
		public static final int fastScrollAlwaysVisible = 2130772127;
		public static final int dividerHeight = 2130772128;
		public static final int headerDividersEnabled = 2130772129;
		public static final int footerDividersEnabled = 2130772130;
		public static final int overScrollHeader = 2130772131;
		public static final int overScrollFooter = 2130772132;
	}

	public static final class color {
		public static final int lyg_color_black_1 = 2131099648;
		public static final int lyg_color_black_2 = 2131099649;
		public static final int lyg_color_black_7 = 2131099650;
		public static final int lyg_black_searchbar_background = 2131099651;
		public static final int lyg_color_green_3 = 2131099652;
		public static final int lyg_color_green_4 = 2131099653;
		public static final int lyg_color_green_with_transparent_4 = 2131099654;
		public static final int lyg_green_searchbar_background = 2131099655;
		public static final int lyg_color_gray_5 = 2131099656;
		public static final int lyg_color_gray_6 = 2131099657;
		public static final int lyg_color_gray_6_new = 2131099658;
		public static final int lyg_color_red_8 = 2131099659;
		public static final int lyg_color_red_10 = 2131099660;
		public static final int lyg_color_gray_9 = 2131099661;
		public static final int lyg_color_gray_11 = 2131099662;
		public static final int lyg_color_gray_11_trans = 2131099663;
		public static final int lyg_color_blue = 2131099664;
		public static final int lyg_color_blue_trans = 2131099665;
		public static final int lyg_color_green_12 = 2131099666;
		public static final int lyg_color_green_12_trans50 = 2131099667;
		public static final int lyg_color_green_12_trans90 = 2131099668;
		public static final int lyg_color_blue_13 = 2131099669;
		public static final int lyg_color_blue_13_trans50 = 2131099670;
		public static final int lyg_color_blue_13_trans90 = 2131099671;
		public static final int lyg_color_red_14 = 2131099672;
		public static final int lyg_color_green_15 = 2131099673;
		public static final int lyg_color_gray_16 = 2131099674;
		public static final int lyg_color_green_17 = 2131099675;
		public static final int lyg_white = 2131099676;
		public static final int lyg_black = 2131099677;
		public static final int lyg_font_color_1 = 2131099678;
		public static final int lyg_font_color_with_transparent_1 = 2131099679;
		public static final int lyg_font_color_2 = 2131099680;
		public static final int lyg_font_color_2_trans = 2131099681;
		public static final int lyg_font_color_3 = 2131099682;
		public static final int lyg_font_color_4 = 2131099683;
		public static final int lyg_font_color_5 = 2131099684;
		public static final int lyg_font_color_6 = 2131099685;
		public static final int lyg_font_color_7 = 2131099686;
		public static final int lyg_font_color_8 = 2131099687;
		public static final int lyg_font_color_9 = 2131099688;
		public static final int lyg_font_color_10 = 2131099689;
		public static final int lyg_font_color_11 = 2131099690;
		public static final int lyg_font_color_12 = 2131099691;
		public static final int lyg_font_dark_gray = 2131099692;
		public static final int lyg_font_guild_green = 2131099693;
		public static final int lyg_gray_line = 2131099694;
		public static final int lyg_gray_line_new = 2131099695;
		public static final int lyg_common_bg = 2131099696;
		public static final int lyg_common_view_bg = 2131099697;
		public static final int lyg_main_common_bg = 2131099698;
		public static final int tags_color1 = 2131099699;
		public static final int tags_color2 = 2131099700;
		public static final int tags_color3 = 2131099701;
		public static final int tags_color4 = 2131099702;
		public static final int game_hero_wow_bg = 2131099703;
		public static final int game_hero_dota2_bg = 2131099704;
		public static final int game_hero_lol_bg = 2131099705;
		public static final int guide_common_bg = 2131099706;
		public static final int lyl_words_bg = 2131099707;
		public static final int button_text_unavaiable = 2131099708;
		public static final int main_tab_select = 2131099709;
		public static final int main_tab_normal = 2131099710;
		public static final int item_tab_select = 2131099711;
		public static final int tag_match_topic_on = 2131099712;
		public static final int moment_topic_content_shadow_bg = 2131099713;
		public static final int moment_topic_title_shadow_bg = 2131099714;
		public static final int background_tab_pressed = 2131099715;
		public static final int pop_bg = 2131099716;
		public static final int bqmm_transparent = 2131099717;
		public static final int tb_munion_item_force = 2131099718;
		public static final int YG_B8 = 0x7f060047;
		public static final int action_block = 0x7f060048;
		public static final int actionsheet_red = 0x7f060049;
		public static final int alliance_color = 0x7f06004a;
		public static final int bg_green = 0x7f06004b;
		public static final int black = 0x7f06004c;
		public static final int brand_primary_opaque1 = 0x7f06004d;
		public static final int brick_red = 0x7f06004e;
		public static final int btn_green = 0x7f06004f;
		public static final int c_58626e = 0x7f060050;
		public static final int c_efff00 = 0x7f060051;
		public static final int chat_notify_text = 0x7f060052;
		public static final int colorAccent = 0x7f060053;
		public static final int colorJdqsTextColor = 0x7f060054;
		public static final int colorNavigation = 0x7f060055;
		public static final int colorPrimary = 0x7f060056;
		public static final int colorSubTitleL2 = 0x7f060057;
		public static final int colorYellowbg = 0x7f060058;
		public static final int color_0C6D5C = 0x7f060059;
		public static final int color_181A21 = 0x7f06005a;
		public static final int color_19C8A9 = 0x7f06005b;
		public static final int color_19c8a9 = 0x7f06005c;
		public static final int color_1A333333 = 0x7f06005d;
		public static final int color_32CEB3 = 0x7f06005e;
		public static final int color_33 = 0x7f06005f;
		public static final int color_44 = 0x7f060060;
		public static final int color_56a8f8 = 0x7f060061;
		public static final int color_6195ff = 0x7f060062;
		public static final int color_666666 = 0x7f060063;
		public static final int color_7ddbc7 = 0x7f060064;
		public static final int color_7f = 0x7f060065;
		public static final int color_999999 = 0x7f060066;
		public static final int color_A6FFFFFF = 0x7f060067;
		public static final int color_AAA = 0x7f060068;
		public static final int color_B8BDC6 = 0x7f060069;
		public static final int color_F993A9 = 0x7f06006a;
		public static final int color_FF999999 = 0x7f06006b;
		public static final int color_bind_game_unselect = 0x7f06006c;
		public static final int color_f2 = 0x7f06006d;
		public static final int color_f6cc9c = 0x7f06006e;
		public static final int color_ff19c8a9 = 0x7f06006f;
		public static final int color_red = 0x7f060070;
		public static final int comment_hot_more = 0x7f060071;
		public static final int comment_name_f_color = 0x7f060072;
		public static final int comment_name_m_color = 0x7f060073;
		public static final int comment_repaly_text = 0x7f060074;
		public static final int comment_reply_prefix = 0x7f060075;
		public static final int common_text_pressed = 0x7f060076;
		public static final int corner_border_color = 0x7f060077;
		public static final int coverflow_text_gray_disable = 0x7f060078;
		public static final int coverflow_text_gray_normal = 0x7f060079;
		public static final int dark_B8BDC6 = 0x7f06007a;
		public static final int dialog_action_item_color = 0x7f06007b;
		public static final int fontColor9 = 0x7f06007c;
		public static final int game_bg_color = 0x7f06007d;
		public static final int game_select_name_hint_txtcolor = 0x7f06007e;
		public static final int gray = 0x7f06007f;
		public static final int gray_3 = 0x7f060080;
		public static final int gray_dark = 0x7f060081;
		public static final int green = 0x7f060082;
		public static final int green_1FD3B9 = 0x7f060083;
		public static final int green_26a886 = 0x7f060084;
		public static final int grey = 0x7f060085;
		public static final int grey_444444 = 0x7f060086;
		public static final int hong = 0x7f060087;
		public static final int horde_color = 0x7f060088;
		public static final int image_overlay_false = 0x7f060089;
		public static final int image_overlay_false_40 = 0x7f06008a;
		public static final int image_overlay_true = 0x7f06008b;
		public static final int lancheng = 0x7f06008c;
		public static final int lv = 0x7f06008d;
		public static final int lyg_bg_color_1 = 0x7f06008e;
		public static final int lyg_bg_color_10 = 0x7f06008f;
		public static final int lyg_bg_color_2 = 0x7f060090;
		public static final int lyg_bg_color_7 = 0x7f060091;
		public static final int lyg_bg_color_8 = 0x7f060092;
		public static final int lyg_font_color_13 = 0x7f060093;
		public static final int lyg_font_color_15 = 0x7f060094;
		public static final int lyg_font_color_20 = 0x7f060095;
		public static final int lyg_font_color_22 = 0x7f060096;
		public static final int lyg_font_color_24 = 0x7f060097;
		public static final int lyg_font_color_25 = 0x7f060098;
		public static final int lyg_font_color_28 = 0x7f060099;
		public static final int lyg_font_color_30 = 0x7f06009a;
		public static final int lyg_font_color_31 = 0x7f06009b;
		public static final int lyg_font_color_38 = 0x7f06009c;
		public static final int lyg_font_color_39 = 0x7f06009d;
		public static final int lyg_font_color_41 = 0x7f06009e;
		public static final int lyg_transparent = 0x7f06009f;
		public static final int lyg_white_half = 0x7f0600a0;
		public static final int main_green = 0x7f0600a1;
		public static final int mask_title_color = 0x7f0600a2;
		public static final int play_okami_btn = 0x7f0600a3;
		public static final int player_label_un_choose_text_color = 0x7f0600a4;
		public static final int recharge_bg = 0x7f0600a5;
		public static final int red = 0x7f0600a6;
		public static final int room_chat_sup_admin_color = 0x7f0600a7;
		public static final int sense_5 = 0x7f0600a8;
		public static final int sense_7 = 0x7f0600a9;
		public static final int shimmer_background_color = 0x7f0600aa;
		public static final int tag_detail_member_text_color = 0x7f0600ab;
		public static final int tag_detail_online_text_color = 0x7f0600ac;
		public static final int tag_text_blank = 0x7f0600ad;
		public static final int tag_text_blue = 0x7f0600ae;
		public static final int tag_text_red = 0x7f0600af;
		public static final int tag_text_selected = 0x7f0600b0;
		public static final int tag_text_unselected = 0x7f0600b1;
		public static final int tag_text_yellow = 0x7f0600b2;
		public static final int tag_top_bg_color = 0x7f0600b3;
		public static final int text_group_gray = 0x7f0600b4;
		public static final int text_red_color = 0x7f0600b5;
		public static final int theme_color = 0x7f0600b6;
		public static final int time_bg_normal = 0x7f0600b7;
		public static final int transparent = 0x7f0600b8;
		public static final int transparent_background = 0x7f0600b9;
		public static final int tw = 0x7f0600ba;
		public static final int verificationCode = 0x7f0600bb;
		public static final int white = 0x7f0600bc;
		public static final int yard_all_yard_bg = 0x7f0600bd;
		public static final int yard_status_bg = 0x7f0600be;
		public static final int preview_black = 0x7f0600bf;
	}

	public static final class dimen {
		public static final int lyg_font_size_34 = 2131165184;
		public static final int lyg_font_size_32 = 2131165185;
		public static final int lyg_font_size_30 = 2131165186;
		public static final int lyg_font_size_28 = 2131165187;
		public static final int lyg_font_size_24 = 2131165188;
		public static final int lyg_font_size_22 = 2131165189;
		public static final int lyg_font_size_16 = 2131165190;
		public static final int lyg_font_size_15 = 2131165191;
		public static final int lyg_font_size_14 = 2131165192;
		public static final int lyg_font_size_26 = 2131165193;
		public static final int lyg_font_size_20 = 2131165194;
		public static final int lyg_font_size_18 = 2131165195;
		public static final int lyg_font_size_9sp = 2131165196;
		public static final int lyg_font_size_10sp = 2131165197;
		public static final int lyg_font_size_11sp = 2131165198;
		public static final int lyg_font_size_12sp = 2131165199;
		public static final int lyg_font_size_13sp = 2131165200;
		public static final int lyg_font_size_14sp = 2131165201;
		public static final int lyg_font_size_15sp = 2131165202;
		public static final int lyg_font_size_16sp = 2131165203;
		public static final int lyg_font_size_17sp = 2131165204;
		public static final int lyg_font_size_18sp = 2131165205;
		public static final int lyg_font_size_19sp = 2131165206;
		public static final int lyg_font_size_20sp = 2131165207;
		public static final int lyg_font_size_21sp = 2131165208;
		public static final int lyg_font_size_title = 2131165209;
		public static final int lyg_font_size_names = 2131165210;
		public static final int lyg_font_size_describes = 2131165211;
		public static final int lyg_font_size_micro = 2131165212;
		public static final int lyg_divider_line = 2131165213;
		public static final int lyg_divider_line_bottom = 2131165214;
		public static final int lyg_common_padding_4 = 2131165215;
		public static final int lyg_common_padding_5 = 2131165216;
		public static final int lyg_common_padding_8 = 2131165217;
		public static final int lyg_common_padding_9 = 2131165218;
		public static final int lyg_common_padding_10 = 2131165219;
		public static final int lyg_common_padding_15 = 2131165220;
		public static final int lyg_common_padding_20 = 2131165221;
		public static final int lyg_common_padding_30 = 2131165222;
		public static final int lyg_common_padding_40 = 2131165223;
		public static final int lyg_common_padding_7 = 2131165224;
		public static final int lyg_avatar_size36 = 2131165225;
		public static final int lyg_avatar_size35 = 2131165226;
		public static final int lyg_avatar_size26 = 2131165227;
		public static final int lyg_avatar_size29 = 2131165228;
		public static final int lyg_avatar_size48 = 2131165229;
		public static final int lyg_avatar_size50 = 2131165230;
		public static final int lyg_avatar_size72 = 2131165231;
		public static final int lyg_avatar_size77 = 2131165232;
		public static final int lyg_avatar_size85 = 2131165233;
		public static final int lyg_avatar_size83 = 2131165234;
		public static final int lyg_image_size22 = 2131165235;
		public static final int lyg_image_size75 = 2131165236;
		public static final int lyg_image_size59 = 2131165237;
		public static final int lyg_title_height = 2131165238;
		public static final int lyg_item_height_1line_45 = 2131165239;
		public static final int lyg_item_height_1line_50 = 2131165240;
		public static final int lyg_item_height_2line_56 = 2131165241;
		public static final int lyg_item_height_3line_60 = 2131165242;
		public static final int lyg_button_height_44 = 2131165243;
		public static final int lyg_button_height_30 = 2131165244;
		public static final int lyg_padding_2 = 2131165245;
		public static final int lyg_padding_3 = 2131165246;
		public static final int lyg_padding_7 = 2131165247;
		public static final int lyg_padding_5 = 2131165248;
		public static final int lyg_padding_6 = 2131165249;
		public static final int lyg_padding_8 = 2131165250;
		public static final int lyg_padding_10 = 2131165251;
		public static final int lyg_padding_11 = 2131165252;
		public static final int lyg_padding_12 = 2131165253;
		public static final int lyg_padding_13 = 2131165254;
		public static final int lyg_padding_14 = 2131165255;
		public static final int lyg_padding_15 = 2131165256;
		public static final int lyg_padding_18 = 2131165257;
		public static final int lyg_padding_20 = 2131165258;
		public static final int lyg_padding_25 = 2131165259;
		public static final int lyg_padding_26 = 2131165260;
		public static final int lyg_padding_28 = 2131165261;
		public static final int lyg_padding_30 = 2131165262;
		public static final int lyg_padding_35 = 2131165263;
		public static final int lyg_padding_36 = 2131165264;
		public static final int lyg_padding_40 = 2131165265;
		public static final int lyg_padding_45 = 2131165266;
		public static final int lyg_padding_50 = 2131165267;
		public static final int lyg_padding_60 = 2131165268;
		public static final int lyg_padding_70 = 2131165269;
		public static final int lyg_padding_80 = 2131165270;
		public static final int lyg_padding_56 = 2131165271;
		public static final int lyg_padding_55 = 2131165272;
		public static final int lyl_tag_item_height = 2131165273;
		public static final int feed_create_image_width = 2131165274;
		public static final int feed_create_image_height = 2131165275;
		public static final int default_layout_padding_8 = 0x7f07005c;
		public static final int dp_10 = 0x7f07005d;
		public static final int dp_110 = 0x7f07005e;
		public static final int dp_15 = 0x7f07005f;
		public static final int dp_18 = 0x7f070060;
		public static final int dp_2 = 0x7f070061;
		public static final int dp_25 = 0x7f070062;
		public static final int dp_3 = 0x7f070063;
		public static final int dp_30 = 0x7f070064;
		public static final int dp_6 = 0x7f070065;
		public static final int dp_90 = 0x7f070066;
		public static final int lyg_avatar_size20 = 0x7f070067;
		public static final int lyg_avatar_size74 = 0x7f070068;
		public static final int lyg_item_height_1line_46 = 0x7f070069;
		public static final int lyg_item_height_7line_74 = 0x7f07006a;
		public static final int lyg_padding_1 = 0x7f07006b;
		public static final int lyg_padding_100 = 0x7f07006c;
		public static final int lyg_padding_112 = 0x7f07006d;
		public static final int lyg_padding_138 = 0x7f07006e;
		public static final int lyg_padding_140 = 0x7f07006f;
		public static final int lyg_padding_150 = 0x7f070070;
		public static final int lyg_padding_16 = 0x7f070071;
		public static final int lyg_padding_17 = 0x7f070072;
		public static final int lyg_padding_170 = 0x7f070073;
		public static final int lyg_padding_19 = 0x7f070074;
		public static final int lyg_padding_190 = 0x7f070075;
		public static final int lyg_padding_200 = 0x7f070076;
		public static final int lyg_padding_224 = 0x7f070077;
		public static final int lyg_padding_24 = 0x7f070078;
		public static final int lyg_padding_240 = 0x7f070079;
		public static final int lyg_padding_27 = 0x7f07007a;
		public static final int lyg_padding_380 = 0x7f07007b;
		public static final int lyg_padding_39 = 0x7f07007c;
		public static final int lyg_padding_4 = 0x7f07007d;
		public static final int lyg_padding_42 = 0x7f07007e;
		public static final int lyg_padding_58 = 0x7f07007f;
		public static final int lyg_padding_62 = 0x7f070080;
		public static final int lyg_padding_75 = 0x7f070081;
		public static final int lyg_padding_82 = 0x7f070082;
		public static final int lyg_padding_88 = 0x7f070083;
		public static final int lyg_padding_89 = 0x7f070084;
		public static final int lyg_padding_9 = 0x7f070085;
		public static final int lyg_title_height_white = 0x7f070086;
	}

	public static final class array {
		public static final int anhui_province_item = 0x7f0b0000;
		public static final int aomen_province_item = 0x7f0b0001;
		public static final int beijin_province_item = 0x7f0b0002;
		public static final int chongqing_province_item = 0x7f0b0003;
		public static final int fujian_province_item = 0x7f0b0004;
		public static final int game_library_label = 0x7f0b0005;
		public static final int gansu_province_item = 0x7f0b0006;
		public static final int gender = 0x7f0b0007;
		public static final int guangdong_province_item = 0x7f0b0008;
		public static final int guangxi_province_item = 0x7f0b0009;
		public static final int guizhou_province_item = 0x7f0b000a;
		public static final int hainan_province_item = 0x7f0b000b;
		public static final int haiwai_item = 0x7f0b000c;
		public static final int hebei_province_item = 0x7f0b000d;
		public static final int heilongjiang_province_item = 0x7f0b000e;
		public static final int henan_province_item = 0x7f0b000f;
		public static final int hubei_province_item = 0x7f0b0010;
		public static final int hunan_province_item = 0x7f0b0011;
		public static final int jiangsu_province_item = 0x7f0b0012;
		public static final int jiangxi_province_item = 0x7f0b0013;
		public static final int jilin_province_item = 0x7f0b0014;
		public static final int liaoning_province_item = 0x7f0b0015;
		public static final int neimenggu_province_item = 0x7f0b0016;
		public static final int ningxia_province_item = 0x7f0b0017;
		public static final int other_item = 0x7f0b0018;
		public static final int province_item = 0x7f0b0019;
		public static final int qinghai_province_item = 0x7f0b001a;
		public static final int shandong_province_item = 0x7f0b001b;
		public static final int shanghai_province_item = 0x7f0b001c;
		public static final int shanxi1_province_item = 0x7f0b001d;
		public static final int shanxi2_province_item = 0x7f0b001e;
		public static final int sichuan_province_item = 0x7f0b001f;
		public static final int taiwan_province_item = 0x7f0b0020;
		public static final int tianjin_province_item = 0x7f0b0021;
		public static final int xianggang_province_item = 0x7f0b0022;
		public static final int xinjiang_province_item = 0x7f0b0023;
		public static final int xizang_province_item = 0x7f0b0024;
		public static final int yunnan_province_item = 0x7f0b0025;
		public static final int zhejiang_province_item = 0x7f0b0026;
		public static final int game_filter_sorts = 0x7f0b0027;
	}

	public static final class style {
		public static final int NoTitleDialog1 = 0x7f0a0000;
		public static final int NoTitleDialog2 = 0x7f0a0001;
		public static final int Theme_dialog = 0x7f0a0002;
		public static final int Theme_isFloating_dialog = 0x7f0a0003;
		public static final int common_dialog = 0x7f0a0004;
		public static final int customdialog_bottom = 0x7f0a0005;
		public static final int dialog_untran = 0x7f0a0006;
		public static final int jdqs_list_yellow = 0x7f0a0007;
		public static final int listDialogWindowAnim = 0x7f0a0008;
		public static final int order_push_popwin_anim = 0x7f0a0009;
		public static final int play_send_comment_popup_anim = 0x7f0a000a;
	}

	public static final class ViewIds {
		public static final int btn_increase = id.btn_increase;
		public static final int btn_reduce = id.btn_reduce;
		public static final int btn_right_menu = id.btn_right_menu;
		public static final int btn_view = id.btn_view;
		public static final int buildTime = id.buildTime;
		public static final int card_avatar = id.card_avatar;
		public static final int card_name = id.card_name;
		public static final int civ_icon = id.civ_icon;
		public static final int civ_image = id.civ_image;
		public static final int comment_info = id.comment_info;
		public static final int content = id.content;
		public static final int dateplay_tab_arrow_image = id.dateplay_tab_arrow_image;
		public static final int dateplay_tab_name_text = id.dateplay_tab_name_text;
		public static final int dateplay_type_name_text = id.dateplay_type_name_text;
		public static final int dateplay_type_tab = id.dateplay_type_tab;
		public static final int dialog_left_button = id.dialog_left_button;
		public static final int dialog_right_button = id.dialog_right_button;
		public static final int dialog_title = id.dialog_title;
		public static final int directional_title = id.directional_title;
		public static final int discount_price = id.discount_price;
		public static final int edit_imageView = id.edit_imageView;
		public static final int edit_imageView_cursor = id.edit_imageView_cursor;
		public static final int empty_text = id.empty_text;
		public static final int fl_hours = id.fl_hours;
		public static final int flow_comment = id.flow_comment;
		public static final int flow_platform = id.flow_platform;
		public static final int gamearea_emptylayout = id.gamearea_emptylayout;
		public static final int gamehero_appbarlayout = id.gamehero_appbarlayout;
		public static final int gamehero_tablayout = id.gamehero_tablayout;
		public static final int gamehero_titlebar = id.gamehero_titlebar;
		public static final int gamehero_viewpager = id.gamehero_viewpager;
		public static final int gameinsidepage_emptyview = id.gameinsidepage_emptyview;
		public static final int gameinsidepage_recyclerview = id.gameinsidepage_recyclerview;
		public static final int gameinsidepage_refresh = id.gameinsidepage_refresh;
		public static final int gameinsidepage_titlebar = id.gameinsidepage_titlebar;
		public static final int gamelabel_container = id.gamelabel_container;
		public static final int gamelabel_titlebar = id.gamelabel_titlebar;
		public static final int group_all_TB = id.group_all_TB;
		public static final int groups_view = id.groups_view;
		public static final int hous_line = id.hous_line;
		public static final int image_close = id.image_close;
		public static final int img_content_tip = id.img_content_tip;
		public static final int img_empty = id.img_empty;
		public static final int img_sex = id.img_sex;
		public static final int item_layput = id.item_layput;
		public static final int ivPlay = id.ivPlay;
		public static final int iv_cancel = id.iv_cancel;
		public static final int iv_chat_room_icon = id.iv_chat_room_icon;
		public static final int iv_play = id.iv_play;
		public static final int iv_user_avatar = id.iv_user_avatar;
		public static final int iv_voice = id.iv_voice;
		public static final int ll_container = id.ll_container;
		public static final int ll_left = id.ll_left;
		public static final int logo = id.logo;
		public static final int look_pic = id.look_pic;
		public static final int mRel_sex = id.mRel_sex;
		public static final int mTvName = id.mTvName;
		public static final int master_avatar = id.master_avatar;
		public static final int my_msg_content = id.my_msg_content;
		public static final int my_msg_content_ll = id.my_msg_content_ll;
		public static final int my_msg_ll = id.my_msg_ll;
		public static final int my_msg_pic = id.my_msg_pic;
		public static final int my_msg_pic_fl = id.my_msg_pic_fl;
		public static final int my_msg_pic_tag = id.my_msg_pic_tag;
		public static final int my_msg_time = id.my_msg_time;
		public static final int my_msg_title = id.my_msg_title;
		public static final int my_msg_title_ll = id.my_msg_title_ll;
		public static final int my_msg_type_text = id.my_msg_type_text;
		public static final int no_group_view = id.no_group_view;
		public static final int orderNum = id.orderNum;
		public static final int order_center_content_tv = id.order_center_content_tv;
		public static final int order_center_content_view = id.order_center_content_view;
		public static final int order_center_detail_tv = id.order_center_detail_tv;
		public static final int order_center_game_title_tv = id.order_center_game_title_tv;
		public static final int order_center_gameicon_img = id.order_center_gameicon_img;
		public static final int order_user_info_avatar_IV = id.order_user_info_avatar_IV;
		public static final int order_user_info_name_TV = id.order_user_info_name_TV;
		public static final int original_price = id.original_price;
		public static final int play_select_ly = id.play_select_ly;
		public static final int price = id.price;
		public static final int query_btn = id.query_btn;
		public static final int query_edit = id.query_edit;
		public static final int rank_current_select_ry = id.rank_current_select_ry;
		public static final int rank_current_select_tv = id.rank_current_select_tv;
		public static final int rank_target_select_ry = id.rank_target_select_ry;
		public static final int rank_target_select_tv = id.rank_target_select_tv;
		public static final int recycle_game = id.recycle_game;
		public static final int recycler = id.recycler;
		public static final int review_text = id.review_text;
		public static final int rl_customer_play = id.rl_customer_play;
		public static final int rl_voice = id.rl_voice;
		public static final int role_avatar_image = id.role_avatar_image;
		public static final int role_name_text = id.role_name_text;
		public static final int role_sub_text = id.role_sub_text;
		public static final int rv_chatroom = id.rv_chatroom;
		public static final int score = id.score;
		public static final int search_clear = id.search_clear;
		public static final int select_level_line = id.select_level_line;
		public static final int select_target_line = id.select_target_line;
		public static final int split_time = id.split_time;
		public static final int sum_price_tv = id.sum_price_tv;
		public static final int tablayout_line = id.tablayout_line;
		public static final int tablayout_name = id.tablayout_name;
		public static final int titleBar = id.titleBar;
		public static final int titlebarWhite = id.titlebarWhite;
		public static final int tv_accept_num = id.tv_accept_num;
		public static final int tv_age = id.tv_age;
		public static final int tv_chat_room_name = id.tv_chat_room_name;
		public static final int tv_content = id.tv_content;
		public static final int tv_coupon_limit = id.tv_coupon_limit;
		public static final int tv_coupon_money = id.tv_coupon_money;
		public static final int tv_coupon_type = id.tv_coupon_type;
		public static final int tv_empty_text = id.tv_empty_text;
		public static final int tv_expand_more = id.tv_expand_more;
		public static final int tv_full_cut_money = id.tv_full_cut_money;
		public static final int tv_game_name = id.tv_game_name;
		public static final int tv_label = id.tv_label;
		public static final int tv_level_select_end = id.tv_level_select_end;
		public static final int tv_level_select_start = id.tv_level_select_start;
		public static final int tv_member = id.tv_member;
		public static final int tv_name = id.tv_name;
		public static final int tv_overdue_date = id.tv_overdue_date;
		public static final int tv_price = id.tv_price;
		public static final int tv_select_region = id.tv_select_region;
		public static final int tv_select_unit = id.tv_select_unit;
		public static final int tv_tag_name = id.tv_tag_name;
		public static final int tv_time = id.tv_time;
		public static final int tv_times = id.tv_times;
		public static final int txt_desc = id.txt_desc;
		public static final int txt_no_group = id.txt_no_group;
		public static final int txt_search_tip = id.txt_search_tip;
		public static final int txt_user_name = id.txt_user_name;
		public static final int txt_user_time = id.txt_user_time;
		public static final int user_name_ll = id.user_name_ll;
		public static final int user_rating = id.user_rating;
		public static final int version = id.version;
		public static final int view_shadow = id.view_shadow;
		public static final int vs_search_tip = id.vs_search_tip;
		public static final int yard_avatar = id.yard_avatar;
		public static final int yard_avatar_flag = id.yard_avatar_flag;
		public static final int yard_user_location = id.yard_user_location;
		public static final int yard_user_name = id.yard_user_name;
	}

	public static final class styleable {
		public static final int[] AddLoadView = {  };
		public static final int[] Banner = {  };
		public static final int[] ComboCircleView = {  };
		public static final int[] FlowLayout = {  };
		public static final int[] FlowLayout_Layout = {  };
		public static final int[] HalfCircleBar = {  };
		public static final int[] LineSpotView = {  };
		public static final int[] MarqueeViewStyle = {  };
		public static final int[] MyProgressButton = {  };
		public static final int[] NumberCircleProgressBar = {  };
		public static final int[] RoundAngleImageView = {  };
		public static final int[] jdqs_head_item_view = {  };
		public static final int[] jdqs_keyname_style = {  };
		public static final int[] jdqs_model_data = {  };
		public static final int[] keyValueStyle = {  };
	}
}
