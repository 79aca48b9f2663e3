package com.evmebex.android.relogins.contract.bindphone;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;

/**
 * Phone binding and password setting pages.
 */
public interface LoginViewContract extends MvpView {

    void onVerificationCodeSent();

    /**
     * The number was bound to the account.
     */
    void onBindSuccess();

    /**
     * The number was not accepted for this account.
     */
    void showConfirmDialog();

    /**
     * The password was set and the account is logged in.
     */
    void onRegisterSuccess();

    /**
     * The number already belongs to an account; use_type says how.
     */
    void onValidateResult(ValidatePasswordResultEntity result);
}
