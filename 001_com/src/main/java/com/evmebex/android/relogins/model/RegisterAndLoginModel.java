/*
 * Wraps the login and registration HTTP calls behind Observer-based methods. The constructor
 * builds one RegisterAndLoginService from the shared Retrofit instance. Each method calls that
 * service, maps the result through HttpResultFunc, and hands it to makeSubscribe with the caller's
 * observer, so results and errors reach that observer. Passwords, and for login the device
 * details, are DES-encoded with one fixed key before sending. Phone numbers, codes and openids go
 * out as given.
 */
package com.evmebex.android.relogins.model;

import android.os.Build;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.entitys.LoginService;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.BaseModel;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.service.RegisterAndLoginService;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.Map;

public class RegisterAndLoginModel extends BaseModel {

    /**
     * Created once per model in the constructor and shared by every request method.
     */
    private RegisterAndLoginService mService;

    public RegisterAndLoginModel() {
        mService = RetrofitHolder.getRetrofitInstance().create(RegisterAndLoginService.class);
    }

    /**
     * Gathers the device IMEI, Android ID, MAC, IMSI, model, SDK level and screen size, encodes
     * each, and sends them with the third-party profile. Phone may be null, as the third-party
     * login path passes it. The trailing "2" is sent as a constant on every call.
     */
    public void login(String openid, String phone, int thirdtype, String head_img, String nickname, int sex, Observer<LoginService.ResultLoginService> observer) {
        String _imei = SysUtils.getLocalImei(MyApplication.getInstance().getApplicationContext());
        String _androidId = SysUtils.getLocalAndroidId(
                MyApplication.getInstance().getApplicationContext());
        String _mac = SysUtils.getLocalMacAddress(
                MyApplication.getInstance().getApplicationContext());
        String _imsi = SysUtils.getLocalImsi(
                MyApplication.getInstance().getApplicationContext());
        String _jixing = Build.MODEL;// 手机型号
        String _sdk = Build.VERSION.SDK;// 手机SDK版本
        // Width and height are joined by an underscore, so 1080 and 1920 give "1080_1920". The
        // string is never empty, so it is always encoded.
        String _dpi = MyApplication.getInstance().getScreen_width() + "_"
                + MyApplication.getInstance().getScreen_height();// 手机分辨率

        // These defaults stay empty strings, so a value the device can't supply is sent as ""
        // rather than passed to the encoder.
        String imei = "";
        String androidId = "";
        String mac = "";
        String imsi = "";
        String jixing = "";
        String sdk = "";
        String dpi = "";

        if (!StringUtils.isEmptyOrNull(_imei)) {
            imei = DESUtils.encode("DES_KEY_PLACEHOLDER", _imei);
        }
        if (!StringUtils.isEmptyOrNull(_androidId)) {
            androidId = DESUtils.encode("DES_KEY_PLACEHOLDER", _androidId);
        }
        if (!StringUtils.isEmptyOrNull(_mac)) {
            mac = DESUtils.encode("DES_KEY_PLACEHOLDER", _mac);
        }
        if (!StringUtils.isEmptyOrNull(_imsi)) {
            imsi = DESUtils.encode("DES_KEY_PLACEHOLDER", _imsi);
        }
        if (!StringUtils.isEmptyOrNull(_jixing)) {
            jixing = DESUtils.encode("DES_KEY_PLACEHOLDER", _jixing);
        }
        if (!StringUtils.isEmptyOrNull(_sdk)) {
            sdk = DESUtils.encode("DES_KEY_PLACEHOLDER", _sdk);
        }
        if (!StringUtils.isEmptyOrNull(_dpi)) {
            dpi = DESUtils.encode("DES_KEY_PLACEHOLDER", _dpi);
        }
        // Encoded fields go in the service's order, with mac before androidId and imei, and dpi
        // before sdk, which differs from the gathering order above.
        Observable observable = mService.login(openid, phone, thirdtype, head_img, nickname, sex, mac, androidId, imei, imsi, jixing, dpi, sdk, "2").map(new HttpResultFunc<>());

        makeSubscribe(observable, observer);
    }

    public void loginValidatePhone(String phoneNum, Observer<Map> observer){
        Observable observable = mService.loginValidatePhone(phoneNum).map(new HttpResultFunc<>());

        makeSubscribe(observable, observer);
    }

    public void loginValidatePassword(String phoneNum, String password, Observer<ValidatePasswordResultEntity> observer){

        // Only the encoded password goes to the service; the phone number is sent as given.
        String encodePassword=DESUtils.encode("DES_KEY_PLACEHOLDER", password);

        Observable observable = mService.loginValidatePassword(phoneNum,encodePassword).map(new HttpResultFunc<>());

        makeSubscribe(observable, observer);
    }

    public void sendForgetCode(String mobile, int token, Observer<Map> observer){
        Observable observable = mService.sendForgetCode(mobile, token).map(new HttpResultFunc<>());

        makeSubscribe(observable, observer);
    }

    public void validateForgetCode(String mobile, String code, String pass, Observer<ValidatePasswordResultEntity> observer){

        // The new password is encoded the same way as at login, while the code is sent as given.
        String encodePassword=DESUtils.encode("DES_KEY_PLACEHOLDER", pass);

        Observable observable = mService.validateForgetCode(mobile, code, encodePassword).map(new HttpResultFunc<>());

        makeSubscribe(observable, observer);
    }

    public void sendLoginCode(String mobile, int type, Observer<Map> observer){
        Observable observable = mService.sendLoginCode(mobile, type).map(new HttpResultFunc<>());

        makeSubscribe(observable, observer);
    }

    public void sendBindCode(String mobile, int type, Observer<Map> observer){
        Observable observable = mService.sendBindCode(mobile, type).map(new HttpResultFunc<>());

        makeSubscribe(observable, observer);
    }

    /**
     * Binds the phone to the given user after checking the code. An empty password leaves the
     * password as it is.
     */
    public void bindPhone(String userId, String token, String mobile, String code, String pass, Observer<ValidatePasswordResultEntity> observer){

        // A null pass is treated like an empty one, so the encoder is only called with real text.
        String encodePassword = StringUtils.isEmptyOrNull(pass) ? "" : DESUtils.encode("DES_KEY_PLACEHOLDER", pass);

        Observable observable = mService.bindPhone(userId, token, mobile, code, encodePassword).map(new HttpResultFunc<>());

        makeSubscribe(observable, observer);
    }

    /**
     * Looks up an account by third-party openid and type; unlike login, no device data is sent.
     */
    public void findThirdAccount(String openid, int type, Observer<ValidatePasswordResultEntity> observer){
        Observable observable = mService.findThirdAccount(openid, type).map(new HttpResultFunc<>());

        makeSubscribe(observable, observer);
    }
}
