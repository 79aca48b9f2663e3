package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.entity.SettingInfoEntity;

/**
 * Step three of applying: tags, voice sample, pictures, videos and handing in the application
 * (or its change).
 */
public interface ApplyPlayNext3Contract {

    interface IView extends MvpView {
        void onSettingInfoLoaded(SettingInfoEntity entity);

        void onSubmitSuccess();
    }

    interface IPresenter extends MvpPresenter<IView> {
        void loadSettingInfo(int gameId);

        void submitApply(String json);

        void updateApply(String json);
    }
}
