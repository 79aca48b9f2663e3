package com.evmebex.android.relogins.contract.login;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;

/**
 * Phone login pages (number, password, verification code). The default methods are the callbacks
 * that only some of the pages act on.
 */
public interface LoginView extends MvpView {

    void onLoginSuccess();

    /**
     * The number was checked; its use_type tells which way it logs in.
     */
    void onPasswordValidated(ValidatePasswordResultEntity result);

    default void onVerificationValidated(ValidatePasswordResultEntity result) {
    }

    default void onPasswordValidationFailed(ValidatePasswordResultEntity result) {
    }

    default void showNoticeDialog(String msg) {
    }

    default void showErrorDialog(String message) {
    }

    default void onLoginFailure() {
    }

    /**
     * A verification code was sent.
     */
    default void onResendCode() {
    }
}
