package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.BannerBean;
import com.evmebex.android.replay.entity.RankGamesEntity;

import java.util.List;

/**
 * The order page: banners, the games that can be ordered with the one chosen last, and the play
 * types.
 */
public interface DatePlaySelectContract {

    interface View extends MvpView {
        void onBannersLoaded(List<BannerBean> list);

        void onLoadFailed();

        void onRankGamesLoaded(List<RankGamesEntity> rankGamesList, RankGamesEntity selectEntity);
    }

    interface Presenter extends MvpPresenter<View> {
        void requestBanners();

        void requestRankGames();

        void requestPlayTypes();

        /**
         * Remembers the chosen game (and play type when given) for the next visit.
         */
        void saveSelection(Integer playType, RankGamesEntity game);
    }
}
