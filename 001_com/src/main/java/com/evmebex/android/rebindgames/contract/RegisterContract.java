package com.evmebex.android.rebindgames.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface RegisterContract {
    interface View extends MvpView {
        void sendRegisterSuccess();

        void validateRegisterCodeSuccess();

        void alreadyRegisted();

        void showTipsDialog(String tips);
    }

    interface Presenter extends MvpPresenter<View> {
        void sendRegisterCode(String phoneNum, int userPhoneHasBinded);

        void getRegisterValidateCode(String userBindPhoneNum, String registrtCode);
    }
}
