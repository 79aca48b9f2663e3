/*
 * Declares the view and presenter pair for choosing a third-party login: the presenter starts a
 * login by type string or through xiaomiLogin, and the view gets success, failure, error or
 * first-login callbacks.
 */
package com.evmebex.android.relogins.contract;

import android.app.Activity;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface LoginAndRegisterSelectContract {

    interface View extends MvpView {

        void thirdLoginSuccess();
        void thirdLoginFailed();
        void thirdLoginError(Throwable e);
        void thirdFirstLogin();

        Activity getViewActivity();

    }

    interface Presenter extends MvpPresenter<View> {
        void selectedThirdLogin(String type);

        void xiaomiLogin();

    }

}
