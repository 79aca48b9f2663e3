/*
 * Handles the first register screen: asking the server to send a code to a phone, then checking
 * that code. attachView creates two observers, one for each request, and cancelRequest cancels
 * both, so starting either request drops any pending one. Both error handlers send code -4 to
 * alreadyRegisted, -85 to a tips dialog with the server text, and anything else to showError.
 * register keeps the bare phone and the type so the validation reply can choose between a confirm
 * dialog and plain success.
 */
package com.evmebex.android.rebindgames.presenter;

import android.text.TextUtils;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.rebindgames.contract.RegisterContract;
import com.evmebex.android.rebindgames.model.BindGameModel;

import java.util.Map;

public class RegisterPresenter extends MvpBasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    private BindGameModel mModel;
    /**
     * Raw types; both observers are built in attachView, so the request methods must not run
     * before it.
     */
    private LoadingObserver getRegisterValidateCodeObserver, sendRegisterCodeObserver;
    /** The number being registered and the type of its check (see register). */
    private String registerPhone;
    private int registerType;

    public RegisterPresenter() {
        mModel = new BindGameModel();
    }

    @Override
    public void attachView(RegisterContract.View view) {
        super.attachView(view);
        sendRegisterCodeObserver = new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                if (isViewAttached()) {
                    getMvpView().sendRegisterSuccess();
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException apiException) {
                if (isViewAttached()) {
                    switch (apiException.getErrorCode()) {
                        case -4:
                            getMvpView().alreadyRegisted();
                            break;
                        case -85:
                            getMvpView().showTipsDialog(apiException.getErrorMsg());
                            break;
                        default:
                            getMvpView().showError(apiException.getErrorMsg());
                            break;
                    }

                }
            }
        });

        getRegisterValidateCodeObserver = new LoadingObserver<>(getMvpView(), new LoadingObserver.ObserverOnNextListener<Map>() {
            @Override
            public void observerOnNext(Map map) {
                if (!isViewAttached()) {
                    return;
                }
                // Only a registerType other than 1 can lead to the confirm dialog, and only when
                // the reply map has a non-empty use_type. With type 2 and use_type "1" the dialog
                // shows the phone without its country code; with type 1, or with no use_type, the
                // flow goes straight to validateRegisterCodeSuccess.
                if (registerType != 1 && map != null && map.get("use_type") != null
                        && !TextUtils.isEmpty(String.valueOf(map.get("use_type")))) {
                    getMvpView().showConfirmPhoneDialog(registerPhone);
                } else {
                    getMvpView().validateRegisterCodeSuccess();
                }
            }
        }, new LoadingObserver.ObserverOnErrorListener() {
            @Override
            public void observerOnError(ApiException apiException) {
                if (isViewAttached()) {
                    switch (apiException.getErrorCode()) {
                        case -4:
                            getMvpView().alreadyRegisted();
                            break;
                        case -85:
                            getMvpView().showTipsDialog(apiException.getErrorMsg());
                            break;
                        default:
                            getMvpView().showError(apiException.getErrorMsg());
                            break;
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
        if (sendRegisterCodeObserver != null) {
            sendRegisterCodeObserver.cancelRequest();
        }
        if (getRegisterValidateCodeObserver != null) {
            getRegisterValidateCodeObserver.cancelRequest();
        }
    }

    @Override
    public void destroyPresenter() {
        cancelRequest();
    }

    @Override
    public void sendRegisterCode(String phone, int type) {
        // Does nothing when no view is attached, so no request is sent and no callback fires.
        if (isViewAttached()) {
            cancelRequest();
            mModel.sendRegisterCode(phone, type, sendRegisterCodeObserver);
        }
    }

    @Override
    public void getRegisterValidateCode(String phone, String verifyCode) {
        if (isViewAttached()) {
            cancelRequest();
            mModel.validateRegisterCode(phone, verifyCode, getRegisterValidateCodeObserver);
        }
    }

    /**
     * Passes identity through unchanged; unlike register, this path adds no country code.
     */
    @Override
    public void getVerificationCode(String identity, int type) {
        sendRegisterCode(identity, type);
    }

    @Override
    public void register(String countryCode, String phone, String code, int type) {
        // Stored before the request so the validation reply reads this call's values; a later
        // register call overwrites them.
        registerPhone = phone;
        registerType = type;
        getRegisterValidateCode(countryCode + phone, code);
    }
}
