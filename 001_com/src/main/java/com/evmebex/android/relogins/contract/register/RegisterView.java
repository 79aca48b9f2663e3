package com.evmebex.android.relogins.contract.register;

import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * Completing a third-party registration with a phone number.
 */
public interface RegisterView extends MvpView {

    void onRegisterSucceeded();

    void onRegisterFailed();

    void onVerificationSent();

    void onSubmitExtra(String from, String accessToken);

    void showPhoneConfirmDialog(String number);

    /**
     * The number is already registered.
     */
    void showRegisteredDialog();

    void showErrorDialog(String error);
}
