package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.entity.MasterDetailsEntity;

/**
 * A master's profile for one game.
 */
public interface MasterDetailsContract {

    interface DetailsView extends MvpView {
        void showMasterDetails(MasterDetailsEntity entity);
    }

    interface Presenter extends MvpPresenter<DetailsView> {
        /**
         * json holds game_id and god_id.
         */
        void loadMasterDetails(String json);
    }
}
