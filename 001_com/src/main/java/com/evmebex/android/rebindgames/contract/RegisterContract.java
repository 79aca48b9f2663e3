package com.evmebex.android.rebindgames.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface RegisterContract {
    interface View extends MvpView {
        /**
         * The code was sent to the phone.
         */
        void onVerificationSent();

        /**
         * The code was accepted: the rest of the registration follows.
         */
        void navigateToFillInfo();

        /**
         * The number belongs to an account already.
         */
        void showRegisteredAccountDialog();

        void showErrorDialog(String message);

        /**
         * The server asks the user to confirm the number before going on.
         */
        void showConfirmPhoneDialog(String msg);

        void showNull();

        default void sendRegisterSuccess() {
            onVerificationSent();
        }

        default void validateRegisterCodeSuccess() {
            navigateToFillInfo();
        }

        default void alreadyRegisted() {
            showRegisteredAccountDialog();
        }

        default void showTipsDialog(String tips) {
            showErrorDialog(tips);
        }
    }

    interface Presenter extends MvpPresenter<View> {
        void sendRegisterCode(String phoneNum, int userPhoneHasBinded);

        void getRegisterValidateCode(String userBindPhoneNum, String registrtCode);

        /**
         * @param identity country code and number
         * @param type     0 SMS, 1 voice
         */
        void getVerificationCode(String identity, int type);

        /**
         * Checks the code of the number; type 1 goes on with a number the user confirmed, else 2.
         */
        void register(String countryCode, String phone, String code, int type);

        void cancelRequest();
    }
}
