package com.evmebex.android.friends.api;

import com.evmebex.android.friends.bean.FocusonItem;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Friend, blacklist and follow requests of the social host. Each result is delivered to the
 * observer on the main thread.
 */
public class FriendsApi {

    private static final String ROOT = "https://pluto.service.example/api";

    private static FriendsApi instance;

    private final Service service;

    public static synchronized FriendsApi getInstance() {
        if (instance == null) {
            instance = new FriendsApi();
        }
        return instance;
    }

    private FriendsApi() {
        service = RetrofitHolder.getRetrofitInstance().create(Service.class);
    }

    public void getBlackList(String userId, String token, Observer<Object> observer) {
        subscribe(service.getBlackList(userId, token), observer);
    }

    public void addToBlacklist(String userId, String token, String friendId, Observer<Object> observer) {
        subscribe(service.block(userId, token, friendId), observer);
    }

    public void removeFromBlacklist(String userId, String token, String friendId, Observer<Object> observer) {
        subscribe(service.unblock(userId, token, friendId), observer);
    }

    public void deleteFriend(String userId, String token, String friendId, Observer<Object> observer) {
        subscribe(service.deleteFriend(userId, token, friendId), observer);
    }

    public void inviteFriend(String userId, String token, String friendId, String reason, Observer<Object> observer) {
        subscribe(service.inviteFriend(userId, token, friendId, reason), observer);
    }

    public void follow(String userId, String token, String followId, String from, Observer<FocusonState> observer) {
        subscribe(service.follow(userId, token, followId, from), observer);
    }

    public void unfollow(String userId, String token, String followId, String from, Observer<FocusonState> observer) {
        subscribe(service.unfollow(userId, token, followId, from), observer);
    }

    /**
     * One page of the fans (type "0") or the follows (type "1") of a user. An empty queryUserId
     * means the signed-in user.
     */
    public void getFocusonList(String userId, String token, String queryUserId, String type, int page,
                               String pageSize, Observer<FocusonItem> observer) {
        subscribe(service.getFocusonList(userId, token, queryUserId, type, page, pageSize), observer);
    }

    private <T> void subscribe(Observable<BaseHttpResult<T>> observable, Observer<T> observer) {
        observable.map(new HttpResultFunc<T>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    interface Service {

        @GET(ROOT + "/blacklist")
        Observable<BaseHttpResult<Object>> getBlackList(@Query("user_id") String userId, @Query("token") String token);

        @FormUrlEncoded
        @POST(ROOT + "/block")
        Observable<BaseHttpResult<Object>> block(@Field("user_id") String userId, @Field("token") String token,
                                                 @Field("friend_id") String friendId);

        @FormUrlEncoded
        @POST(ROOT + "/unblock")
        Observable<BaseHttpResult<Object>> unblock(@Field("user_id") String userId, @Field("token") String token,
                                                   @Field("friend_id") String friendId);

        @FormUrlEncoded
        @POST(ROOT + "/friends/delete")
        Observable<BaseHttpResult<Object>> deleteFriend(@Field("user_id") String userId, @Field("token") String token,
                                                        @Field("friend_id") String friendId);

        @FormUrlEncoded
        @POST(ROOT + "/friends/add")
        Observable<BaseHttpResult<Object>> inviteFriend(@Field("user_id") String userId, @Field("token") String token,
                                                        @Field("friend_id") String friendId, @Field("reason") String reason);

        @FormUrlEncoded
        @POST(ROOT + "/follow")
        Observable<BaseHttpResult<FocusonState>> follow(@Field("user_id") String userId, @Field("token") String token,
                                                        @Field("follow_id") String followId, @Field("from") String from);

        @FormUrlEncoded
        @POST(ROOT + "/unfollow")
        Observable<BaseHttpResult<FocusonState>> unfollow(@Field("user_id") String userId, @Field("token") String token,
                                                          @Field("follow_id") String followId, @Field("from") String from);

        @GET(ROOT + "/follows")
        Observable<BaseHttpResult<FocusonItem>> getFocusonList(@Query("user_id") String userId, @Query("token") String token,
                                                               @Query("query_user_id") String queryUserId, @Query("type") String type,
                                                               @Query("page") int page, @Query("page_size") String pageSize);
    }
}
