package com.evmebex.android.main.manager;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.main.entity.SysConfigEntity;
import com.evmebex.android.main.observer.SysConfigObserver;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Syncs the data the main screen keeps: the system config (/misc/cfg).
 */
public class MainSyncManager {

    interface SysConfigService {
        @GET("/misc/cfg")
        Observable<BaseHttpResult<SysConfigEntity>> getSysConfig(@Query("user_id") String userId,
                                                                 @Query("token") String token);
    }

    private static MainSyncManager instance;

    public static synchronized MainSyncManager getInstance() {
        if (instance == null) {
            instance = new MainSyncManager();
        }
        return instance;
    }

    /**
     * Loads the system config for the logged-in user; the observer gets it on the main thread.
     */
    public void syncSysConfig(SysConfigObserver observer) {
        SysConfigService service = RetrofitHolder.getRetrofitInstance().create(SysConfigService.class);
        service.getSysConfig(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken())
                .map(new HttpResultFunc<SysConfigEntity>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
