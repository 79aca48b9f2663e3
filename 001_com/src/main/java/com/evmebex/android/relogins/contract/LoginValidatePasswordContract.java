/*
 * Declares the view and presenter pair for a validation step: the presenter validates three
 * strings, and the view reports success, shows a tip dialog or reports an unregistered phone.
 */
package com.evmebex.android.relogins.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface LoginValidatePasswordContract {

    interface View extends MvpView {
        void showTipsDialog(String msg);
        void validateSuccess();
        void showPhoneNotRegist();
    }

    interface Presenter extends MvpPresenter<View> {
        void startValidateCode(String str1, String str2, String str3);
    }

}
