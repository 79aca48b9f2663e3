package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.entity.MasterStoryItemEntity;

/**
 * The introduction of being a master: a master's story and the apply button's text.
 */
public interface MasterIntroContract {

    interface View extends MvpView {
        void showMasterIntro(MasterStoryItemEntity masterIntro, String title);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadMasterInfo();
    }
}
