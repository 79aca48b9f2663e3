package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.PlaySyncBean;
import com.evmebex.android.replay.bean.RankPriceBean;
import com.evmebex.android.replay.contract.RankContract;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.util.PlayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ordering rank boosting: the game to start with, its data, the price of the chosen region and
 * levels (with or without playing together) and the paid order's detail.
 */
public class RankPresenter extends MvpBasePresenter<RankContract.View> implements RankContract.Presenter {

    @Override
    public void loadGame() {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().loadSync(new LoadingObserver<PlaySyncBean>(getMvpView(), sync -> {
            if (sync != null) {
                RankGamesManager.getInstance().saveGames(sync.getGames());
                PlayUtil.setDefaultGameId(sync.getDefault_game_id());
                PlayUtil.setMasterStatus(sync.getGod_status());
            }
            showGame();
        }, e -> showGame()));
    }

    /**
     * The default game when it can be boosted, else the first game that can.
     */
    private void showGame() {
        if (!isViewAttached()) {
            return;
        }
        List<RankGamesEntity> games = RankGamesManager.getInstance().getRankGames();
        RankGamesEntity game = RankGamesManager.getInstance().getGame(PlayUtil.getDefaultGameId());
        if (game == null || game.getPlayType() == 2) {
            game = null;
            for (RankGamesEntity entity : games) {
                if (entity.getPlayType() != 2) {
                    game = entity;
                    break;
                }
            }
        }
        if (game != null) {
            getMvpView().onGameLoaded(game);
        }
    }

    @Override
    public void loadGamesInfo(int gameId) {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().getGamesInfoPay(new LoadingObserver<GamesInfoPayBean>(getMvpView(), bean -> {
            if (isViewAttached() && bean != null) {
                getMvpView().onGamesInfoLoaded(bean);
            }
        }, null), gameId);
    }

    @Override
    public void loadPrice(int gameId, int regionId1, int regionId2, int currentLevel1, int currentLevel2, int targetLevel1, int targetLevel2) {
        requestPrice(false, gameId, regionId1, regionId2, currentLevel1, currentLevel2, targetLevel1, targetLevel2);
    }

    @Override
    public void loadSwitchPrice(int gameId, int regionId1, int regionId2, int currentLevel1, int currentLevel2, int targetLevel1, int targetLevel2) {
        requestPrice(true, gameId, regionId1, regionId2, currentLevel1, currentLevel2, targetLevel1, targetLevel2);
    }

    private void requestPrice(boolean together, int gameId, int regionId1, int regionId2, int currentLevel1, int currentLevel2,
                              int targetLevel1, int targetLevel2) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("region_id1", regionId1);
        params.put("region_id2", regionId2);
        params.put("start_level1", currentLevel1);
        params.put("start_level2", currentLevel2);
        params.put("end_level1", targetLevel1);
        params.put("end_level2", targetLevel2);
        params.put("together", together ? 1 : 0);
        PlayApi.getInstance().loadPrice(params, new LoadingObserver<RankPriceBean>(getMvpView(), bean -> {
            if (!isViewAttached()) {
                return;
            }
            if (together) {
                getMvpView().onPriceChanged(bean);
            } else {
                getMvpView().onPriceLoaded(bean);
            }
        }, (ApiException e) -> {
            if (isViewAttached()) {
                getMvpView().onPriceError(e);
            }
        }));
    }

    @Override
    public void loadOrderDetail(String orderId) {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().getOrderDetail(orderId, new LoadingObserver<OrderDetailBean>(getMvpView(), bean -> {
            if (isViewAttached()) {
                getMvpView().onOrderDetail(bean);
            }
        }, null));
    }
}
