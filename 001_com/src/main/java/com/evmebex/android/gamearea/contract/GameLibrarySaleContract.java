package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.List;

/**
 * The coming-soon label of the game library: a flow and the games on sale soon.
 */
public interface GameLibrarySaleContract {

    interface View extends MvpView {
        void onDataLoaded(List<MixedFlowEntity> mixedFlowList, List<GameEntity> saleList);

        void onLoadFailed();

        void onCacheLoaded(List<MixedFlowEntity> mixedFlowList, List<GameEntity> saleList);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadCache();

        void loadData(int page);
    }
}
