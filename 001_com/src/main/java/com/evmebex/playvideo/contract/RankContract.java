package com.evmebex.playvideo.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.playvideo.bean.RankUserBean;

import java.util.List;

/**
 * A master's gift rank: the users who gave the master the most, a page at a time.
 */
public interface RankContract {

    interface IView extends MvpView {

        void onRankListLoaded(List<RankUserBean> list);

        void onRankListFailed();
    }

    interface IPresenter extends MvpPresenter<IView> {

        void loadRankList(int godId, int gameId, int page);
    }
}
