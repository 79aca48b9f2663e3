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

    /**
     * The rank form's price query (DatePlayContentRank.submitRank, through the fill-in page): the
     * play type, the region and the current and target levels. The answer is shown for that play
     * type.
     */
    @Override
    public void placeOrder(int playType, long gameId, int region1, int region2, int currentLevel1, int currentLevel2, int targetLevel1, int targetLevel2) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("region_id1", region1);
        params.put("region_id2", region2);
        params.put("start_level1", currentLevel1);
        params.put("start_level2", currentLevel2);
        params.put("end_level1", targetLevel1);
        params.put("end_level2", targetLevel2);
        params.put("together", playType == 2 ? 1 : 0);
        PlayApi.getInstance().loadPrice(params, new LoadingObserver<RankPriceBean>(getMvpView(), bean -> {
            if (isViewAttached()) {
                getMvpView().showPlayPrice(bean, playType);
            }
        }, (ApiException e) -> {
            if (isViewAttached()) {
                getMvpView().showPriceError(e, playType);
            }
        }));
    }

    /**
     * The companion form's submit (DatePlayEntertainment: how many masters, which sex): asks the
     * masters of the game to play, which the parent page then waits for.
     */
    @Override
    public void queryPlayPrice(long gameId, int curProgress, int curSeekParent) {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().onOrderRequested();
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("num", curProgress);
        params.put("sex", curSeekParent);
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
