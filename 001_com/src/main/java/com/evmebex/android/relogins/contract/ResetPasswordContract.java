package com.evmebex.android.relogins.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * Resetting a forgotten password (or changing it) with a code sent to the number.
 */
public interface ResetPasswordContract {

    interface View extends MvpView {
        void onCodeSent();

        /**
         * The code could not be sent; the resend button is freed.
         */
        void onCodeExpired();

        void onResetSuccess();

        void navigateToRebindPhone();

        /**
         * The number has no account.
         */
        void showExitConfirmDialog();

        void showTipDialog(String message);
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * @param type 0 SMS, 1 voice
         */
        void sendCode(String identity, int type);

        void resetPassword(String phone, String countryCode, String code, String password);

        void cancelRequestOnDestroy();
    }
}
