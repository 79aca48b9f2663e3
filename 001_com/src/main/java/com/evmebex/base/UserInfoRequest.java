package com.evmebex.base;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Fetches the own profile for UserSession: GET /profile/query, whose data holds "userinfo".
 */
class UserInfoRequest {

    interface Service {
        @GET("/profile/query")
        Observable<BaseHttpResult<JsonObject>> query(@Query("user_id") String userId, @Query("token") String token,
                                                     @Query("query_user_id") String queryUserId);
    }

    static void request(String userId, String token, final Callback<UserInfoBean> callback) {
        RetrofitHolder.getRetrofitInstance().create(Service.class)
                .query(userId, token, userId)
                .map(new HttpResultFunc<JsonObject>())
                .map(data -> {
                    UserInfoBean info = data.has("userinfo") ? new Gson().fromJson(data.get("userinfo"), UserInfoBean.class) : null;
                    if (info != null) {
                        UserSession.saveUserInfo(info);
                    }
                    return info == null ? new UserInfoBean() : info;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    if (callback != null) {
                        callback.call(info.getUser_id() == null ? null : info);
                    }
                }, error -> {
                    if (callback != null) {
                        callback.call(null);
                    }
                });
    }
}
