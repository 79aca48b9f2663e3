package com.evmebex.android.me.presenter;

import android.text.TextUtils;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.me.api.ProfileApi;
import com.evmebex.android.me.contract.BindPhoneContract;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;
import com.evmebex.android.relogins.model.RegisterAndLoginModel;

import java.util.Map;

/**
 * Sends the bind code (/loyouser/getBindCode) and binds the phone (/profile/bindPhone).
 */
public class BindPhonePresenter extends MvpBasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {

    /** The server's answer for a number that belongs to a registered account. */
    private static final int PHONE_REGISTERED = -4;

    private final RegisterAndLoginModel model = new RegisterAndLoginModel();

    @Override
    public void requestVerificationCode(String identity, int type) {
        if (!isViewAttached()) {
            return;
        }
        model.sendBindCode(identity, type, new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map value) {
                if (isViewAttached()) {
                    getMvpView().onCodeSent();
                }
            }
        }, new ErrorListener()));
    }

    @Override
    public void bindPhone(String countryCode, final String phone, String code, final int type) {
        if (!isViewAttached()) {
            return;
        }
        ProfileApi.getInstance().bindPhone(countryCode + phone, code, type, new LoadingObserver<>(getMvpView(),
                new LoadingObserver.ObserverOnNextListener<ValidatePasswordResultEntity>() {
                    @Override
                    public void observerOnNext(ValidatePasswordResultEntity value) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (value != null && !TextUtils.isEmpty(value.getUse_type()) && type != 1) {
                            getMvpView().showPhoneConfirmDialog(phone);
                        } else {
                            getMvpView().onBindSuccess();
                        }
                    }
                }, new ErrorListener()));
    }

    private class ErrorListener implements LoadingObserver.ObserverOnErrorListener {
        @Override
        public void observerOnError(ApiException e) {
            if (!isViewAttached()) {
                return;
            }
            if (e.getErrorCode() == PHONE_REGISTERED) {
                getMvpView().showConfirmDialog();
            } else {
                getMvpView().showRetryDialog(e.getErrorMsg());
            }
        }
    }
}
