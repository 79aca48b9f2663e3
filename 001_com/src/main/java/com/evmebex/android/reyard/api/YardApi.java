package com.evmebex.android.reyard.api;

import com.evmebex.android.core.entitys.FeedComment;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.entitys.FeedCommentRelplyList;
import com.evmebex.android.core.entitys.HotCommentEntity;
import com.evmebex.android.core.parse.entity.base.V2NewsDetailEntity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.LinkUrlBean;
import com.evmebex.android.reyard.bean.YardAllBean;
import com.evmebex.android.reyard.bean.YardBean;
import com.evmebex.android.reyard.bean.YardDetailResultBean;
import com.evmebex.android.reyard.bean.YardGiftBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.bean.YardSelectBean;
import com.evmebex.base.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The requests of the yard (community board) screens: yards and following them, the feed lists,
 * a moment with its likes, comments and replies, and the news comments shown by the same comment
 * screens. Every request carries user_id and token (the signed-in user's unless given); results
 * and failures (an ApiException with the server's code) arrive on the main thread at the observer
 * passed in.
 */
public class YardApi {

    private static YardApi instance;

    private final Service service;

    public static synchronized YardApi getInstance() {
        if (instance == null) {
            instance = new YardApi();
        }
        return instance;
    }

    private YardApi() {
        service = RetrofitHolder.getRetrofitInstance().create(Service.class);
    }

    interface Service {
        @GET("yard/all")
        Observable<BaseHttpResult<YardAllBean>> allYards(@QueryMap Map<String, String> params);

        @GET("yard/mine")
        Observable<BaseHttpResult<YardSelectBean>> myYards(@QueryMap Map<String, String> params);

        @GET("yard/detail")
        Observable<BaseHttpResult<YardDetailResultBean>> yardDetail(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("yard/follow")
        Observable<BaseHttpResult<Object>> follow(@FieldMap Map<String, String> params);

        @GET("yard/newCount")
        Observable<BaseHttpResult<Map<String, Object>>> newCount(@QueryMap Map<String, String> params);

        @GET("yard/checkPost")
        Observable<BaseHttpResult<Object>> checkPost(@QueryMap Map<String, String> params);

        @GET("yard/feeds")
        Observable<BaseHttpResult<YardBean>> yardFeeds(@QueryMap Map<String, String> params);

        @GET("yard/recommend")
        Observable<BaseHttpResult<YardBean>> recommend(@QueryMap Map<String, String> params);

        @GET("yard/near")
        Observable<BaseHttpResult<YardBean>> near(@QueryMap Map<String, String> params);

        @GET("yard/friends")
        Observable<BaseHttpResult<YardBean>> friends(@QueryMap Map<String, String> params);

        @GET("yard/groom")
        Observable<BaseHttpResult<YardBean>> groom(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("yard/feed/create")
        Observable<BaseHttpResult<FeedInfoBean>> createFeed(@FieldMap Map<String, String> params);

        @GET("yard/feed/detail")
        Observable<BaseHttpResult<YardItemBean>> feedDetail(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("yard/feed/{action}")
        Observable<BaseHttpResult<Object>> feedAction(@retrofit2.http.Path("action") String action,
                                                      @FieldMap Map<String, String> params);

        @GET("yard/feed/likes")
        Observable<BaseHttpResult<ArrayList<UserInfoBean>>> likes(@QueryMap Map<String, String> params);

        @GET("yard/feed/comments")
        Observable<BaseHttpResult<FeedComment>> comments(@QueryMap Map<String, String> params);

        @GET("yard/feed/hotComments")
        Observable<BaseHttpResult<HotCommentEntity>> hotComments(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("yard/feed/comment")
        Observable<BaseHttpResult<FeedCommentEntity>> comment(@FieldMap Map<String, String> params);

        @GET("yard/comment/replies")
        Observable<BaseHttpResult<FeedCommentRelplyList>> replies(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("yard/{kind}/{action}")
        Observable<BaseHttpResult<Object>> commentAction(@retrofit2.http.Path("kind") String kind,
                                                         @retrofit2.http.Path("action") String action,
                                                         @FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("yard/banUser")
        Observable<BaseHttpResult<Object>> banUser(@FieldMap Map<String, String> params);

        @GET("yard/link")
        Observable<BaseHttpResult<LinkUrlBean>> link(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("yard/gift/receive")
        Observable<BaseHttpResult<YardGiftBean>> receiveGift(@FieldMap Map<String, String> params);

        @GET("news/detail")
        Observable<BaseHttpResult<V2NewsDetailEntity>> newsDetail(@QueryMap Map<String, String> params);

        @GET("news/comments")
        Observable<BaseHttpResult<FeedComment>> newsComments(@QueryMap Map<String, String> params);

        @GET("news/hotComments")
        Observable<BaseHttpResult<HotCommentEntity>> newsHotComments(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("news/comment")
        Observable<BaseHttpResult<FeedCommentEntity>> newsComment(@FieldMap Map<String, String> params);

        @GET("news/replies")
        Observable<BaseHttpResult<FeedCommentRelplyList>> newsReplies(@QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST("news/comment/{action}")
        Observable<BaseHttpResult<Object>> newsCommentAction(@retrofit2.http.Path("action") String action,
                                                             @FieldMap Map<String, String> params);
    }

    // ---- helpers

    private static Map<String, String> params(String... pairs) {
        return paramsOf(UserSession.getUserId(), UserSession.getToken(), pairs);
    }

    private static Map<String, String> paramsOf(String userId, String token, String... pairs) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId == null ? "" : userId);
        map.put("token", token == null ? "" : token);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
        }
        return map;
    }

    private static <T> void send(Observable<BaseHttpResult<T>> call, Observer<T> observer) {
        call.map(new HttpResultFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @SuppressWarnings("unchecked")
    private static <T> Observer<T> cast(Observer<?> observer) {
        return (Observer<T>) observer;
    }

    // ---- yards

    /** All yards by game, with the yards the user follows. */
    public void getAllYards(Observer<YardAllBean> observer) {
        send(service.allYards(params()), observer);
    }

    /** The yards the user follows (my_yard_list) and the others (game_yard_list). */
    public void getMyYards(String targetId, Observer<YardSelectBean> observer) {
        send(service.myYards(params("target_id", targetId)), observer);
    }

    public void getYardDetail(String yardId, Observer<YardDetailResultBean> observer) {
        send(service.yardDetail(params("yard_id", yardId)), observer);
    }

    /**
     * Follows (state "1") or leaves (state "2") a yard; from names the screen.
     */
    public void followYard(String yardId, String state, String from, Observer<?> observer) {
        send(service.follow(params("yard_id", yardId, "state", state, "from", from)), cast(observer));
    }

    /** {"count"}: moments posted in the yard since the user last opened it. */
    public void getNewMomentCount(String yardId, Observer<Map<String, Object>> observer) {
        send(service.newCount(params("yard_id", yardId)), observer);
    }

    /** Succeeds when the user may post in the yard. */
    public void checkPostPermission(String yardId, Observer<?> observer) {
        send(service.checkPost(params("yard_id", yardId)), cast(observer));
    }

    /**
     * A yard's moments (in game_list and feed_list); sort 1 newest, 2 newest replies, 3 hot.
     */
    public void getYardFeeds(String yardId, int sort, int page, String timestamp, Observer<YardBean> observer) {
        send(service.yardFeeds(params("yard_id", yardId, "sort", String.valueOf(sort), "page",
                String.valueOf(page), "timestamp", timestamp)), observer);
    }

    public void getRecommendFeeds(int page, String cursor, Observer<YardBean> observer) {
        send(service.recommend(params("page", String.valueOf(page), "cursor", cursor)), observer);
    }

    public void getNearFeeds(String cityCode, int page, String cursor, Observer<YardBean> observer) {
        send(service.near(params("city_code", cityCode, "page", String.valueOf(page), "cursor", cursor)), observer);
    }

    public void getFriendFeeds(int page, String lastFeedId, Observer<YardBean> observer) {
        send(service.friends(params("page", String.valueOf(page), "last_id", lastFeedId)), observer);
    }

    public void getGroomFeeds(String cityCode, int page, String cursor, Observer<YardBean> observer) {
        send(service.groom(params("city_code", cityCode, "page", String.valueOf(page), "cursor", cursor)), observer);
    }

    // ---- moments

    public void createFeed(String yardId, String title, String content, String latitude, String longitude,
                           String position, String type, Observer<FeedInfoBean> observer) {
        send(service.createFeed(params("yard_id", yardId, "title", title, "content", content,
                "latitude", latitude, "longitude", longitude, "position", position, "type", type)), observer);
    }

    public void getFeedDetail(String feedId, String referrer, Observer<YardItemBean> observer) {
        send(service.feedDetail(params("feed_id", feedId, "referrer", referrer)), observer);
    }

    public void praise(String userId, String token, String feedId, String from, Observer<?> observer) {
        send(service.feedAction("praise", paramsOf(userId, token, "feed_id", feedId, "from", from)), cast(observer));
    }

    public void cancelPraise(String userId, String token, String feedId, Observer<?> observer) {
        send(service.feedAction("cancelPraise", paramsOf(userId, token, "feed_id", feedId)), cast(observer));
    }

    /** collectType "1" collects, "2" takes the collection back. */
    public void collectFeed(String feedId, String collectType, Observer<?> observer) {
        send(service.feedAction("collect", params("feed_id", feedId, "type", collectType)), cast(observer));
    }

    public void reportFeed(String feedId, Observer<?> observer) {
        send(service.feedAction("report", params("feed_id", feedId)), cast(observer));
    }

    public void deleteFeed(String feedId, Observer<?> observer) {
        send(service.feedAction("delete", params("feed_id", feedId)), cast(observer));
    }

    /** A yard manager pins or recommends the moment. */
    public void manageFeed(String feedId, Observer<?> observer) {
        send(service.feedAction("manage", params("feed_id", feedId)), cast(observer));
    }

    /** A yard manager removes the moment from the yard. */
    public void removeFeed(String feedId, String type, Observer<?> observer) {
        send(service.feedAction("remove", params("feed_id", feedId, "type", type)), cast(observer));
    }

    public void moveFeedToYard(String token, String feedId, String yardId, Observer<?> observer) {
        send(service.feedAction("move", paramsOf(UserSession.getUserId(), token, "feed_id", feedId,
                "yard_id", yardId)), cast(observer));
    }

    public void bindFeedToYard(String userId, String feedId, String yardId, Observer<?> observer) {
        send(service.feedAction("move", paramsOf(userId, UserSession.getToken(), "feed_id", feedId,
                "yard_id", yardId)), cast(observer));
    }

    public void getLikes(String feedId, int page, Observer<ArrayList<UserInfoBean>> observer) {
        send(service.likes(params("feed_id", feedId, "page", String.valueOf(page))), observer);
    }

    // ---- comments

    /**
     * A page of a moment's comments; sort 1 oldest first, 2 newest first; floor true lists the
     * comments as floors (with their replies).
     */
    public void getComments(String feedId, int sort, int page, boolean floor, Observer<FeedComment> observer) {
        send(service.comments(params("feed_id", feedId, "sort", String.valueOf(sort), "page",
                String.valueOf(page), "floor", floor ? "1" : "0")), observer);
    }

    public void getHotComments(String feedId, int page, Observer<HotCommentEntity> observer) {
        send(service.hotComments(params("feed_id", feedId, "page", String.valueOf(page))), observer);
    }

    /**
     * Comments on a moment, or answers the comment atCommentId when it is not empty; images is a
     * JSON array of picture URLs or empty.
     */
    public void sendComment(String feedId, String yardId, String content, String atCommentId, String images,
                            Observer<FeedCommentEntity> observer) {
        send(service.comment(params("feed_id", feedId, "yard_id", yardId, "content", content,
                "at_comment_id", atCommentId, "images", images)), observer);
    }

    public void getReplies(String yardId, String feedId, String commentId, int page,
                           Observer<FeedCommentRelplyList> observer) {
        send(service.replies(params("yard_id", yardId, "feed_id", feedId, "comment_id", commentId,
                "page", String.valueOf(page))), observer);
    }

    public void agreeComment(String userId, String token, String feedId, String commentId, String from,
                             Observer<?> observer) {
        send(service.commentAction("comment", "agree", paramsOf(userId, token, "feed_id", feedId,
                "comment_id", commentId, "from", from)), cast(observer));
    }

    public void unAgreeComment(String userId, String token, String feedId, String commentId, Observer<?> observer) {
        send(service.commentAction("comment", "unagree", paramsOf(userId, token, "feed_id", feedId,
                "comment_id", commentId)), cast(observer));
    }

    public void agreeRoomComment(String userId, String token, String commentId, Observer<?> observer) {
        send(service.commentAction("roomComment", "agree", paramsOf(userId, token, "comment_id", commentId)),
                cast(observer));
    }

    public void unAgreeRoomComment(String userId, String token, String commentId, Observer<?> observer) {
        send(service.commentAction("roomComment", "unagree", paramsOf(userId, token, "comment_id", commentId)),
                cast(observer));
    }

    public void agreeTopicComment(String userId, String token, String commentId, Observer<?> observer) {
        send(service.commentAction("topicComment", "agree", paramsOf(userId, token, "comment_id", commentId)),
                cast(observer));
    }

    public void unAgreeTopicComment(String userId, String token, String commentId, Observer<?> observer) {
        send(service.commentAction("topicComment", "unagree", paramsOf(userId, token, "comment_id", commentId)),
                cast(observer));
    }

    /**
     * Deletes a comment (the author's own, or any as the yard's manager); parentId is the comment
     * it answers (empty for a comment on the moment), sourceType the list it was shown in (3 news).
     */
    public void deleteComment(String commentId, String parentId, int sourceType, Observer<?> observer) {
        send(service.commentAction(sourceType == 3 ? "newsComment" : "comment", "delete", params("comment_id",
                commentId, "parent_id", parentId, "source_type", String.valueOf(sourceType))), cast(observer));
    }

    /** Reports a reply (commentId) under the comment parentId. */
    public void reportComment(String userId, String token, String parentId, String commentId, Observer<?> observer) {
        send(service.commentAction("comment", "report", paramsOf(userId, token, "parent_id", parentId,
                "comment_id", commentId)), cast(observer));
    }

    /** Reports a comment of a moment. */
    public void reportFeedComment(String userId, String token, String commentId, Observer<?> observer) {
        send(service.commentAction("feedComment", "report", paramsOf(userId, token, "comment_id", commentId)),
                cast(observer));
    }

    /**
     * A yard or room manager bans a user from commenting there: targetId is the yard or room,
     * type the ban length code (-2 for good), targetType "1" yard, "2" room.
     */
    public void banUser(String userId, String token, String targetId, String banUserId, String type,
                        String targetType, Observer<?> observer) {
        send(service.banUser(paramsOf(userId, token, "target_id", targetId, "ban_user_id", banUserId,
                "type", type, "target_type", targetType)), cast(observer));
    }

    // ---- links and gifts

    /** The title and open URL of a link put into a new moment. */
    public void getLinkInfo(String title, String url, Observer<LinkUrlBean> observer) {
        send(service.link(params("title", title, "url", url)), observer);
    }

    public void receiveGift(String giftId, Observer<YardGiftBean> observer) {
        send(service.receiveGift(params("gift_id", giftId)), observer);
    }

    // ---- news

    public void getNewsDetail(String userId, String token, String newsId, Observer<V2NewsDetailEntity> observer) {
        send(service.newsDetail(paramsOf(userId, token, "new_id", newsId)), observer);
    }

    public void getNewsComments(String newsId, int page, Observer<FeedComment> observer) {
        send(service.newsComments(params("new_id", newsId, "page", String.valueOf(page))), observer);
    }

    public void getNewsHotComments(String newsId, int page, Observer<HotCommentEntity> observer) {
        send(service.newsHotComments(params("new_id", newsId, "page", String.valueOf(page))), observer);
    }

    public void sendNewsComment(String newsId, String tagId, String content, String atCommentId, String images,
                                Observer<FeedCommentEntity> observer) {
        send(service.newsComment(params("new_id", newsId, "tag_id", tagId, "content", content,
                "at_comment_id", atCommentId, "pic_url", images)), observer);
    }

    public void getNewsReplies(String newsId, String commentId, int page, Observer<FeedCommentRelplyList> observer) {
        send(service.newsReplies(params("new_id", newsId, "comment_id", commentId, "page",
                String.valueOf(page))), observer);
    }

    public void agreeNewsComment(String commentId, Observer<?> observer) {
        send(service.newsCommentAction("agree", params("comment_id", commentId)), cast(observer));
    }

    public void unAgreeNewsComment(String commentId, Observer<?> observer) {
        send(service.newsCommentAction("unagree", params("comment_id", commentId)), cast(observer));
    }
}
