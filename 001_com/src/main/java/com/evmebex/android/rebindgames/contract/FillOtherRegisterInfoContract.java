package com.evmebex.android.rebindgames.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface FillOtherRegisterInfoContract {

    interface View extends MvpView {
        void registerValidateCodeSuccess();
    }

    interface Presenter extends MvpPresenter<View> {
        void start();

        void cancelRequest();

        void destroyPresenter();

        void registerValidateCode(String areaCode, String phoneNum, String code, String password,
                                  String wishGame, String registerUnSupportGameId, String bindId);
    }
}
