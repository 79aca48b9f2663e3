package com.evmebex.android.relogins.contract;

import android.app.Activity;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * Login and register choice: third-party (WeChat, QQ, Weibo) and Xiaomi account login.
 */
public interface LoginContract {

    interface LoginView extends MvpView {
        void showNull();

        void onLoginFailed();

        void onLoginError(Throwable throwable);

        /**
         * A new account: it goes on to bind a game.
         */
        void toBindGame();

        void toMain();

        void toBindPhone();

        Activity getAttachedActivity();
    }

    interface LoginPresenter extends MvpPresenter<LoginView> {
        /**
         * @param type "1" WeChat, "2" QQ, "3" Weibo
         */
        void thirdPartyLogin(String type);

        void miLogin();

        void cancelRequest();
    }
}
