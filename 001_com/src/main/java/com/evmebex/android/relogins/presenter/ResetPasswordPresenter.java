package com.evmebex.android.relogins.presenter;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.relogins.contract.ResetPasswordContract;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.model.RegisterAndLoginModel;

import java.util.Map;

/**
 * Forgot-password flow on /loyouser/forgetSendCode and /loyouser/forgetValidateCode. A reset logs
 * the user in with the result.
 */
public class ResetPasswordPresenter extends MvpBasePresenter<ResetPasswordContract.View> implements ResetPasswordContract.Presenter {

    private RegisterAndLoginModel mModel;
    private LoadingObserver codeObserver;
    private LoadingObserver resetObserver;
    private String mPhone;
    private String mCountryCode;

    public ResetPasswordPresenter() {
        mModel = new RegisterAndLoginModel();
    }

    @Override
    public void attachView(ResetPasswordContract.View view) {
        super.attachView(view);
        codeObserver = new LoadingObserver<Map>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map value) {
                if (isViewAttached()) {
                    getMvpView().onCodeSent();
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    getMvpView().onCodeExpired();
                    showApiError(e);
                }
            }
        });
        resetObserver = new LoadingObserver<ValidatePasswordResultEntity>(getMvpView(), new LoadingObserver.ObserverOnNextListener<ValidatePasswordResultEntity>() {
            @Override
            public void observerOnNext(ValidatePasswordResultEntity value) {
                if (!isViewAttached()) {
                    return;
                }
                if (LoginPresenterImpl.saveLogin(value)) {
                    SettingUtil.write(getMvpView().getContext(), "login_phone_number", mPhone);
                    SettingUtil.write(getMvpView().getContext(), "phone_number_areacode", mCountryCode);
                    getMvpView().onResetSuccess();
                } else {
                    getMvpView().showError(getMvpView().getContext().getString(R.string.a_0340));
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException e) {
                if (isViewAttached()) {
                    showApiError(e);
                }
            }
        });
    }

    /**
     * -7: the number has no account; -85: a message for a dialog; anything else is shown as is.
     */
    private void showApiError(ApiException e) {
        if (e.getErrorCode() == -7) {
            getMvpView().showExitConfirmDialog();
        } else if (e.getErrorCode() == -85) {
            getMvpView().showTipDialog(e.getErrorMsg());
        } else {
            getMvpView().showError(e.getErrorMsg());
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void sendCode(String identity, int type) {
        if (isViewAttached()) {
            cancelRequest();
            mModel.sendForgetCode(identity, type, codeObserver);
        }
    }

    @Override
    public void resetPassword(String phone, String countryCode, String code, String password) {
        if (isViewAttached()) {
            cancelRequest();
            mPhone = phone;
            mCountryCode = countryCode;
            mModel.validateForgetCode(countryCode + phone, code, password, resetObserver);
        }
    }

    @Override
    public void cancelRequest() {
        if (codeObserver != null) {
            codeObserver.cancelRequest();
        }
        if (resetObserver != null) {
            resetObserver.cancelRequest();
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
