package com.evmebex.android.relogins.contract.bindphone;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface LoginPresenterContract extends MvpPresenter<LoginViewContract> {

    /**
     * @param type 0 SMS, 1 voice
     */
    void sendVerificationCode(String identity, int type);

    /**
     * Checks the code and binds the number to the user.
     */
    void validatePassword(int form, String userId, String countryCode, String phone, String code, int useType);

    /**
     * Binds the number to the logged-in user and sets the password.
     */
    void bindPhoneWithPassword(String phone, String countryCode, String code, String password);

    /**
     * Sets a new password with a code sent to the number, then logs in.
     */
    void resetPassword(String phone, String countryCode, String code, String password);
}
