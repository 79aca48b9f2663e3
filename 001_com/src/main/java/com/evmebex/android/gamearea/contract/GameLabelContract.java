package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.List;

/**
 * One content page of a child label: a paged mixed flow, shown from the cache first.
 */
public interface GameLabelContract {

    interface View extends MvpView {
        /**
         * Items cached for the page's tag, shown before the first page arrives.
         */
        void onEntitiesLoaded(List<MixedFlowEntity> entities);

        /**
         * One page of the flow; null when the server has nothing.
         */
        void onGameAreaLoaded(GameAreaEntity entity);

        void onLoadError();
    }

    interface Presenter extends MvpPresenter<MvpView> {
        /**
         * Whether the page is shown inside the game area tab.
         */
        void setFromArea(boolean fromArea);

        /**
         * Sets the page's game, tag and child tag, and shows what is cached for them.
         */
        void setTagParams(String gameId, String tagId, String childTagId);

        /**
         * Caches items the page was opened with.
         */
        void setInitialData(String gameId, String tagId, String childTagId, List<MixedFlowEntity> entities);

        /**
         * Loads a page of the flow; page 1 replaces the cache.
         */
        void loadData(String gameId, String tagId, String childTagId, int page);

        void cancelRequestOnDestroy();
    }
}
