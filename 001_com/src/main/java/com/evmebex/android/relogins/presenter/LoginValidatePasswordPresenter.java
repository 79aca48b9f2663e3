/*
 * Logs a user in with a phone number and password: loginByPassword sends the area code joined to
 * the number, and the observer built in attachView checks the reply, stores the session, caches
 * the user and game history, and opens the main screen. The area code and number are kept in
 * fields so updateUserAccount can remember them in settings once the login succeeds. Server error
 * codes become an account dialog, a message dialog or a plain error.
 */
package com.evmebex.android.relogins.presenter;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.gamearea.entity.GameInfo;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.relogins.contract.LoginPasswordContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.model.RegisterAndLoginModel;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;

/**
 * 登录密码
 */
public class LoginValidatePasswordPresenter extends MvpBasePresenter<LoginPasswordContract.IView> implements LoginPasswordContract.IPresenter {
    public static final String TAG = LoginValidatePasswordPresenter.class.getSimpleName();
    /**
     * Created in attachView and reused for every login attempt; it is null until then.
     */
    private LoadingObserver observer;

    private RegisterAndLoginModel mModel;
    /**
     * Saved by loginByPassword and written to settings only after a successful login.
     */
    private String mCode;
    private String mPhoneNum;

    public LoginValidatePasswordPresenter() {
        mModel = new RegisterAndLoginModel();
    }

    @Override
    public void attachView(LoginPasswordContract.IView view) {
        super.attachView(view);
        observer = new LoadingObserver<ValidatePasswordResultEntity>(getMvpView(), new LoadingObserver.ObserverOnNextListener<ValidatePasswordResultEntity>() {
            @Override
            public void observerOnNext(ValidatePasswordResultEntity value) {
                if (isViewAttached() && value != null) {
                    V2UserInfo userInfo = value.getUserinfo();
                    // Empty defaults mean a reply without userinfo fails the check below.
                    String userId = "";
                    String gouhao = "";
                    String userName = "";
                    ArrayList<String> gameIcons = new ArrayList<>();
                    String avatar = "";
                    String password = value.getPassword();
                    String token = value.getToken();
                    String accessToken = value.getAccess_token();
                    String question_photo = "";
                    if (userInfo != null) {
                        userId = userInfo.getUser_id();
                        userName = userInfo.getUsername();
                        avatar = userInfo.getAvatar();
                        gameIcons = userInfo.getGame_icons();
                        gouhao = userInfo.getGouhao();
                        question_photo = userInfo.getQuestion_photo();
                    }
                    // User id, password and token must all be non-empty; if any is missing, a
                    // fixed message is shown and no session is stored.
                    if (userId.equalsIgnoreCase("") || password == null || password.equalsIgnoreCase("")
                            || token == null || token.equalsIgnoreCase("")) {
                        String errorMsg = getMvpView().getContext().getString(R.string.a_0338);
                        getMvpView().showError(errorMsg);
                    } else {
                        // This also saves the phone number, so it relies on mCode and mPhoneNum
                        // still holding this attempt's values.
                        updateUserAccount(userId);
                        //将用户相册缩略图的url存储起来
                        UserInfoUtils.setmQuestionPhoto(question_photo);
                        MyApplication.getInstance().setLoginInfo(userId, userName, password, token, accessToken, avatar, gameIcons, gouhao);
                        UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(value.getUserinfo());
                        // The returned game history is wrapped in a fresh GameInfo as its cdn
                        // value and cached under the user id.
                        GameInfo gameInfo = new GameInfo();
                        gameInfo.setCdn_value(value.getUser_game_history());
                        UserInfoAndGameInfoUtils.getInstance().setUserGameInCache(gameInfo, userId);
                        getMvpView().navigateToMain();
                    }
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    // -7 opens the account dialog, -85 shows the server message in a dialog, and
                    // any other code shows it as a plain error.
                    if (e.getErrorCode() == -7) {
                        getMvpView().showAccountDialog();
                    } else if (e.getErrorCode() == -85) {
                        getMvpView().showMessageDialog(e.getErrorMsg());
                    } else {
                        getMvpView().showError(e.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void cancelRequest() {
        if (observer != null) {
            observer.cancelRequest();
        }
    }

    @Override
    public void destroyPresenter() {
        cancelRequest();
    }

    @Override
    public void loginByPassword(String code, String phoneNum, String password) {
        if (isViewAttached()) {
            // Drops any attempt still pending so only the latest reply reaches the view.
            cancelRequest();
            mCode = code;
            mPhoneNum = phoneNum;
            // Area code and number are joined with no separator, e.g. "1" and "5550" give "15550".
            mModel.loginValidatePassword(code + phoneNum, password, observer);
        }
    }

    /**
     * 更新当前登录用户的ID
     */
    private void updateUserAccount(String userId) {
        // Guarded because writing settings needs the view's context.
        if (isViewAttached()) {
            MANService service = MANServiceProvider.getService();
            service.getMANAnalytics().updateUserAccount(userId, userId);
            // Both values must be non-empty; if either is missing, neither is written.
            if (!StringUtils.isEmptyOrNull(mPhoneNum) && !StringUtils.isEmptyOrNull(mCode)) {
                SettingUtil.write(getMvpView().getContext(), "login_phone_number", mPhoneNum);
                SettingUtil.write(getMvpView().getContext(), "phone_number_areacode", mCode);
            }
        }
    }
}
