package com.evmebex.android.replay.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.DirectionalGamesBean;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.PlayPriceBean;
import com.evmebex.android.replay.bean.RequestBean;
import com.evmebex.android.replay.bean.RequestPriceBean;
import com.evmebex.android.replay.contract.OrderContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Ordering a master directly (by hours or by levels) or dispatching an order to several masters:
 * the data to choose from and the price of the choice.
 */
public class OrderDispatchPresenter extends MvpBasePresenter<OrderContract.View> implements OrderContract.Presenter {

    @Override
    public void loadDirectionalGames(int godId) {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().onPrepare();
        PlayApi.getInstance().loadDirectionalGames(godId, new LoadingObserver<DirectionalGamesBean>(getMvpView(), bean -> {
            if (!isViewAttached()) {
                return;
            }
            getMvpView().onRefreshDone();
            if (bean == null || bean.getGames() == null || bean.getGames().isEmpty()) {
                getMvpView().onNoData();
            }
            getMvpView().onGamesLoaded(bean);
        }, this::onRequestError));
    }

    @Override
    public void loadGameLevels(int gameId) {
        loadGamesInfo(gameId);
    }

    @Override
    public void loadGamesInfo(int gameId) {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().getGamesInfoPay(new LoadingObserver<GamesInfoPayBean>(getMvpView(), bean -> {
            if (isViewAttached()) {
                getMvpView().onLevelsLoaded(bean);
            }
        }, this::onRequestError), gameId);
    }

    /**
     * The price of booking the master for the request's hours.
     */
    @Override
    public void loadHourPrice(RequestBean orderRequest) {
        loadDirectPrice(orderRequest, "hours");
    }

    /**
     * The price of the request's level range.
     */
    @Override
    public void loadLevelPrice(RequestBean orderRequest) {
        loadDirectPrice(orderRequest, "levels");
    }

    private void loadDirectPrice(RequestBean request, String mode) {
        if (!isViewAttached() || request == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("mode", mode);
        params.put("god_id", request.godId);
        params.put("game_id", request.gameId);
        params.put("region_id1", request.regionId1);
        params.put("region_id2", request.regionId2);
        params.put("start_level1", request.start_level1);
        params.put("start_level2", request.start_level2);
        params.put("end_level1", request.end_level1);
        params.put("end_level2", request.end_level2);
        params.put("hours", request.hours);
        PlayApi.getInstance().loadDirectPrice(params, priceObserver());
    }

    @Override
    public void loadPrice(RequestPriceBean requestPriceBean) {
        if (!isViewAttached() || requestPriceBean == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", requestPriceBean.getGameId());
        params.put("region_id", requestPriceBean.getRegionId());
        params.put("gods", requestPriceBean.getGods());
        PlayApi.getInstance().loadDispatchPrice(JSON.toJSONString(params), priceObserver());
    }

    private LoadingObserver<PlayPriceBean> priceObserver() {
        return new LoadingObserver<>(getMvpView(), bean -> {
            if (isViewAttached()) {
                getMvpView().onPriceLoaded(bean);
            }
        }, (ApiException e) -> {
            if (isViewAttached()) {
                getMvpView().onPriceError(e.getErrorCode(), e.getErrorMsg());
            }
        });
    }

    private void onRequestError(ApiException e) {
        if (isViewAttached()) {
            getMvpView().onRefreshDone();
            getMvpView().onRequestError(e.getErrorCode(), e.getErrorMsg());
        }
    }
}
