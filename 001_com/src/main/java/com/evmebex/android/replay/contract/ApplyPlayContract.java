package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.entity.SettingInfoEntity;

/**
 * Step one of applying: the game's settings, the phone check and the real-name data.
 */
public interface ApplyPlayContract {

    interface View extends MvpView {
        void onSettingInfoLoaded(SettingInfoEntity entity);

        void goToNextStep();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadSettingInfo(String json);

        void sendValidateCode(String phone);

        void submitApplyInfo(String json);
    }
}
