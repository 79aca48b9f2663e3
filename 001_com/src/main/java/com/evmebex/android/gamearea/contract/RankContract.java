package com.evmebex.android.gamearea.contract;

import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import java.util.List;

/**
 * One ranking: its games page by page.
 */
public interface RankContract {

    interface RankViewContract extends MvpView {
        /**
         * One page; empty or null when there are no more.
         */
        void showRankList(List<GameEntity> list);

        void onLoadFailed();
    }

    interface RankPresenterContract extends MvpPresenter<RankViewContract> {
        void loadRankList(String tagId, String tagName, int page);
    }
}
