package com.evmebex.android.search.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.base.net.model.BaseModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The search requests of the main API. A result is a section {"title","type","more",
 * "more_title","name","items"}; its type tells what the items hold: 10000000 users
 * ({"userinfo"}), 1000000 groups ({"groupinfo"}), 100000 news ({"taginfo"}), 10000 moments
 * ({"feedinfo"}). Results arrive on the main thread.
 */
public class SearchApi extends BaseModel {

    private static SearchApi instance;

    private final Service service;

    public static synchronized SearchApi getInstance() {
        if (instance == null) {
            instance = new SearchApi();
        }
        return instance;
    }

    private SearchApi() {
        service = RetrofitHolder.getRetrofitInstance().create(Service.class);
    }

    /**
     * Every section that has results for the name.
     */
    public void searchAll(String userId, String token, String name, Observer<JsonArray> observer) {
        request(service.searchAll(userId, token, name), observer);
    }

    /**
     * The users' section only.
     */
    public void searchUser(String userId, String token, String name, Observer<JsonArray> observer) {
        request(service.searchUser(userId, token, name), observer);
    }

    /**
     * One page of one section.
     */
    public void searchMore(String userId, String token, String name, int type, int page, Observer<JsonObject> observer) {
        request(service.searchMore(userId, token, name, type, page), observer);
    }

    private <T> void request(Observable<BaseHttpResult<T>> observable, Observer<T> observer) {
        subscribeWithLifecycle(null, observable.map(new HttpResultFunc<T>()), observer);
    }

    interface Service {
        @GET("/search/all")
        Observable<BaseHttpResult<JsonArray>> searchAll(@Query("user_id") String userId, @Query("token") String token,
                                                        @Query("name") String name);

        @GET("/search/user")
        Observable<BaseHttpResult<JsonArray>> searchUser(@Query("user_id") String userId, @Query("token") String token,
                                                         @Query("name") String name);

        @GET("/search/more")
        Observable<BaseHttpResult<JsonObject>> searchMore(@Query("user_id") String userId, @Query("token") String token,
                                                          @Query("name") String name, @Query("type") int type,
                                                          @Query("page") int page);
    }
}
