package com.evmebex.android.relogins.presenter;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.ThirdLoginUserinfoBean;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.entitys.LoginService;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.rebindgames.model.BindGameModel;
import com.evmebex.android.relogins.contract.register.RegisterPresenterApi;
import com.evmebex.android.relogins.contract.register.RegisterView;
import com.evmebex.android.relogins.model.RegisterAndLoginModel;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Registration of a third-party user with a number: the code goes through
 * /loyouser/registerSendCode and /loyouser/registerValidateSendCode, then /loyouser/loginExt logs
 * in the identity with the number.
 */
public class RegisterPresenterImpl extends MvpBasePresenter<RegisterView> implements RegisterPresenterApi {

    private BindGameModel mCodeModel;
    private RegisterAndLoginModel mLoginModel;

    private LoadingObserver codeObserver;
    private LoadingObserver validateObserver;
    private LoadingObserver loginObserver;

    private ThirdLoginUserinfoBean mUserinfo;
    private String mIdentity;
    private int mRegisterType;

    public RegisterPresenterImpl() {
        mCodeModel = new BindGameModel();
        mLoginModel = new RegisterAndLoginModel();
    }

    @Override
    public void attachView(RegisterView view) {
        super.attachView(view);
        LoadingObserver.ObserverOnErrorListener errorListener = new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    getMvpView().dismissLoading();
                    // -4: the number is already registered; -85: a message for a dialog.
                    if (e.getErrorCode() == -4) {
                        getMvpView().showRegisteredDialog();
                    } else if (e.getErrorCode() == -85) {
                        getMvpView().showErrorDialog(e.getErrorMsg());
                    } else {
                        getMvpView().showError(e.getErrorMsg());
                    }
                }
            }
        };
        codeObserver = new LoadingObserver<Object>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Object>() {
            @Override
            public void observerOnNext(Object value) {
                if (isViewAttached()) {
                    getMvpView().onVerificationSent();
                }
            }
        }, errorListener);
        validateObserver = new LoadingObserver<Map>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map value) {
                if (isViewAttached() && mUserinfo != null) {
                    mLoginModel.login(mUserinfo.getOpenid(), mIdentity, mRegisterType, mUserinfo.getHeadimgurl(),
                            mUserinfo.getNickname(), mUserinfo.getSex(), loginObserver);
                }
            }
        }, errorListener);
        loginObserver = new LoadingObserver<LoginService.ResultLoginService>(getMvpView(), new LoadingObserver.ObserverOnNextListener<LoginService.ResultLoginService>() {
            @Override
            public void observerOnNext(LoginService.ResultLoginService value) {
                if (!isViewAttached()) {
                    return;
                }
                if (value != null && saveLogin(value)) {
                    getMvpView().onRegisterSucceeded();
                } else {
                    getMvpView().onRegisterFailed();
                }
            }
        }, errorListener);
    }

    private boolean saveLogin(LoginService.ResultLoginService value) {
        V2UserInfo userInfo = value.getUserinfo();
        if (userInfo == null) {
            return false;
        }
        String userId = userInfo.getUser_id();
        String password = value.getPassword();
        String token = value.getToken();
        if (userId == null || userId.equals("") || password == null || password.equals("")
                || token == null || token.equals("")) {
            return false;
        }
        ArrayList<String> gameIcons = userInfo.getGame_icons();
        UserInfoUtils.setmQuestionPhoto(userInfo.getQuestion_photo());
        MyApplication.getInstance().setLoginInfo(userId, userInfo.getUsername(), password, token,
                value.getAccessToken(), userInfo.getAvatar(), gameIcons, userInfo.getGouhao());
        UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(userInfo);
        MANService manService = MANServiceProvider.getService();
        manService.getMANAnalytics().userRegister(userId);
        return true;
    }

    @Override
    public void start() {

    }

    @Override
    public void requestVerificationCode(String identity, int mode) {
        if (isViewAttached()) {
            cancelRequest();
            mCodeModel.sendRegisterCode(identity, mode, codeObserver);
        }
    }

    @Override
    public void registerWithThirdInfo(ThirdLoginUserinfoBean userinfo, String identity, String code, int registerType, int form, String signupPage) {
        if (isViewAttached()) {
            cancelRequest();
            mUserinfo = userinfo;
            mIdentity = identity;
            mRegisterType = registerType;
            mCodeModel.validateRegisterCode(identity, code, validateObserver);
        }
    }

    @Override
    public void cancelRequest() {
        if (codeObserver != null) {
            codeObserver.cancelRequest();
        }
        if (validateObserver != null) {
            validateObserver.cancelRequest();
        }
        if (loginObserver != null) {
            loginObserver.cancelRequest();
        }
    }

    @Override
    public void cancelRequestOnDestroy() {
        cancelRequest();
    }

    @Override
    public void destroyPresenter() {
        cancelRequest();
    }
}
