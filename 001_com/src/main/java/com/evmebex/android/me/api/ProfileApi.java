package com.evmebex.android.me.api;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.base.UserSession;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Changes of the own profile and its phone. Results arrive on the main thread.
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
        service.modify(params).map(new HttpResultFunc<Map>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Binds the phone (country code and number) to the own account with the code sent to it;
     * type 1 confirms a number that another account uses. A filled use_type in the answer means
     * the number is in use.
     */
    public void bindPhone(String identity, String code, int type, Observer<ValidatePasswordResultEntity> observer) {
        service.bindPhone(UserSession.getUserId(), UserSession.getToken(), identity, code, type)
                .map(new HttpResultFunc<ValidatePasswordResultEntity>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    interface Service {
        @FormUrlEncoded
        @POST("/profile/modify")
        Observable<BaseHttpResult<Map>> modify(@FieldMap Map<String, String> fields);

        @GET("/profile/bindPhone")
        Observable<BaseHttpResult<ValidatePasswordResultEntity>> bindPhone(@Query("user_id") String userId, @Query("token") String token,
                                                                           @Query("identity") String identity, @Query("code") String code,
                                                                           @Query("type") int type);
    }
}
