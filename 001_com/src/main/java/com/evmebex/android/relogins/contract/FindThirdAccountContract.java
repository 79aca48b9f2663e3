package com.evmebex.android.relogins.contract;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evmebex.android.core.parse.entity.base.ThirdLoginUserinfoBean;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.relogins.entity.ValidatePasswordResultEntity;

/**
 * Finding an account through a third-party identity (WeChat, QQ, Weibo or Xiaomi).
 */
public interface FindThirdAccountContract {

    interface View extends MvpView {
        /**
         * The identity was checked; use_type says which account it found.
         */
        void onPasswordValidated(ValidatePasswordResultEntity entity);

        void onValidateFailed();
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * Authorizes with the platform. The identity is posted on the EventBus as a
         * ThirdLoginUserinfoBean.
         *
         * @param type 1 WeChat, 2 QQ, 3 Weibo
         */
        void thirdPartyLogin(Fragment fragment, int type);

        void xiaomiLogin();

        void validateThirdAccount(ThirdLoginUserinfoBean userinfo, int type);

        void handleQqResult(int requestCode, int resultCode, Intent data);

        void handleActivityResult(int requestCode, int resultCode, Intent data);
    }
}
