package com.evmebex.android.relogins.contract.register;

import com.evmebex.android.core.parse.entity.base.ThirdLoginUserinfoBean;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface RegisterPresenterApi extends MvpPresenter<RegisterView> {

    /**
     * @param mode 0 SMS, 1 voice
     */
    void requestVerificationCode(String identity, int mode);

    /**
     * Checks the code, then logs in with the third-party identity and the number.
     *
     * @param registerType the login type of the third-party platform
     * @param form         2 from the finish button, 1 after the number was confirmed
     */
    void registerWithThirdInfo(ThirdLoginUserinfoBean userinfo, String identity, String code, int registerType, int form, String signupPage);

    void cancelRequestOnDestroy();
}
