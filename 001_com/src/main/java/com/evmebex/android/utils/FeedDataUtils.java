/*
 * Wraps the feed network requests and several per-user cache entries behind one lazily created
 * instance. Most request methods first cancel the earlier request of the same kind held in a
 * field. They then build a new service with the logged-in user id and token plus the caller's
 * arguments, set the callback and queue it on ServiceManager; the matching cancel method cancels
 * the service and nulls the field. Like and unlike requests are tracked per feed id in two maps,
 * so requests for different feeds run side by side. The unread-message and area-list requests use
 * their own callbacks to update the cache before notifying listeners through EventBus or
 * ICacheCallback.
 */
package com.evmebex.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.BaseService;
import com.evmebex.android.core.services.FeedCommentAgreeService;
import com.evmebex.android.core.services.FeedCommentListService;
import com.evmebex.android.core.services.FeedCommentService;
import com.evmebex.android.core.services.FeedCommentUnAgreeService;
import com.evmebex.android.core.services.FeedDeleteService;
import com.evmebex.android.core.services.FeedDetailService;
import com.evmebex.android.core.services.FeedGameTopicDetailService;
import com.evmebex.android.core.services.FeedHotCommentListService;
import com.evmebex.android.core.services.FeedLikeService;
import com.evmebex.android.core.services.FeedMessageListService;
import com.evmebex.android.core.services.FeedMomentThemeService;
import com.evmebex.android.core.services.FeedReportService;
import com.evmebex.android.core.services.FeedUnlikeService;
import com.evmebex.android.core.services.FeedUnreadMessageService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SetFeedCommonAreaService;
import com.evmebex.android.core.services.TopicHotListService;
import com.evmebex.android.core.services.entitys.FeedCommonAreaEntity;
import com.evmebex.android.core.services.entitys.FeedMessageEntity;
import com.evmebex.android.core.services.entitys.FeedRedEntity;
import com.evmebex.android.core.services.entitys.FeedUnreadMessageEntity;
import com.evmebex.android.core.services.entitys.MomentGameAreaEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.moments.EventFeedUnreadMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One instance, reached through getInstance, keeps at most one tracked request per request kind,
 * plus the per-feed like and unlike maps and two lazily loaded maps backed by the cache.
 */
public class FeedDataUtils {

    /**
     * Maps an event string to the FeedRedEntity already marked by
     * deleteFriendNewFeedForTypeInCache. It is loaded from the "friend_new_feed_list_v2" key plus
     * user id only while this field is still null, so later reads use the in-memory copy.
     */
    private HashMap<String, FeedRedEntity> mapFeedRedLists;

    /**
     * Keeps the last agree request so the next call or cancleFeedCommentAgreeService can cancel
     * it; the field stays set after the request finishes.
     */
    private FeedCommentAgreeService mFeedCommentAgreeService;

    /**
     * Starting an agree request cancels the earlier one even when it targets a different comment.
     * The userid argument is sent in addition to the logged-in user's id and token.
     */
    public void getFeedCommentAgreeService(Context context, String userid, String commentid, IVolleyRequestResult iRequestResult) {
        cancleFeedCommentAgreeService();
        mFeedCommentAgreeService = new FeedCommentAgreeService(context);
        mFeedCommentAgreeService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), userid, commentid);
        mFeedCommentAgreeService.setCallback(iRequestResult);
        ServiceManager.getInstance().addRequest(mFeedCommentAgreeService);
    }

    private FeedCommentUnAgreeService mFeedCommentUnAgreeService;

    /**
     * Same pattern as the agree request, with its own field: starting an unagree request does not
     * cancel a pending agree request, and the reverse holds too.
     */
    public void getFeedCommentUnAgreeService(Context context, String userid, String commentid, IVolleyRequestResult iRequestResult) {
        cancleFeedCommentUnAgreeService();
        mFeedCommentUnAgreeService = new FeedCommentUnAgreeService(context);
        mFeedCommentUnAgreeService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), userid, commentid);
        mFeedCommentUnAgreeService.setCallback(iRequestResult);
        ServiceManager.getInstance().addRequest(mFeedCommentUnAgreeService);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final FeedDataUtils INSTANCE = new FeedDataUtils();
    }

    /**
     * Preloads sEventMap from the "moment_right_rot_cache" key for whichever user is logged in
     * when the instance is created, and falls back to an empty map when nothing is cached.
     */
    private FeedDataUtils() {
        if(sEventMap == null) {
            CacheData cacheData = CacheManager.getInstance().getCache("moment_right_rot_cache" + UserInfoUtils.getUserId());
            if(cacheData != null && cacheData.getData() != null) {
                sEventMap = (HashMap<Integer, String>)cacheData.getData();
            } else {
                sEventMap = new HashMap<>();
            }
        }
    }

    public static final FeedDataUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each of these fields keeps the last request of its kind until the matching cancel method
     * cancels it and nulls the field.
     */
    private FeedDetailService sFeedDetailService;
    private TopicHotListService sTopicHotFeedListService;

    private FeedGameTopicDetailService sFeedGameTopicDetailService;

    private FeedUnreadMessageService sFeedUnreadMessageService;
    private FeedMessageListService sFeedMessageListService;

    private FeedDeleteService sFeedDeleteService;
    private FeedReportService sFeedReportService;

    private FeedCommentService sFeedCommentService;
    private FeedCommentListService sFeedCommentListService;
    private FeedHotCommentListService sfeedHotCommentListService;

    /**
     * An empty or null feedId does nothing: no request is sent, no callback runs, and an earlier
     * detail request is left running.
     */
    public void getFeedDetailService(Context context, String feedId, IVolleyRequestResult iRequestResult) {
        if (!StringUtils.isEmptyOrNull(feedId)) {
            cancleFeedDetailService();
            sFeedDetailService = new FeedDetailService(context);
            sFeedDetailService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), feedId);
            sFeedDetailService.setCallback(iRequestResult);
            ServiceManager.getInstance().addRequest(sFeedDetailService);
        }
    }

    /**
     * The sort order is fixed to TYPE_HOT; page, limit and topicId are passed through unchanged.
     */
    public void getTopicFeedHotListService(Context context, int page, int limit, String topicId, IVolleyRequestResult iRequestResult) {
        cancleTopicHotFeedListService();
        sTopicHotFeedListService = new TopicHotListService(context);
        sTopicHotFeedListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), page, limit, AppConstants.TOPIC_FEED_LIST_SORT.TYPE_HOT.getVal(), topicId);
        sTopicHotFeedListService.setCallback(iRequestResult);
        ServiceManager.getInstance().addRequest(sTopicHotFeedListService);
    }

    /**
     * Cancels the earlier topic detail request through cancelFeedTopicDetailService before
     * replacing the field.
     */
    public void getTopicDetailFromServer(Context context, int page, int limit, String topicId, IVolleyRequestResult iRequestResult) {
        cancelFeedTopicDetailService();
        sFeedGameTopicDetailService = new FeedGameTopicDetailService(context);
        sFeedGameTopicDetailService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), page, limit, topicId);
        sFeedGameTopicDetailService.setCallback(iRequestResult);
        ServiceManager.getInstance().addRequest(sFeedGameTopicDetailService);
    }

    /**
     * page and limit go to the service unchanged, and the result only reaches the caller's
     * callback.
     */
    public void getFeedMessageListService(Context context, int page, int limit, IVolleyRequestResult iRequestResult) {
        cancleFeedMessageListService();
        sFeedMessageListService = new FeedMessageListService(context);
        sFeedMessageListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), page, limit);
        sFeedMessageListService.setCallback(iRequestResult);
        ServiceManager.getInstance().addRequest(sFeedMessageListService);
    }

    /**
     * Unlike most request methods, this one takes no caller callback. The result updates the
     * per-user unread cache and is broadcast as an EventFeedUnreadMessage, so listeners must
     * subscribe on EventBus to see it.
     */
    public void getFeedUnreadMessageService(Context context){
        cancleFeedUnreadMessageService();
        sFeedUnreadMessageService = new FeedUnreadMessageService(context);
        sFeedUnreadMessageService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        sFeedUnreadMessageService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean returnvalue, Object result, ErrorMessage error) {
                // A failed request changes nothing: the cached unread entity and any listeners are
                // left as they were.
                if (returnvalue) {
                    if (result != null && result instanceof FeedUnreadMessageEntity) {
                        FeedUnreadMessageEntity entity = (FeedUnreadMessageEntity)result;
                        // An entity with no user info is neither cached nor posted, so the
                        // previous cache entry stays in place.
                        if(entity != null && entity.getUserinfo() != null) {
                            addFeedUnreadMessageInCache(entity);
                            // 发送新通知
                            EventBus.getDefault().post(new EventFeedUnreadMessage(entity));
                        }
                    } else {
                        // A successful response that carries no FeedUnreadMessageEntity counts as
                        // "no unread messages": the cache entry is removed and a null entity is
                        // posted.
                        deleteFeedUnreadMessageFromCache();
                        // 发送新通知
                        EventBus.getDefault().post(new EventFeedUnreadMessage(null));
                    }
                }
            }
        });
        ServiceManager.getInstance().addRequest(sFeedUnreadMessageService);
    }

    /**
     * An empty or null feedId sends nothing. content, at_comment_id and pic are forwarded as
     * given, without checks here.
     */
    public void postFeedCommentService(Context context, String feedId, String content, String at_comment_id, String pic, IVolleyRequestResult iRequestResult) {
        if (!StringUtils.isEmptyOrNull(feedId)) {
            cancleFeedCommentService();
            sFeedCommentService = new FeedCommentService(context);
            sFeedCommentService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), feedId, content, at_comment_id, pic);
            sFeedCommentService.setCallback(iRequestResult);
            ServiceManager.getInstance().addRequest(sFeedCommentService);
        }
    }


    /**
     * An empty or null moment_id sends nothing; page, limit and order are forwarded unchanged.
     */
    public void getFeedCommentListService(Context context, String moment_id, int page, int limit, int order, IVolleyRequestResult iRequestResult) {
        if (!StringUtils.isEmptyOrNull(moment_id)) {
            cancleFeedCommentListService();
            sFeedCommentListService = new FeedCommentListService(context);
            sFeedCommentListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), moment_id, page, limit, order);
            sFeedCommentListService.setCallback(iRequestResult);
            ServiceManager.getInstance().addRequest(sFeedCommentListService);
        }
    }

    /**
     * Only the page is sent; no limit is passed. An empty or null moment_id sends nothing.
     */
    public void getFeedHotCommentListServer(Context context, String moment_id, int page, IVolleyRequestResult iRequestResult){
        if(!StringUtils.isEmptyOrNull(moment_id)){
            cancleFeedHotCommentListService();
            sfeedHotCommentListService = new FeedHotCommentListService(context);
            sfeedHotCommentListService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), moment_id, page);
            sfeedHotCommentListService.setCallback(iRequestResult);
            ServiceManager.getInstance().addRequest(sfeedHotCommentListService);
        }
    }

    /**
     * Maps a feed id to its pending like service. The map is created on first use; entries leave
     * it through cancleFeedLikeService, and cancelList or cancleAll drop the whole map.
     */
    private HashMap<String, BaseService> sFeedLikeMap;

    /**
     * Cancels both the like and the unlike request for the same feed first, so at most one of the
     * two is tracked per feed. For example, like A then unlike A leaves only the unlike for A,
     * while like A then like B keeps both.
     */
    public void setFeedLikeService(Context context, String feedId, IVolleyRequestResult result) {
        cancleFeedLikeService(feedId);
        cancleFeedUnLikeSrevice(feedId);
        // The service gets the application context rather than the caller's context.
        FeedLikeService service = new FeedLikeService(context.getApplicationContext());
        service.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), feedId);
        service.setCallback(result);
        if(sFeedLikeMap == null) {
            sFeedLikeMap = new HashMap<>();
        }
        sFeedLikeMap.put(feedId, service);
        ServiceManager.getInstance().addRequest(service);
    }

    private HashMap<String, BaseService> sFeedUnlikeMap;

    /**
     * Mirrors setFeedLikeService with the unlike map; the same two cancels come first, so a later
     * unlike replaces a pending like for that feed.
     */
    public void setFeedUnLikeService(Context context, String feedId, IVolleyRequestResult result) {
        cancleFeedLikeService(feedId);
        cancleFeedUnLikeSrevice(feedId);
        FeedUnlikeService service = new FeedUnlikeService(context.getApplicationContext());
        service.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), feedId);
        service.setCallback(result);
        if(sFeedUnlikeMap == null) {
            sFeedUnlikeMap = new HashMap<>();
        }
        sFeedUnlikeMap.put(feedId, service);
        ServiceManager.getInstance().addRequest(service);
    }

    /**
     * Does nothing when feedId is empty, when the map has not been created yet, or when the id has
     * no entry.
     */
    public void cancleFeedLikeService(String feedId) {
        if(!StringUtils.isEmptyOrNull(feedId) && sFeedLikeMap != null && sFeedLikeMap.containsKey(feedId)) {
            BaseService service = sFeedLikeMap.get(feedId);
            if(service != null) {
                service.cancel();
                sFeedLikeMap.remove(feedId);
            }
        }
    }

    /**
     * Same lookup-cancel-remove steps as cancleFeedLikeService, applied to the unlike map.
     */
    public void cancleFeedUnLikeSrevice(String feedId) {
        if(!StringUtils.isEmptyOrNull(feedId) && sFeedUnlikeMap != null && sFeedUnlikeMap.containsKey(feedId)) {
            BaseService service = sFeedUnlikeMap.get(feedId);
            if(service != null) {
                service.cancel();
                sFeedUnlikeMap.remove(feedId);
            }
        }
    }

    /**
     * Each single-request cancel method is a no-op when nothing is tracked, so it can be called
     * any number of times.
     */
    public void cancleFeedDetailService() {
        if (sFeedDetailService != null) {
            sFeedDetailService.cancel();
            sFeedDetailService = null;
        }
    }

    public void cancleTopicHotFeedListService() {
        if (sTopicHotFeedListService != null) {
            sTopicHotFeedListService.cancel();
            sTopicHotFeedListService = null;
        }
    }

    public void cancleFeedUnreadMessageService(){
        if(sFeedUnreadMessageService != null){
            sFeedUnreadMessageService.cancel();
            sFeedUnreadMessageService = null;
        }
    }

    public void cancleFeedMessageListService() {
        if (sFeedMessageListService != null) {
            sFeedMessageListService.cancel();
            sFeedMessageListService = null;
        }
    }

    public void cancleFeedDeleteService() {
        if(sFeedDeleteService != null){
            sFeedDeleteService.cancel();
            sFeedDeleteService = null;
        }
    }

    public void cancleFeedReportService(){
        if(sFeedReportService != null){
            sFeedReportService.cancel();
            sFeedReportService = null;
        }
    }

    public void cancleFeedCommentService() {
        if(sFeedCommentService != null) {
            sFeedCommentService.cancel();
            sFeedCommentService = null;
        }
    }

    public void cancleFeedCommentListService() {
        if(sFeedCommentListService != null) {
            sFeedCommentListService.cancel();
            sFeedCommentListService = null;
        }
    }

    public void cancleFeedHotCommentListService(){
        if(sfeedHotCommentListService != null){
            sfeedHotCommentListService.cancel();
            sfeedHotCommentListService = null;
        }
    }

    public void cancelFeedTopicDetailService() {
        if (sFeedGameTopicDetailService != null) {
            sFeedGameTopicDetailService.cancel();
            sFeedGameTopicDetailService = null;
        }
    }

    /**
     * Drops both maps without calling cancel on the services, so those requests stay queued and
     * can no longer be cancelled through this class.
     */
    public void cancelList() {
        if (sFeedLikeMap != null) {
            sFeedLikeMap.clear();
            sFeedLikeMap = null;
        }
        if (sFeedUnlikeMap != null) {
            sFeedUnlikeMap.clear();
            sFeedUnlikeMap = null;
        }
    }

    /**
     * Covers detail, comment, comment list, delete, report, message list and unread requests, plus
     * every like and unlike service. It does not touch topic hot list, topic detail, hot comment
     * list, agree, unagree, area list or set-common-area requests.
     */
    public void cancleAll() {
        cancleFeedDetailService();
        cancleFeedCommentService();
        cancleFeedCommentListService();
        cancleFeedDeleteService();
        cancleFeedReportService();
        cancleFeedMessageListService();
        cancleFeedUnreadMessageService();
        // An empty map fails the size check and is kept rather than nulled; only a non-empty map
        // is cancelled entry by entry and then dropped.
        if (sFeedLikeMap != null && sFeedLikeMap.size() > 0) {
            Iterator<Map.Entry<String, BaseService>> iter = sFeedLikeMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BaseService> entry = iter.next();
                Object val = entry.getValue();
                if (val != null && val instanceof BaseService) {
                    ((BaseService) val).cancel();
                }
            }
            sFeedLikeMap.clear();
            sFeedLikeMap = null;
        }
        if (sFeedUnlikeMap != null && sFeedUnlikeMap.size() > 0) {
            Iterator<Map.Entry<String, BaseService>> iter = sFeedUnlikeMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, BaseService> entry = iter.next();
                Object val = entry.getValue();
                if (val != null && val instanceof BaseService) {
                    ((BaseService) val).cancel();
                }
            }
            sFeedUnlikeMap.clear();
            sFeedUnlikeMap = null;
        }
    }

    /**
     * An empty or null momentid does nothing; otherwise the earlier delete request is cancelled
     * and replaced.
     */
    public void postFeedDeleteService(Context context, String momentid, IVolleyRequestResult requestResult) {
        if(!StringUtils.isEmptyOrNull(momentid)){
            cancleFeedDeleteService();
            sFeedDeleteService = new FeedDeleteService(context);
            sFeedDeleteService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), momentid);
            sFeedDeleteService.setCallback(requestResult);
            ServiceManager.getInstance().addRequest(sFeedDeleteService);
        }
    }

    /**
     * Same guard and replace steps as postFeedDeleteService, using the report service field.
     */
    public void postFeedReportService(Context context, String momentid, IVolleyRequestResult requestResult){
        if(!StringUtils.isEmptyOrNull(momentid)){
            cancleFeedReportService();
            sFeedReportService = new FeedReportService(context);
            sFeedReportService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), momentid);
            sFeedReportService.setCallback(requestResult);
            ServiceManager.getInstance().addRequest(sFeedReportService);
        }
    }

    /**
     * Holds the pending area list request. Its own callback clears it when the response arrives,
     * so unlike the other fields it does not stay set after completion.
     */
    private FeedMomentThemeService sMomentThemeService;

    private SetFeedCommonAreaService sSetFeedCommonAreaService;

    /**
     * The callback can fire twice: first at once with cached data when the cache key has an entry,
     * then again with the network result. The request is always sent, even on a cache hit.
     * callback must be non-null because it is called without a check.
     */
    public synchronized void getFeedAreaList(Context context, ICacheCallback callback) {
        // 取消尚未完成的请求，先回调缓存数据
        cancelFeedAreaService();
        // This cache key has no user id suffix, unlike the other keys in this class, so the area
        // list is shared across users.
        CacheData cacheData = CacheManager.getInstance().getCache("feed_theme_list_new_key");
        if (cacheData != null && cacheData.getData() != null) {
            MomentGameAreaEntity areaEntities = (MomentGameAreaEntity) cacheData.getData();
            if (areaEntities != null) {
                callback.result(areaEntities,true,null);
            } else {
                callback.result(null,true,null);
            }
        }
        sMomentThemeService = new FeedMomentThemeService(context);
        sMomentThemeService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken());
        sMomentThemeService.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean returnvalue, Object result, ErrorMessage error) {
                // Clears the field as soon as a response arrives, so a later cancel does not act
                // on a finished request.
                cancelFeedAreaService();
                if (returnvalue) {
                    if (result != null && result instanceof MomentGameAreaEntity) {
                        // Stored without the -1L argument that the per-user entries pass.
                        CacheManager.getInstance().addCache(new CacheData<>("feed_theme_list_new_key", result));
                        // 判断个人 时间轴的标签
                        ArrayList<FeedCommonAreaEntity> userEntities = ((MomentGameAreaEntity)result).getUser_area();
                        // Only a non-empty user_area list is copied to the per-user common area
                        // cache; an empty or missing list leaves the previously cached common
                        // areas in place.
                        if (userEntities != null && userEntities.size() > 0) {
                            setFeedCommonAreaInCache(userEntities);
                        }
                        callback.result(result,true,error);
                    } else {
                        // A success flag with a null or unexpected result removes the cached list
                        // and reports null as a success, so a cached value shown earlier should be
                        // discarded by the caller.
                        CacheManager.getInstance().deleteCache("feed_theme_list_new_key");
                        callback.result(null,true,error);
                    }
                } else {
                    // On failure the cached list is kept, and the caller gets null with success
                    // false and the error.
                    callback.result(null,false,error);
                }
            }
        });
        ServiceManager.getInstance().addRequest(sMomentThemeService);
    }

    public synchronized void cancelFeedAreaService() {
        if (sMomentThemeService != null) {
            sMomentThemeService.cancel();
            sMomentThemeService = null;
        }
    }

    /**
     * areaid is forwarded unchecked. The earlier set request is cancelled through the synchronized
     * cancelFeedSetCommonService first.
     */
    public synchronized void setFeedCommonAreaToServer(Context context, String areaid, IVolleyRequestResult requestResult) {
        cancelFeedSetCommonService();
        sSetFeedCommonAreaService = new SetFeedCommonAreaService(context);
        sSetFeedCommonAreaService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), areaid);
        sSetFeedCommonAreaService.setCallback(requestResult);
        ServiceManager.getInstance().addRequest(sSetFeedCommonAreaService);
    }

    public synchronized void cancelFeedSetCommonService() {
        if (sSetFeedCommonAreaService != null) {
            sSetFeedCommonAreaService.cancel();
            sSetFeedCommonAreaService = null;
        }
    }

    public synchronized static void addFeedUnreadMessageInCache(FeedUnreadMessageEntity entity) {
        if(entity != null) {
            CacheManager.getInstance().addCache(new CacheData<>("feed_unread_cache_key" + UserInfoUtils.getUserId(), entity, -1L));
        }
    }

    public synchronized static void deleteFeedUnreadMessageFromCache() {
        CacheManager.getInstance().deleteCache("feed_unread_cache_key" + UserInfoUtils.getUserId());
    }

    /**
     * Returns null when nothing is cached or the cached object is not a FeedUnreadMessageEntity.
     */
    public synchronized static FeedUnreadMessageEntity getFeedUnreadMessageFromCache() {
        CacheData cacheData = CacheManager.getInstance().getCache("feed_unread_cache_key" + UserInfoUtils.getUserId());
        if (cacheData != null) {
            Object object = cacheData.getData();
            if (object != null && object instanceof FeedUnreadMessageEntity) {
                return (FeedUnreadMessageEntity)object;
            }
        }
        return null;
    }

    /**
     * A null or empty list is ignored, so this method cannot clear the cached common areas.
     */
    public synchronized static void setFeedCommonAreaInCache(ArrayList<FeedCommonAreaEntity> areaEntities) {
        if (areaEntities != null && areaEntities.size() > 0) {
            CacheManager.getInstance().addCache(new CacheData<>("feed_common_area_key" + UserInfoUtils.getUserId(), areaEntities, -1L));
        }
    }

    /**
     * Never returns null: it gives a new empty list when nothing is cached, otherwise the cached
     * list itself.
     */
    public synchronized static ArrayList<FeedCommonAreaEntity> getFeedCommonAreaInCache() {
        ArrayList<FeedCommonAreaEntity> areaEntities = new ArrayList<>();
        CacheData cacheData = CacheManager.getInstance().getCache("feed_common_area_key" + UserInfoUtils.getUserId());
        if (cacheData != null && cacheData.getData() != null) {
            areaEntities = (ArrayList<FeedCommonAreaEntity>) cacheData.getData();
        }
        return areaEntities;
    }

    /**
     * Entities with type -1 are not stored, and the previously cached entity remains.
     */
    public synchronized static void setFriendNewFeedForTypeInCache(FeedRedEntity redEntity) {
        if (redEntity != null && redEntity.getType() != -1) {
            CacheManager.getInstance().addCache(new CacheData<>("friend_new_feed_v2" + UserInfoUtils.getUserId(), redEntity, -1L));
        }
    }

    /**
     * Marks the current friend-new-feed entity as seen by adding it to mapFeedRedLists under its
     * event and writing the whole map back under the list key. The "friend_new_feed_v2" entry
     * itself is not removed. An entity with an empty event is skipped.
     */
    public synchronized void deleteFriendNewFeedForTypeInCache() {
        if(mapFeedRedLists == null) {
            CacheData cacheData = CacheManager.getInstance().getCache("friend_new_feed_list_v2" + UserInfoUtils.getUserId());
            if (cacheData != null && cacheData.getData() != null) {
                mapFeedRedLists = (HashMap<String, FeedRedEntity>) cacheData.getData();
            } else {
                mapFeedRedLists = new HashMap<>();
            }
        }
        CacheData cacheData = CacheManager.getInstance().getCache("friend_new_feed_v2" + UserInfoUtils.getUserId());
        if (cacheData != null && cacheData.getData() != null) {
            FeedRedEntity redEntity = (FeedRedEntity) cacheData.getData();
            if(redEntity != null && !StringUtils.isEmptyOrNull(redEntity.getEvent())) {
                mapFeedRedLists.put(redEntity.getEvent(),redEntity);
                CacheManager.getInstance().addCache(new CacheData<>("friend_new_feed_list_v2" + UserInfoUtils.getUserId(), mapFeedRedLists));
            }
        }
    }

    /**
     * Returns the current entity only when its event is non-empty and not yet in mapFeedRedLists.
     * For example, once deleteFriendNewFeedForTypeInCache has recorded event "e1", this returns
     * null until an entity with another event is cached.
     */
    public synchronized FeedRedEntity getFriendNewFeedFromCache() {
        if(mapFeedRedLists == null) {
            CacheData cacheData = CacheManager.getInstance().getCache("friend_new_feed_list_v2" + UserInfoUtils.getUserId());
            if (cacheData != null && cacheData.getData() != null) {
                mapFeedRedLists = (HashMap<String, FeedRedEntity>) cacheData.getData();
            } else {
                mapFeedRedLists = new HashMap<>();
            }
        }
        CacheData cacheData = CacheManager.getInstance().getCache("friend_new_feed_v2" + UserInfoUtils.getUserId());
        if (cacheData != null) {
            Object object = cacheData.getData();
            if (object != null && object instanceof FeedRedEntity) {
                FeedRedEntity entity = (FeedRedEntity) object;
                if(!StringUtils.isEmptyOrNull(entity.getEvent())) {
                    if(!mapFeedRedLists.containsKey(entity.getEvent())) {
                        return (FeedRedEntity) object;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads the general message list key that both addFeedMessageListInCache overloads write;
     * returns null when nothing is cached or the cached object is not an ArrayList.
     */
    public synchronized static ArrayList<FeedMessageEntity> getFeedMessageListFromCache() {
        CacheData cacheData = CacheManager.getInstance().getCache("feed_message_list_key" + UserInfoUtils.getUserId());
        if (cacheData != null) {
            Object object = cacheData.getData();
            if (object != null && object instanceof ArrayList) {
                return (ArrayList<FeedMessageEntity>) object;
            }
        }
        return null;
    }

    public synchronized static void addFeedMessageListInCache(ArrayList<FeedMessageEntity> entityList) {
        if (entityList != null) {
            CacheManager.getInstance().addCache(new CacheData<>("feed_message_list_key" + UserInfoUtils.getUserId(), entityList, -1L));
        }
    }

    public synchronized static void deleteFeedMessageListFromCache() {
        CacheManager.getInstance().deleteCache("feed_message_list_key" + UserInfoUtils.getUserId());
    }

    /**
     * mType "1" reads the message key and "2" the information key; any other value, null or empty
     * returns null without touching the cache.
     */
    public synchronized static ArrayList<FeedMessageEntity> getFeedMessageListFromCache(String mType) {
        CacheData cacheData = null;
        if (!TextUtils.isEmpty(mType) && "1".equals(mType))
            cacheData = CacheManager.getInstance().getCache("myself_moment_message" + UserInfoUtils.getUserId());
        else if (!TextUtils.isEmpty(mType) && "2".equals(mType))
            cacheData = CacheManager.getInstance().getCache("myself_moment_information" + UserInfoUtils.getUserId());

        if (cacheData != null) {
            Object object = cacheData.getData();
            if (object != null && object instanceof ArrayList) {
                return (ArrayList<FeedMessageEntity>) object;
            }
        }
        return null;
    }

    /**
     * Always writes the general key as well, so it holds the list from the most recent call of
     * either type. For example, add("1", L1) then add("2", L2) leaves L2 under the general key.
     * Any mType other than "1" or "2" writes only the general key.
     */
    public synchronized static void addFeedMessageListInCache(String mType, ArrayList<FeedMessageEntity> entityList) {
        if (entityList != null) {
            CacheManager.getInstance().addCache(new CacheData<>("feed_message_list_key" + UserInfoUtils.getUserId(), entityList, -1L));
            if (!TextUtils.isEmpty(mType) && "1".equals(mType))
                CacheManager.getInstance().addCache(new CacheData<>("myself_moment_message" + UserInfoUtils.getUserId(), entityList, -1L));
            else if (!TextUtils.isEmpty(mType) && "2".equals(mType))
                CacheManager.getInstance().addCache(new CacheData<>("myself_moment_information" + UserInfoUtils.getUserId(), entityList, -1L));
        }
    }

    /**
     * Removes only the typed entry; the general message list key written by
     * addFeedMessageListInCache is kept.
     */
    public synchronized static void deleteFeedMessageListFromCache(String mType) {
        if (!TextUtils.isEmpty(mType) && "1".equals(mType))
            CacheManager.getInstance().deleteCache("myself_moment_message" + UserInfoUtils.getUserId());
        else if (!TextUtils.isEmpty(mType) && "2".equals(mType))
            CacheManager.getInstance().deleteCache("myself_moment_information" + UserInfoUtils.getUserId());
    }

    /**
     * Searches the map's values, not its position keys. Returns false for an empty or null event,
     * or while the map is null or empty.
     */
    public synchronized boolean containEvent(String event) {
        if (!StringUtils.isEmptyOrNull(event)) {
            if (sEventMap != null && sEventMap.size() > 0) {
                return sEventMap.containsValue(event);
            }
        }
        return false;
    }

    /**
     * Maps a position to an event string and is persisted under the "moment_right_rot_cache" key
     * plus user id.
     */
    private HashMap<Integer, String> sEventMap;

    /**
     * put replaces any event already stored at that position, and the whole map is written back to
     * the cache on every call. For example, addEvent(3, "a") followed by addEvent(3, "b") makes
     * containEvent("a") return false.
     */
    public synchronized void addEvent(int position, String event) {
        if (sEventMap == null) {
            CacheData cacheData = CacheManager.getInstance().getCache("moment_right_rot_cache" + UserInfoUtils.getUserId());
            if(cacheData != null && cacheData.getData() != null && cacheData.getData() instanceof HashMap) {
                sEventMap = (HashMap<Integer, String>)(cacheData.getData());
            }
            if(sEventMap == null) {
                sEventMap = new HashMap<>();
            }
        }
        sEventMap.put(position, event);
        CacheManager.getInstance().addCache(new CacheData<>("moment_right_rot_cache" + UserInfoUtils.getUserId(), sEventMap, -1L));
    }

    /**
     * Called by getFeedCommentAgreeService before each new request; it is a no-op when no agree
     * request is tracked.
     */
    public void cancleFeedCommentAgreeService() {
        if (mFeedCommentAgreeService != null) {
            mFeedCommentAgreeService.cancel();
            mFeedCommentAgreeService = null;
        }
    }

    public void cancleFeedCommentUnAgreeService() {
        if (mFeedCommentUnAgreeService != null) {
            mFeedCommentUnAgreeService.cancel();
            mFeedCommentUnAgreeService = null;
        }
    }
}
