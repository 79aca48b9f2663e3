package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.entity.SettingInfoEntity;

/**
 * Step two of applying: the game's regions and highest levels.
 */
public interface ApplyPlayNext2Contract {

    interface IView extends MvpView {
        void onSettingInfoLoaded(SettingInfoEntity entity);
    }

    interface IPresenter extends MvpPresenter<IView> {
        void loadSettingInfo(String json);
    }
}
