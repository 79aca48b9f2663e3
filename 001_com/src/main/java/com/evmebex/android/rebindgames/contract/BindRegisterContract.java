package com.evmebex.android.rebindgames.contract;

/**
 * Registration with the password as the last step, after a role was bound: the account is made
 * by the code sent to the phone, with the bound role's id.
 */
public interface BindRegisterContract {

    interface View extends FillOtherRegisterInfoContract.View {
        void onBindSuccess();

        void showNull();

        /**
         * The account was made: for this screen that ends the bind and register flow.
         */
        @Override
        default void registerValidateCodeSuccess() {
            onBindSuccess();
        }
    }

    interface Presenter extends FillOtherRegisterInfoContract.Presenter {
        void registerAndBind(String areaCode, String phoneNumber, String verifyCode, String password,
                             String wishGame, String registerUnSupportGameId, String bindId);
    }
}
