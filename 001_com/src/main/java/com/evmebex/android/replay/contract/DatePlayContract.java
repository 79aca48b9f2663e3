package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.LastGameBean;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.PlayTypeEntity;
import com.evmebex.android.replay.bean.RankPriceBean;

/**
 * Filling in an order for one game: the last order's choices, the game's regions and levels, the
 * price and placing the order.
 */
public interface DatePlayContract {

    interface DatePlayViewContract extends MvpView {
        void showLastGame(LastGameBean lastGameBean);

        void showGamesInfoPay(GamesInfoPayBean gamesInfoPayBean);

        void onOrderRequested();

        void showPlayPrice(RankPriceBean playPriceData, int placeOrderView);

        void showPriceError(ApiException e, int placeOrderView);

        void onOrderSuccess(Object obj);

        void onOrderError(ApiException e);

        void showOrderDetail(OrderDetailBean orderDetailBean);

        void onCancelOrder();
    }

    interface DatePlayPresenterContract extends MvpPresenter<DatePlayViewContract> {
        void loadLastGame(long gameId);

        void getGamesInfoPay(long gameId);

        void placeOrder(int playType, long gameId, int region1, int region2, int currentLevel1, int currentLevel2, int targetLevel1, int targetLevel2);

        void queryPlayPrice(long gameId, int curProgress, int curSeekParent);

        void getOrderDetail(String playNote);

        void saveLastGame(long gameId, LastGameBean lastGame, PlayTypeEntity playType);
    }
}
