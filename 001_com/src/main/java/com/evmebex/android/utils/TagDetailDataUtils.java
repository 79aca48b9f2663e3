/*
 * A process-wide holder that issues the network requests for tag details and tag comments and
 * keeps the latest request of each kind in a public field. Each request method first cancels the
 * previous request of the same kind, then builds a new service with the logged-in user's id and
 * token, attaches the caller's callback and queues the service through ServiceManager. A matching
 * cancel method cancels the request and clears its field, so calling cancel again does nothing.
 * getTagInfo also reports any cached tag detail first and stores a successful network result back
 * into the cache.
 */
package com.evmebex.android.utils;

import android.content.Context;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2TagInfo;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.TagCommentAgreeService;
import com.evmebex.android.core.services.TagCommentUnAgreeService;
import com.evmebex.android.core.services.TagDetailService;
import com.evmebex.android.core.services.TagNewsCommentService;
import com.evmebex.android.core.services.TagcommentReplyListService;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.StringUtils;

public class TagDetailDataUtils {

	/**
	 * Latest request of each kind; it stays set after the request finishes and is cleared only by
	 * the matching cancel method.
	 */
	public TagDetailService tagDetailService;
	public TagNewsCommentService tagNewsCommentService;
	public TagCommentAgreeService tagCommentAgreeService;
	public TagCommentUnAgreeService tagCommentUnAgreeService;
	public TagcommentReplyListService tagcommentReplyListService;

	private TagDetailDataUtils(){

	}

	/**
	 * Holder idiom: INSTANCE is created when getInstance first touches this class, and the JVM's
	 * class initialisation makes that creation happen once across threads.
	 */
	private static class SingletonHolder{
		private  static final TagDetailDataUtils INSTANCE = new TagDetailDataUtils();
	}

	public static final TagDetailDataUtils getInstance(){
		return SingletonHolder.INSTANCE;
	}


	/*************tag的评论信息***************************/
	/**
	 * tag资讯评论
	 * @param context
	 * @param id 资讯id
	 * @param tag_id  资讯对应的tagid
	 * @param content
     * @param at_comment_id 楼层id
     * @param picUrl 评论图片url
     * @param callback
     */
	public void postTagCommentService(Context context,String id,String tag_id,String content,String at_comment_id,String picUrl,
									  IVolleyRequestResult callback){
		// An empty or null id sends no request and leaves any earlier comment request running.
		if(!StringUtils.isEmptyOrNull(id)){
			cancleTagCommentService();
			tagNewsCommentService = new TagNewsCommentService(context);
			tagNewsCommentService.setPostParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),
					id,tag_id, content,at_comment_id,picUrl);
			tagNewsCommentService.setCallback(callback);
			ServiceManager.getInstance().addRequest(tagNewsCommentService);
		}

	}

	/***
	 * tag资讯评论点赞
	 * @param context
	 * @param feedId
	 * @param commentId
	 * @param callback
	 */
	public void getTagCommentAgreeService(Context context,String feedId,String commentId, IVolleyRequestResult callback){

		// Cancelling first means only the most recent agree request can call back; an earlier one
		// still in flight is dropped.
		cancleTagCommentAgreeService();
		tagCommentAgreeService = new TagCommentAgreeService(context);
		tagCommentAgreeService.setAgreeParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),commentId);
		tagCommentAgreeService.setCallback(callback);
		ServiceManager.getInstance().addRequest(tagCommentAgreeService);
	}

	/***
	 * tag资讯评论取消点赞
	 * @param context
	 * @param feedId
	 * @param commentId
	 * @param callback
	 */
	public void getTagCommentUnAgreeService(Context context,String feedId,String commentId, IVolleyRequestResult callback){

		cancleTagCommentUnAgreeService();
		tagCommentUnAgreeService = new TagCommentUnAgreeService(context);
		tagCommentUnAgreeService.setUnAgreeParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),commentId);
		tagCommentUnAgreeService.setCallback(callback);
		ServiceManager.getInstance().addRequest(tagCommentUnAgreeService);
	}

	/***
	 * 取消tag资讯评论点赞请求
	 */
	public void cancleTagCommentAgreeService(){
		if(null != tagCommentAgreeService){
			tagCommentAgreeService.cancel();
			tagCommentAgreeService = null;
		}
	}

	/**
	 * 取消tag资讯评论取消点赞请求
	 */
	public void cancleTagCommentUnAgreeService(){
		if(null != tagCommentUnAgreeService){
			tagCommentUnAgreeService.cancel();
			tagCommentUnAgreeService = null;
		}
	}

	/**
	 * tag资讯回复列表
	 * @param context
	 * @param information_id
	 * @param comment_id
	 * @param page
	 * @param callback
     */
	public void getTagcommentReplyListService(Context context, String information_id,String comment_id,final int page, IVolleyRequestResult callback){
		// Cancels through cancleTagMessageListService, which is the method tied to the reply-list
		// field.
		cancleTagMessageListService();
		tagcommentReplyListService = new TagcommentReplyListService(context);
		tagcommentReplyListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),information_id,comment_id,page);
		tagcommentReplyListService.setCallback(callback);
		ServiceManager.getInstance().addRequest(tagcommentReplyListService);
	}

	/**
	 * 取消获取tag资讯回复列表
	 */
	public void cancleTagMessageListService(){
		if(null != tagcommentReplyListService){
			tagcommentReplyListService.cancel();
			tagcommentReplyListService = null;
		}
	}

	/*****tag信息************/
	public void getTagInfo(final Context context, final String tag_id, int isDetail, final ICacheCallback callback) {
		new LogUtils(context , "TagDetailDataUtils.getTagInfo").i("syncTagList start.");
		// With no callback the method does nothing, not even a network refresh.
		if (null != callback) {
			CacheData<?> cacheData = CacheManager.getInstance().getCache("tag_detail" +tag_id);
			// The cache is reported before the request is sent, so the callback can fire twice:
			// once with cached data (or null if the entry is no longer valid) and once with the
			// network result.
			if(null != cacheData){
				if(cacheData.isValid()){
					callback.result( cacheData.getData(), true,new IVolleyRequestResult.ErrorMessage(context));
				}
				else{
					callback.result( null, true,new IVolleyRequestResult.ErrorMessage(context));
				}
			}
			// Cancels any earlier detail request so that its reply cannot arrive after this one.
			cancelTagDetailService();
			tagDetailService = new TagDetailService(context, new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isSuccess, Object content, IVolleyRequestResult.ErrorMessage errMsg) {

                    if (isSuccess) {
                        // Only a successful call with error code 0 and a V2TagInfo body is cached
                        // under "tag_detail" plus the tag id; every other outcome passes null,
                        // with the success flag false only for a failed request.
                        if (null != errMsg && errMsg.getErrorCode() == 0) {
                            if (null != content && content instanceof V2TagInfo) {
                                V2TagInfo result = (V2TagInfo) content;
                                CacheManager.getInstance().addCache(new CacheData<V2TagInfo>("tag_detail" + tag_id, result));
                                callback.result(result, true, errMsg);
                            } else {
                                callback.result(null, true, errMsg);
                            }
                        } else {
                            callback.result(null, true, errMsg);
                        }
                    } else {
                        callback.result(null, false, errMsg);
                    }
                }
            });
			// isDetail is passed through unchanged as a request parameter.
			tagDetailService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), tag_id ,isDetail);
			ServiceManager.getInstance().addRequest(tagDetailService);
		}
	}

	public void cancelTagDetailService(){
		if(tagDetailService!=null){
			tagDetailService.cancel();
			tagDetailService = null;
		}
	}


	public void cancleTagCommentService(){
		if(tagNewsCommentService!=null){
			tagNewsCommentService.cancel();
			tagNewsCommentService = null;
		}
	}


}
