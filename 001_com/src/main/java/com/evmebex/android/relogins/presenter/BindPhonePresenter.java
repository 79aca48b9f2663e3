package com.evmebex.android.relogins.presenter;

import android.text.TextUtils;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.relogins.contract.bindphone.LoginPresenterContract;
import com.evmebex.android.relogins.contract.bindphone.LoginViewContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.model.RegisterAndLoginModel;

import java.util.Map;

/**
 * Binds a phone number to an account (/loyouser/getBindCode, /profile/bindPhone), or sets a new
 * password with a code (/loyouser/forgetSendCode, /loyouser/forgetValidateCode).
 */
public class BindPhonePresenter extends MvpBasePresenter<LoginViewContract> implements LoginPresenterContract {

    private RegisterAndLoginModel mModel;

    private LoadingObserver codeObserver;
    private LoadingObserver bindObserver;
    private LoadingObserver passwordObserver;
    /** The page form of UpdataPassWordFragment: 4 and 5 bind a phone, the others set a password. */
    private int form = 5;

    public BindPhonePresenter() {
        mModel = new RegisterAndLoginModel();
    }

    public BindPhonePresenter(int form) {
        this();
        this.form = form;
    }

    @Override
    public void attachView(LoginViewContract view) {
        super.attachView(view);
        LoadingObserver.ObserverOnErrorListener errorListener = new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    getMvpView().dismissLoading();
                    if (e.getErrorCode() == -7) {
                        getMvpView().showConfirmDialog();
                    } else {
                        getMvpView().showError(e.getErrorMsg());
                    }
                }
            }
        };
        codeObserver = new LoadingObserver<Map>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map value) {
                if (isViewAttached()) {
                    getMvpView().onVerificationCodeSent();
                }
            }
        }, errorListener);
        bindObserver = new LoadingObserver<ValidatePasswordResultEntity>(getMvpView(), new LoadingObserver.ObserverOnNextListener<ValidatePasswordResultEntity>() {
            @Override
            public void observerOnNext(ValidatePasswordResultEntity value) {
                if (isViewAttached()) {
                    // A use_type means the number already belongs to an account.
                    if (value != null && !TextUtils.isEmpty(value.getUse_type())) {
                        getMvpView().onValidateResult(value);
                    } else {
                        getMvpView().onBindSuccess();
                    }
                }
            }
        }, errorListener);
        passwordObserver = new LoadingObserver<ValidatePasswordResultEntity>(getMvpView(), new LoadingObserver.ObserverOnNextListener<ValidatePasswordResultEntity>() {
            @Override
            public void observerOnNext(ValidatePasswordResultEntity value) {
                if (!isViewAttached()) {
                    return;
                }
                if (value != null && !TextUtils.isEmpty(value.getUse_type())) {
                    getMvpView().onValidateResult(value);
                } else if (value != null && value.getUserinfo() == null && TextUtils.isEmpty(value.getToken())) {
                    // Bound to the account already logged in: the session stays as it is.
                    getMvpView().onRegisterSuccess();
                } else if (LoginPresenterImpl.saveLogin(value)) {
                    getMvpView().onRegisterSuccess();
                } else {
                    getMvpView().showError(getMvpView().getContext().getString(R.string.a_0340));
                }
            }
        }, errorListener);
    }

    @Override
    public void start() {

    }

    @Override
    public void sendVerificationCode(String identity, int type) {
        if (isViewAttached()) {
            cancelRequest();
            if (form == 4 || form == 5) {
                mModel.sendBindCode(identity, type, codeObserver);
            } else {
                mModel.sendForgetCode(identity, type, codeObserver);
            }
        }
    }

    @Override
    public void validatePassword(int form, String userId, String countryCode, String phone, String code, int useType) {
        if (isViewAttached()) {
            cancelRequest();
            mModel.bindPhone(userId, MyApplication.getInstance().getToken(), countryCode + phone, code, null, bindObserver);
        }
    }

    @Override
    public void bindPhoneWithPassword(String phone, String countryCode, String code, String password) {
        if (isViewAttached()) {
            cancelRequest();
            mModel.bindPhone(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getToken(),
                    countryCode + phone, code, password, passwordObserver);
        }
    }

    @Override
    public void resetPassword(String phone, String countryCode, String code, String password) {
        if (isViewAttached()) {
            cancelRequest();
            mModel.validateForgetCode(countryCode + phone, code, password, passwordObserver);
        }
    }

    @Override
    public void cancelRequest() {
        if (codeObserver != null) {
            codeObserver.cancelRequest();
        }
        if (bindObserver != null) {
            bindObserver.cancelRequest();
        }
        if (passwordObserver != null) {
            passwordObserver.cancelRequest();
        }
    }

    @Override
    public void destroyPresenter() {
        cancelRequest();
    }
}
