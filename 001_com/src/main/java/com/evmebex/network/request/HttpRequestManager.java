package com.evmebex.network.request;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.model.BaseModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Account requests of the settings screen: logout ends the session of the signed-in user on the
 * server. Results arrive on the main thread.
 */
public class HttpRequestManager extends BaseModel {

    private static HttpRequestManager instance;

    private final Service service;

    public static synchronized HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    private HttpRequestManager() {
        service = RetrofitHolder.getRetrofitInstance().create(Service.class);
    }

    public void logout(Observer observer) {
        subscribeIoToMain(service.logout(UserSession.getUserId(), UserSession.getToken()).map(new HttpResultFunc<Object>()), observer);
    }

    interface Service {
        @GET("/profile/logout")
        Observable<BaseHttpResult<Object>> logout(@Query("user_id") String userId, @Query("token") String token);
    }
}
