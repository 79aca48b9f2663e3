package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.bean.DirectionalGamesBean;
import com.evmebex.android.replay.bean.GameZoneBean;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.OrderPlaceBean;
import com.evmebex.android.replay.bean.PlayDiscountInfo;
import com.evmebex.android.replay.bean.PlayPriceBean;
import com.evmebex.android.replay.bean.RequestBean;
import com.evmebex.android.replay.bean.RequestPriceBean;

/**
 * Ordering one master directly, or dispatching an order to the masters of a room: the master's
 * games, a game's regions and levels, and the price of the choice.
 */
public interface OrderContract {

    interface View extends MvpView {
        void onPrepare();

        void onDiscountInfo(PlayDiscountInfo discountInfo);

        void onRefreshDone();

        void onNoData();

        void onOrderPlaced(OrderPlaceBean data);

        void onOrderFailed();

        void onPriceLoaded(PlayPriceBean priceBean);

        void onPriceError(int status, String msg);

        void onOrderCompleted();

        void onGamesLoaded(DirectionalGamesBean directionalGamesBean);

        void onRequestError(int status, String msg);

        void onLevelsLoaded(GamesInfoPayBean info);

        void onZonesLoaded(GameZoneBean gameZoneBean);
    }

    interface Presenter extends MvpPresenter<View> {
        void loadDirectionalGames(int godId);

        void loadGameLevels(int gameId);

        void loadGamesInfo(int gameId);

        void loadHourPrice(RequestBean orderRequest);

        void loadLevelPrice(RequestBean orderRequest);

        void loadPrice(RequestPriceBean requestPriceBean);
    }
}
