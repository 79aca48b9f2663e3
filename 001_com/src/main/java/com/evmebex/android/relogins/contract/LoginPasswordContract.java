package com.evmebex.android.relogins.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * Password step of the phone-first login.
 */
public interface LoginPasswordContract {

    interface IView extends MvpView {
        void showNull();

        void showMessageDialog(String message);

        /**
         * The number has no account.
         */
        void showAccountDialog();

        void navigateToMain();

        void navigateToRebindPhone();
    }

    interface IPresenter extends MvpPresenter<IView> {
        void loginByPassword(String countryCode, String phoneNumber, String password);

        void cancelRequest();
    }
}
