package com.evmebex.user.api;

import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.base.UserSession;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Requests about the signed-in user's own profile. Results arrive on the main thread.
 */
public class UserApiHelper {

    /**
     * The reply of a profile change: the user as saved.
     */
    public static class UserResult {
        public UserInfoBean user;
    }

    interface Service {
        @FormUrlEncoded
        @POST("/user/updateGender")
        Observable<BaseHttpResult<UserResult>> updateGender(@Field("user_id") String userId, @Field("token") String token,
                                                            @Field("gender") int gender);
    }

    private static UserApiHelper instance;

    public static synchronized UserApiHelper getInstance() {
        if (instance == null) {
            instance = new UserApiHelper();
        }
        return instance;
    }

    /**
     * Sets the gender (1 male, 2 female).
     */
    public void updateGender(int gender, Observer<UserResult> observer) {
        RetrofitHolder.getRetrofitInstance().create(Service.class)
                .updateGender(UserSession.getUserId(), UserSession.getToken(), gender)
                .map(new HttpResultFunc<UserResult>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
