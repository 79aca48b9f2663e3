package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.RankPriceBean;
import com.evmebex.android.replay.entity.RankGamesEntity;

/**
 * Ordering rank boosting: the game, its regions and levels, the price of a region and level range,
 * and the order after payment.
 */
public interface RankContract {

    interface View extends MvpView {
        void onGameLoaded(RankGamesEntity entity);

        void onGamesInfoLoaded(GamesInfoPayBean bean);

        void onPriceLoaded(RankPriceBean priceBean);

        void onPriceChanged(RankPriceBean priceBean);

        void onPriceError(ApiException e);

        void onOrderDetail(OrderDetailBean data);

        void onOrderSuccess();

        void onOrderFailed();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadGame();

        void loadGamesInfo(int gameId);

        void loadPrice(int gameId, int regionId1, int regionId2, int currentLevel1, int currentLevel2, int targetLevel1, int targetLevel2);

        /**
         * The price with the switch (play together) on.
         */
        void loadSwitchPrice(int gameId, int regionId1, int regionId2, int currentLevel1, int currentLevel2, int targetLevel1, int targetLevel2);

        void loadOrderDetail(String orderId);
    }
}
