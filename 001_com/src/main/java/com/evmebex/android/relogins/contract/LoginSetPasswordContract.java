package com.evmebex.android.relogins.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface LoginSetPasswordContract {

    interface View extends MvpView {
        void showTipsDialog(String msg);
        void validateForgetCodeSuccess();
        void stopTimerAndSetResend();
        void sendForgetCodeSuccess();
        void showPhoneNotRegist();
    }

    interface Presenter extends MvpPresenter<View> {
        void getResetPasswordCode(String phone, int type);
        void startValidateCode(String phone, String code, String password1,String password2);
    }

}
