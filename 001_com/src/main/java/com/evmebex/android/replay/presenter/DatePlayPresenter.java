package com.evmebex.android.replay.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.LastGameBean;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.PlayTypeEntity;
import com.evmebex.android.replay.bean.RankPriceBean;
import com.evmebex.android.replay.bean.WaitTakeOrderBean;
import com.evmebex.android.replay.contract.DatePlayContract;
import com.evmebex.android.replay.util.PlayUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Filling in an order for one game. The choices of the last order are kept on the device by
 * PlayUtil; the game data, prices and the order itself come from the server.
 */
public class DatePlayPresenter extends MvpBasePresenter<DatePlayContract.DatePlayViewContract>
        implements DatePlayContract.DatePlayPresenterContract {

    @Override
    public void loadLastGame(long gameId) {
        if (isViewAttached()) {
            getMvpView().showLastGame(PlayUtil.getLastGame(gameId));
        }
    }

    @Override
    public void getGamesInfoPay(long gameId) {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().getGamesInfoPay(new LoadingObserver<GamesInfoPayBean>(getMvpView(), bean -> {
            if (isViewAttached()) {
                getMvpView().showGamesInfoPay(bean);
            }
        }, null), gameId);
    }

    @Override
    public void placeOrder(int maxLevel, long gameId, int minLevel, int winNum, int maxRankId, int minRankId, int firstPuid, int godPuid) {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().onOrderRequested();
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("max_level", maxLevel);
        params.put("min_level", minLevel);
        params.put("win_num", winNum);
        params.put("max_rank_id", maxRankId);
        params.put("min_rank_id", minRankId);
        params.put("first_puid", firstPuid);
        params.put("god_puid", godPuid);
        PlayApi.getInstance().placeOrder(JSON.toJSONString(params), new LoadingObserver<WaitTakeOrderBean>(getMvpView(), bean -> {
            if (isViewAttached()) {
                getMvpView().onOrderSuccess(bean);
            }
        }, (ApiException e) -> {
            if (isViewAttached()) {
                getMvpView().onOrderError(e);
            }
        }));
    }

    @Override
    public void queryPlayPrice(long gameId, int curProgress, int curSeekParent) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("num", curProgress);
        params.put("sex", curSeekParent);
        PlayApi.getInstance().loadPrice(params, new LoadingObserver<RankPriceBean>(getMvpView(), bean -> {
            if (isViewAttached()) {
                getMvpView().showPlayPrice(bean, curProgress);
            }
        }, (ApiException e) -> {
            if (isViewAttached()) {
                getMvpView().showPriceError(e, curProgress);
            }
        }));
    }

    @Override
    public void getOrderDetail(String orderId) {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().getOrderDetail(orderId, new LoadingObserver<OrderDetailBean>(getMvpView(), bean -> {
            if (isViewAttached() && bean != null) {
                getMvpView().showOrderDetail(bean);
            }
        }, null));
    }

    @Override
    public void saveLastGame(long gameId, LastGameBean lastGame, PlayTypeEntity playType) {
        if (lastGame != null) {
            lastGame.setGame_id(gameId);
            PlayUtil.saveLastGame(lastGame);
        }
        PlayUtil.setRecordGameId(gameId);
        if (playType != null) {
            PlayUtil.setRecordGameType(gameId, playType.getId());
        }
    }
}
