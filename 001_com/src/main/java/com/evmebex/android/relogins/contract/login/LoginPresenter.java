package com.evmebex.android.relogins.contract.login;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface LoginPresenter extends MvpPresenter<LoginView> {

    /**
     * Checks how the number logs in.
     *
     * @param identity country code and number, e.g. "+8613800000000"
     */
    void validateAccount(String identity, String useType);

    void loginWithPassword(String areaCode, String phoneNumber, String password);

    /**
     * @param type 0 SMS, 1 voice
     */
    void sendLoginCode(String identity, int type);

    void loginWithCode(String areaCode, String phoneNumber, String code);

    void cancelRequest();

    void cancelRequestOnDestroy();
}
