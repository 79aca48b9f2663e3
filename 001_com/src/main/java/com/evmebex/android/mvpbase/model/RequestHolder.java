package com.evmebex.android.mvpbase.model;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.base.UserSession;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Requests of common.BaseActivity. downloadLog fetches the log settings of this user after a
 * failed MD5 check of a download.
 */
public class RequestHolder {

    interface Service {
        @GET("/app/log")
        Observable<BaseHttpResult<Object>> downloadLog(@Query("user_id") String userId, @Query("token") String token);
    }

    public void downloadLog(Observer observer) {
        RetrofitHolder.getRetrofitInstance().create(Service.class)
                .downloadLog(UserSession.getUserId(), UserSession.getToken())
                .map(new HttpResultFunc<Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
