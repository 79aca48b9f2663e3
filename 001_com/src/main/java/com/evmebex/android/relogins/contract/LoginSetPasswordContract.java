/*
 * Declares the view and presenter pair for resetting a password by phone: the presenter requests a
 * code, submits phone, country code, code and new password, or cancels, while the view shows
 * dialogs, code errors or success, or navigates onward.
 */
package com.evmebex.android.relogins.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

public interface LoginSetPasswordContract {

    interface IView extends MvpView {
        void showNull();
        void showErrorDialog(String msg);
        void gotoMain();
        void gotoRebindPhone();
        void onCodeError();
        void onResetSuccess();
        void showConfirmDialog();
    }

    interface IPresenter extends MvpPresenter<IView> {
        void requestCode(String phone, int type);
        void resetPassword(String phone, String countryCode, String code, String password);
        void cancelRequest();
    }

}
