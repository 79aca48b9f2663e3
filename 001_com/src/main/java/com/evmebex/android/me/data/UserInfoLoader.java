package com.evmebex.android.me.data;

import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads a user's profile with games, groups, tags and latest moments (/profile/query). Results
 * arrive on the main thread.
 */
public class UserInfoLoader {

    private static UserInfoLoader instance;

    private final Service service;

    public static synchronized UserInfoLoader getInstance() {
        if (instance == null) {
            instance = new UserInfoLoader();
        }
        return instance;
    }

    private UserInfoLoader() {
        service = RetrofitHolder.getRetrofitInstance().create(Service.class);
    }

    public void loadUserInfo(String userId, String token, String queryUserId, Observer observer) {
        service.query(userId, token, queryUserId).map(new HttpResultFunc<V2UserInfoAndGameInfoListModle>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    interface Service {
        @GET("/profile/query")
        Observable<BaseHttpResult<V2UserInfoAndGameInfoListModle>> query(@Query("user_id") String userId, @Query("token") String token,
                                                                        @Query("query_user_id") String queryUserId);
    }
}
