package com.evmebex.android.relogins.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * Phone step of the phone-first login: the server says whether the number sets or enters a
 * password.
 */
public interface LoginValidateContract {

    interface View extends MvpView {
        void showNull();

        void showMessageDialog(String msg);

        void navigateToSetPassword();

        void navigateToValidatePassword();

        /**
         * The number has no account.
         */
        void showExitConfirmDialog();
    }

    interface Presenter extends MvpPresenter<View> {
        void checkPhoneNumber(String phoneNumber);

        void cancelRequest();
    }
}
