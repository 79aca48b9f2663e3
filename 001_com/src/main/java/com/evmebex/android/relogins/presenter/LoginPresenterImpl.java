package com.evmebex.android.relogins.presenter;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.gamearea.entity.GameInfo;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.relogins.contract.login.LoginPresenter;
import com.evmebex.android.relogins.contract.login.LoginView;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.model.RegisterAndLoginModel;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Phone login: checks the number (/loyouser/validatePhone), then logs in with the password or with
 * an SMS or voice code (/loyouser/login, which takes either).
 */
public class LoginPresenterImpl extends MvpBasePresenter<LoginView> implements LoginPresenter {

    private RegisterAndLoginModel mModel;

    private LoadingObserver validateObserver;
    private LoadingObserver loginObserver;
    private LoadingObserver codeObserver;

    public LoginPresenterImpl() {
        mModel = new RegisterAndLoginModel();
    }

    @Override
    public void attachView(LoginView view) {
        super.attachView(view);
        validateObserver = new LoadingObserver<Map>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map value) {
                if (isViewAttached() && value != null && value.get("login_type") != null) {
                    // login_type 2: the account has a password, so it logs in with it (use_type 1);
                    // login_type 1: no password yet, so it logs in with a code (use_type 2).
                    int loginType = (int) Double.parseDouble(value.get("login_type").toString());
                    ValidatePasswordResultEntity result = new ValidatePasswordResultEntity();
                    if (loginType == 2) {
                        result.setUse_type("1");
                        getMvpView().onPasswordValidated(result);
                    } else if (loginType == 1) {
                        result.setUse_type("2");
                        getMvpView().onVerificationValidated(result);
                    }
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    getMvpView().showNoticeDialog(e.getErrorMsg());
                }
            }
        });
        loginObserver = new LoadingObserver<ValidatePasswordResultEntity>(getMvpView(), new LoadingObserver.ObserverOnNextListener<ValidatePasswordResultEntity>() {
            @Override
            public void observerOnNext(ValidatePasswordResultEntity value) {
                if (!isViewAttached()) {
                    return;
                }
                if (saveLogin(value)) {
                    getMvpView().onLoginSuccess();
                } else {
                    getMvpView().showError(getMvpView().getContext().getString(R.string.a_0338));
                    getMvpView().onPasswordValidationFailed(value);
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    if (e.getErrorCode() == -85) {
                        getMvpView().showErrorDialog(e.getErrorMsg());
                    } else {
                        getMvpView().showError(e.getErrorMsg());
                    }
                    getMvpView().onLoginFailure();
                }
            }
        });
        codeObserver = new LoadingObserver<Map>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map value) {
                if (isViewAttached()) {
                    getMvpView().onResendCode();
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    getMvpView().showError(e.getErrorMsg());
                    getMvpView().onLoginFailure();
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void validateAccount(String identity, String useType) {
        if (isViewAttached()) {
            cancelRequest();
            mModel.loginValidatePhone(identity, validateObserver);
        }
    }

    @Override
    public void loginWithPassword(String areaCode, String phoneNumber, String password) {
        if (isViewAttached()) {
            cancelRequest();
            mModel.loginValidatePassword(areaCode + phoneNumber, password, loginObserver);
        }
    }

    @Override
    public void sendLoginCode(String identity, int type) {
        if (isViewAttached()) {
            cancelRequest();
            mModel.sendLoginCode(identity, type, codeObserver);
        }
    }

    @Override
    public void loginWithCode(String areaCode, String phoneNumber, String code) {
        if (isViewAttached()) {
            cancelRequest();
            // The server checks a code sent as the password, as the old code login did.
            mModel.loginValidatePassword(areaCode + phoneNumber, code, loginObserver);
        }
    }

    @Override
    public void cancelRequest() {
        if (validateObserver != null) {
            validateObserver.cancelRequest();
        }
        if (loginObserver != null) {
            loginObserver.cancelRequest();
        }
        if (codeObserver != null) {
            codeObserver.cancelRequest();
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

    /**
     * Stores a login result as the current session. A result counts only when user id, password and
     * token are all present; otherwise nothing is stored and false is returned.
     */
    public static boolean saveLogin(ValidatePasswordResultEntity value) {
        if (value == null) {
            return false;
        }
        V2UserInfo userInfo = value.getUserinfo();
        String userId = "";
        String gouhao = "";
        String userName = "";
        ArrayList<String> gameIcons = new ArrayList<>();
        String avatar = "";
        String questionPhoto = "";
        if (userInfo != null) {
            userId = userInfo.getUser_id();
            userName = userInfo.getUsername();
            avatar = userInfo.getAvatar();
            gameIcons = userInfo.getGame_icons();
            gouhao = userInfo.getGouhao();
            questionPhoto = userInfo.getQuestion_photo();
        }
        String password = value.getPassword();
        String token = value.getToken();
        if (userId == null || userId.equals("") || password == null || password.equals("")
                || token == null || token.equals("")) {
            return false;
        }
        MANService service = MANServiceProvider.getService();
        service.getMANAnalytics().updateUserAccount(userId, userId);
        UserInfoUtils.setmQuestionPhoto(questionPhoto);
        MyApplication.getInstance().setLoginInfo(userId, userName, password, token, value.getAccess_token(), avatar, gameIcons, gouhao);
        UserInfoAndGameInfoUtils.getInstance().setUserInfoInCache(userInfo);
        GameInfo gameInfo = new GameInfo();
        gameInfo.setCdn_value(value.getUser_game_history());
        UserInfoAndGameInfoUtils.getInstance().setUserGameInCache(gameInfo, userId);
        return true;
    }
}
