package com.evmebex.android.replay.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;
import com.evmebex.android.replay.bean.InfoBatchPay;
import com.evmebex.android.replay.bean.PlayPeiLianGodsBean;
import com.evmebex.android.replay.contract.GamePlayContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The masters of a game, sorted and filtered, and the play data of the games the filters are
 * built from.
 */
public class GamePlayPresenter extends MvpBasePresenter<GamePlayContract.IView> implements GamePlayContract.Presenter {

    @Override
    public void requestBatchGodAccept(List<Integer> gameIds) {
        if (isViewAttached()) {
            PlayApi.getInstance().loadBatchAcceptInfo(gameListJson(gameIds),
                    new LoadingObserver<List<GamesInfoBatchGodAcceptBean>>(getMvpView(), list -> {
                        if (isViewAttached()) {
                            getMvpView().onBatchAccepted(list);
                        }
                    }, null));
        }
    }

    @Override
    public void requestGods(int offset, int limit, long gameId, int sortId, int filterId, List<Integer> filterIds, List<Integer> filterIds2) {
        if (isViewAttached()) {
            PlayApi.getInstance().loadGods(godsQuery(offset, limit, gameId, sortId, filterId, filterIds, filterIds2),
                    new LoadingObserver<PlayPeiLianGodsBean>(getMvpView(), gods -> {
                        if (isViewAttached()) {
                            getMvpView().showGods(gods);
                        }
                    }, null));
        }
    }

    /**
     * The batch request for the play data of the games, with no stored version.
     */
    static String gameListJson(List<Integer> gameIds) {
        List<InfoBatchPay> games = new ArrayList<>();
        if (gameIds != null) {
            for (Integer id : gameIds) {
                InfoBatchPay pay = new InfoBatchPay();
                pay.setGameId(id);
                games.add(pay);
            }
        }
        return JSON.toJSONString(games);
    }

    /**
     * The masters query: the page, the game, the sort, the filter kind and its chosen prices and
     * levels (comma separated).
     */
    static Map<String, Object> godsQuery(int offset, int limit, long gameId, int sort, int filter,
                                        List<Integer> prices, List<Integer> levels) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("limit", limit);
        params.put("game_id", gameId);
        params.put("sort", sort);
        params.put("filter", filter);
        if (prices != null && !prices.isEmpty()) {
            params.put("prices", TextUtils.join(",", prices));
        }
        if (levels != null && !levels.isEmpty()) {
            params.put("levels", TextUtils.join(",", levels));
        }
        return params;
    }
}
