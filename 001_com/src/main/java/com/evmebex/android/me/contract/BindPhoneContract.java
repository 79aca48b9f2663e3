package com.evmebex.android.me.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * Binding a phone to the own account: send a code, then bind with it.
 */
public interface BindPhoneContract {

    interface View extends MvpView {
        void onRegisterResult(String phone, String verifyCode);

        void onCodeSent();

        /**
         * The request was refused; retry tells why.
         */
        void showRetryDialog(String retry);

        /**
         * The number belongs to a registered account, which the user may log in with instead.
         */
        void showConfirmDialog();

        void onBindSuccess();

        /**
         * The number is in use; the user may confirm binding it here.
         */
        void showPhoneConfirmDialog(String phone);
    }

    /**
     * The same screen under the names of the security settings' bind screen.
     */
    interface SecurityBindView extends View {
        void onResult(String msg, String code);

        void showBindDialog(String msg);

        void showTipDialog();

        void showConfirmPhoneDialog(String phone);

        @Override
        default void onRegisterResult(String phone, String verifyCode) {
            onResult(phone, verifyCode);
        }

        @Override
        default void showRetryDialog(String retry) {
            showBindDialog(retry);
        }

        @Override
        default void showConfirmDialog() {
            showTipDialog();
        }

        @Override
        default void showPhoneConfirmDialog(String phone) {
            showConfirmPhoneDialog(phone);
        }
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * @param identity country code and number
         * @param type     0 SMS, 1 voice
         */
        void requestVerificationCode(String identity, int type);

        default void sendVerifyCode(String identity, int type) {
            requestVerificationCode(identity, type);
        }

        /**
         * @param type 1 confirms a number in use, else 2
         */
        void bindPhone(String countryCode, String phone, String code, int type);
    }
}
