package com.evmebex.android.me.api;

import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.me.bean.MeMyMessageCTTBean;
import com.evmebex.android.me.bean.MyFollowAndComment;
import com.evmebex.android.me.bean.MyJoinBean;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.reyard.bean.YardCollectBean;
import com.evmebex.base.UserSession;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The requests of the "me" screens: changes of the own profile and its phone, a user's moments,
 * the collected moments, the items the user joined, the message centre, and the bound game roles
 * with the Steam account. Results arrive on the main thread.
 */
public class ProfileApi {

    private static ProfileApi instance;

    private final Service service;

    public static synchronized ProfileApi getInstance() {
        if (instance == null) {
            instance = new ProfileApi();
        }
        return instance;
    }

    private ProfileApi() {
        service = RetrofitHolder.getRetrofitInstance().create(Service.class);
    }

    /**
     * Sends the given profile fields (username, avatar, avatars as a JSON array, birthday, gender,
     * signature, position); the answer holds the saved "userinfo".
     */
    public void modify(Map<String, String> fields, Observer<Map> observer) {
        Map<String, String> params = new HashMap<>(fields);
        params.put("user_id", UserSession.getUserId());
        params.put("token", UserSession.getToken());
        subscribe(service.modify(params), observer);
    }

    /**
     * Binds the phone (country code and number) to the own account with the code sent to it;
     * type 1 confirms a number that another account uses. A filled use_type in the answer means
     * the number is in use.
     */
    public void bindPhone(String identity, String code, int type, Observer<ValidatePasswordResultEntity> observer) {
        subscribe(service.bindPhone(UserSession.getUserId(), UserSession.getToken(), identity, code, type), observer);
    }

    /**
     * One page of a user's moments; the answer holds "list" (the moments) and the user's
     * "pro_background" and "pro_portrait".
     */
    public void getUserFeeds(String queryUserId, int page, int limit, Observer<Map> observer) {
        subscribe(service.getUserFeeds(UserSession.getUserId(), UserSession.getToken(), queryUserId, page, limit), observer);
    }

    public void getCollectList(int page, Observer<YardCollectBean> observer) {
        subscribe(service.getCollectList(UserSession.getUserId(), UserSession.getToken(), page), observer);
    }

    /**
     * @param type 1 collects the moment, 2 removes it from the collection
     */
    public void collect(String feedId, String type, Observer<Object> observer) {
        subscribe(service.collect(UserSession.getUserId(), UserSession.getToken(), feedId, type), observer);
    }

    public void getJoinList(int page, int limit, Observer<ArrayList<MyJoinBean>> observer) {
        subscribe(service.getJoinList(UserSession.getUserId(), UserSession.getToken(), page, limit), observer);
    }

    /**
     * One page of the likes and comments on the user's moments.
     */
    public void getMessages(int page, Observer<ArrayList<MeMyMessageCTTBean>> observer) {
        subscribe(service.getMessages(UserSession.getUserId(), UserSession.getToken(), page), observer);
    }

    /** The user's bound game roles and Steam account (/profile/bindList). */
    public void getBindList(Observer<V2GameInfoResult> observer) {
        subscribe(service.getBindList(UserSession.getUserId(), UserSession.getToken()), observer);
    }

    /** Unbinds a role; the answer holds the roles that stay bound. */
    public void unbindGame(String gameId, String heroId, Observer<V2GameInfoResult> observer) {
        subscribe(service.unbindGame(UserSession.getUserId(), UserSession.getToken(), gameId, heroId), observer);
    }

    /** One page of the games of the bound Steam account, with the account (steam_info). */
    public void getSteamInfo(String gameId, String heroId, int page, Observer<V2GameInfoResult> observer) {
        subscribe(service.getSteamInfo(UserSession.getUserId(), UserSession.getToken(), gameId, heroId, page), observer);
    }

    /** The games the user follows and the games the user commented on. */
    public void getFollowAndComment(Observer<MyFollowAndComment> observer) {
        subscribe(service.getFollowAndComment(UserSession.getUserId(), UserSession.getToken()), observer);
    }

    private <T> void subscribe(Observable<BaseHttpResult<T>> observable, Observer<T> observer) {
        observable.map(new HttpResultFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    interface Service {
        @FormUrlEncoded
        @POST("/profile/modify")
        Observable<BaseHttpResult<Map>> modify(@FieldMap Map<String, String> fields);

        @FormUrlEncoded
        @POST("/profile/bindPhone")
        Observable<BaseHttpResult<ValidatePasswordResultEntity>> bindPhone(@Field("user_id") String userId, @Field("token") String token,
                                                                           @Field("identity") String identity, @Field("code") String code,
                                                                           @Field("type") int type);

        @GET("/yard/userFeeds")
        Observable<BaseHttpResult<Map>> getUserFeeds(@Query("user_id") String userId, @Query("token") String token,
                                                     @Query("query_user_id") String queryUserId, @Query("page") int page,
                                                     @Query("limit") int limit);

        @GET("/yard/collectList")
        Observable<BaseHttpResult<YardCollectBean>> getCollectList(@Query("user_id") String userId, @Query("token") String token,
                                                                  @Query("page") int page);

        @FormUrlEncoded
        @POST("/yard/collect")
        Observable<BaseHttpResult<Object>> collect(@Field("user_id") String userId, @Field("token") String token,
                                                   @Field("feed_id") String feedId, @Field("type") String type);

        @GET("/yard/myJoinList")
        Observable<BaseHttpResult<ArrayList<MyJoinBean>>> getJoinList(@Query("user_id") String userId, @Query("token") String token,
                                                                     @Query("page") int page, @Query("limit") int limit);

        @GET("/profile/bindList")
        Observable<BaseHttpResult<V2GameInfoResult>> getBindList(@Query("user_id") String userId, @Query("token") String token);

        @GET("/profile/gameUnbind")
        Observable<BaseHttpResult<V2GameInfoResult>> unbindGame(@Query("user_id") String userId, @Query("token") String token,
                                                                @Query("game_id") String gameId, @Query("hero_id") String heroId);

        @GET("/profile/steamInfo")
        Observable<BaseHttpResult<V2GameInfoResult>> getSteamInfo(@Query("user_id") String userId, @Query("token") String token,
                                                                  @Query("game_id") String gameId, @Query("hero_id") String heroId,
                                                                  @Query("page") int page);

        @GET("/profile/followAndComment")
        Observable<BaseHttpResult<MyFollowAndComment>> getFollowAndComment(@Query("user_id") String userId, @Query("token") String token);

        @GET("/message/myList")
        Observable<BaseHttpResult<ArrayList<MeMyMessageCTTBean>>> getMessages(@Query("user_id") String userId, @Query("token") String token,
                                                                             @Query("page") int page);
    }
}
