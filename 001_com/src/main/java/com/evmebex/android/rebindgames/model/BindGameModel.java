/*
 * Wraps the bind-and-register HTTP service, built from the shared Retrofit instance, together with
 * one local file read. Each method passes the resulting Observable and the caller's observer to
 * the inherited makeSubscribe. Every network call is first mapped through HttpResultFunc, so
 * observers are typed on the result payload. Region data is read from a local file when it is
 * subscribed to, not fetched over the network. Registration also collects device identifiers and
 * encodes them, along with the password, with DES under one class-wide key before sending.
 */
package com.evmebex.android.rebindgames.model;

import android.content.Context;
import android.os.Build;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.BaseModel;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;
import com.evmebex.android.rebindgames.entity.GameRegionEntity;
import com.evmebex.android.rebindgames.entity.RegisterResultEntity;
import com.evmebex.android.rebindgames.service.BindGameAndRegisterService;
import com.evmebex.android.rebindgames.util.BindUtils;
import com.evmebex.android.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.List;
import java.util.Map;

public class BindGameModel extends BaseModel {
    /**
     * Key used by every DESUtils.encode call in registerValidateCode.
     */
    private static final String DES_KEY = "YOUR_DES_KEY";

    /**
     * Created once per model in the constructor, and every network method goes through it.
     */
    private BindGameAndRegisterService mService;


    public BindGameModel() {
        mService = RetrofitHolder.getRetrofitInstance().create(BindGameAndRegisterService.class);
    }

    /**
     * 告诉后台用户需要的游戏
     */
    public void setWishGame(String gameName, Observer<Map> observer) {
        // The user id and token come from the current session in UserInfoUtils and are read at
        // call time, not stored.
        Observable observable = mService.setWishGame(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), gameName).map(new HttpResultFunc<>());
        makeSubscribe(observable, observer);
    }

    /**
     * 不选择角色进行绑定
     */
    public void bindGameWithNoData(String gameId, Observer<V2GameInfoResult> observer) {
        Observable observable = mService.bindGameWithNoData(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), gameId).map(new HttpResultFunc<>());
        makeSubscribe(observable, observer);
    }

    /**
     * 绑定游戏
     */
    public void bindGameRole(String userId, String gameId, String regionId, String realmId, String bindId, String userBindId, String name, Observer<BindGameSuccessEntity> observer) {
        // Unlike setWishGame and bindGameWithNoData, this call takes the user id from the caller.
        // The bindId may be empty, since BindRolePresenter passes "" for a plain bind.
        Observable observable = mService.bindGameRole(userId, gameId, regionId, realmId, bindId, userBindId, name).map(new HttpResultFunc<>());
        makeSubscribe(observable, observer);
    }

    /**
     * 绑定游戏角色
     */
    public void bindGameRoleRelate(String userId, String gameId, String regionId, String realmId, String bindId, String userBindId, String name, Observer<BindGameSuccessEntity> observer) {
        Observable observable = mService.bindGameRoleRelate(userId, gameId, regionId,
                realmId, bindId, userBindId, name).map(new HttpResultFunc<>());
        makeSubscribe(observable, observer);
    }

    /**
     * 获取游戏区服数据
     */
    public void getGameRegionData(Context context, String fileName, Observer<List<GameRegionEntity>> observer) {
        // Observable.create delays the file read until subscription. If the read throws, RxJava
        // sends the exception to the observer's onError instead of throwing it at the caller.
        Observable<List<GameRegionEntity>> observable = Observable.create(new GameRegionDataObservable(context, fileName));
        makeSubscribe(observable, observer);

    }

    /**
     * Keeps the context and file name from one getGameRegionData call until subscribe runs, then
     * emits the parsed list once and completes.
     */
    private class GameRegionDataObservable implements ObservableOnSubscribe<List<GameRegionEntity>> {
        private Context context;
        private String fileName;

        public GameRegionDataObservable(Context context, String fileName) {
            this.context = context;
            this.fileName = fileName;
        }

        @Override
        public void subscribe(ObservableEmitter<List<GameRegionEntity>> e) throws Exception {
            List<GameRegionEntity> data = BindUtils.getGameServerListJsonArray(context, fileName);
            e.onNext(data);
            e.onComplete();
        }
    }

    /**
     * 发送注册验证码
     */
    public void sendRegisterCode(String phone, int isBinded, Observer<Object> observer) {
        // The isBinded flag is passed through unchanged, and the untyped result goes straight to
        // the observer.
        Observable observable = mService.sendRegisterCode(phone, isBinded).map(new HttpResultFunc<>());
        makeSubscribe(observable, observer);
    }

    /**
     * 验证验证码
     */
    public void validateRegisterCode(String phone, String code, Observer<Map> observer) {
        Observable observable = mService.validateRegisterCode(phone, code).map(new HttpResultFunc<>());
        makeSubscribe(observable, observer);
    }

    /**
     * 通过短信验证码注册
     */
    public void registerValidateCode(String phone, String code, String password, String userUseGame, String otherGame, String bindId, Observer<RegisterResultEntity> observer) {
        // Each of these identifiers may come back empty or null. The checks below leave such
        // values as empty strings instead of encoding them.
        String _imei = SysUtils.getLocalImei(MyApplication.getInstance().getApplicationContext());
        String _androidId = SysUtils.getLocalAndroidId(MyApplication.getInstance().getApplicationContext());
        String _mac = SysUtils.getLocalMacAddress(MyApplication.getInstance().getApplicationContext());
        String _imsi = SysUtils.getLocalImsi(MyApplication.getInstance().getApplicationContext());
        String _jixing = Build.MODEL; // 获取设备型号
        String _sdk = Build.VERSION.SDK; // 获取设备SDK版本
        // Width and height are joined by an underscore, so 1080 and 1920 give "1080_1920". Because
        // the underscore is always there, _dpi is never empty and is always encoded.
        String _dpi = MyApplication.getInstance().getScreen_width() + "_"
                + MyApplication.getInstance().getScreen_height();

        // These defaults are sent whenever the matching raw value is empty or null.
        String imei = "";
        String androidId = "";
        String mac = "";
        String imsi = "";
        String jixing = "";
        String sdk = "";
        String dpi = "";

        if (!StringUtils.isEmptyOrNull(_imei)) {
            imei = DESUtils.encode(DES_KEY, _imei);
        }

        if (!StringUtils.isEmptyOrNull(_androidId)) {
            androidId = DESUtils.encode(DES_KEY, _androidId);
        }

        if (!StringUtils.isEmptyOrNull(_mac)) {
            mac = DESUtils.encode(DES_KEY, _mac);
        }

        if (!StringUtils.isEmptyOrNull(_imsi)) {
            imsi = DESUtils.encode(DES_KEY, _imsi);
        }

        if (!StringUtils.isEmptyOrNull(_jixing)) {
            jixing = DESUtils.encode(DES_KEY, _jixing);
        }

        if (!StringUtils.isEmptyOrNull(_sdk)) {
            sdk = DESUtils.encode(DES_KEY, _sdk);
        }

        if (!StringUtils.isEmptyOrNull(_dpi)) {
            dpi = DESUtils.encode(DES_KEY, _dpi);
        }
        // The password is encoded without the emptiness check the identifiers get.
        String encodePassword = DESUtils.encode(DES_KEY, password);
        // Arguments follow the service's parameter order, not the order they were read above: mac,
        // androidId, imei, imsi, jixing, dpi, then sdk. The fixed "2" goes just before bindId.
        Observable observable = mService.registerCalidateCode(phone, code, encodePassword, userUseGame, mac, androidId,
                imei, imsi, jixing, dpi, sdk, otherGame, "2", bindId).map(new HttpResultFunc<>());
        makeSubscribe(observable, observer);
    }
}
