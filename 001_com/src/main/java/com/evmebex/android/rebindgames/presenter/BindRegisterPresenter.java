package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.rebindgames.contract.BindRegisterContract;

/**
 * Registers the account of the bind-then-register flow, as FillOtherRegisterInfoPresenter does
 * for the other registration screens.
 */
public class BindRegisterPresenter extends FillOtherRegisterInfoPresenter implements BindRegisterContract.Presenter {

    @Override
    public void registerAndBind(String areaCode, String phoneNumber, String verifyCode, String password,
                                String wishGame, String registerUnSupportGameId, String bindId) {
        registerValidateCode(areaCode, phoneNumber, verifyCode, password, wishGame, registerUnSupportGameId, bindId);
    }
}
