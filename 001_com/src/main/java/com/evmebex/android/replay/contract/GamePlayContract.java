package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;
import com.evmebex.android.replay.bean.PlayPeiLianGodsBean;

import java.util.List;

/**
 * The masters of a game on its detail page, with sort and filters.
 */
public interface GamePlayContract {

    interface IView extends MvpView {
        void showGods(PlayPeiLianGodsBean playPeiLianGodsBean);

        void onBatchAccepted(List<GamesInfoBatchGodAcceptBean> responseData);
    }

    interface Presenter extends MvpPresenter<IView> {
        void requestBatchGodAccept(List<Integer> gameIds);

        void requestGods(int offset, int limit, long gameId, int sortId, int filterId, List<Integer> filterIds, List<Integer> filterIds2);
    }
}
