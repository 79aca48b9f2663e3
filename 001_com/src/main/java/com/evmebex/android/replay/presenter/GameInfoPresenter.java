package com.evmebex.android.replay.presenter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.bean.InfoBatchPay;
import com.evmebex.android.replay.bean.MasterSettingGameInfo;
import com.evmebex.android.replay.contract.GameInfoContract;
import com.evmebex.android.replay.data.GameDataHelper;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.util.PlayUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The platforms and levels of a game for the master's order setting: loaded into GameDataHelper
 * when missing, and the master's choice (kept by PlayUtil) saved to the server.
 */
public class GameInfoPresenter extends MvpBasePresenter<GameInfoContract.View> implements GameInfoContract.Presenter {

    @Override
    public void loadGameInfoData(int gameId) {
        if (!isViewAttached()) {
            return;
        }
        InfoBatchPay pay = new InfoBatchPay();
        pay.setGameId(gameId);
        pay.setVersion(GameDataHelper.getVersion(gameId));
        List<InfoBatchPay> games = new ArrayList<>(Collections.singletonList(pay));
        PlayApi.getInstance().loadBatchAcceptInfo(JSON.toJSONString(games),
                new LoadingObserver<List<GamesInfoBatchGodAcceptBean>>(getMvpView(), list -> {
                    if (list != null) {
                        for (GamesInfoBatchGodAcceptBean bean : list) {
                            RankGamesEntity game = RankGamesManager.getInstance().getGame(bean.getGame_id());
                            GameDataHelper.saveGameAccept(bean.getGame_id(), game == null ? "" : game.getV(), bean);
                        }
                    }
                    if (!isViewAttached()) {
                        return;
                    }
                    ArrayList<IdNameBean> platforms = GameDataHelper.getPlatforms(gameId);
                    ArrayList<IdNameBean> levels = GameDataHelper.getLevels(gameId);
                    if (platforms.isEmpty() && levels.isEmpty()) {
                        getMvpView().onEmptyData();
                    } else {
                        getMvpView().showGameInfo(platforms, levels);
                    }
                }, e -> {
                    if (isViewAttached()) {
                        getMvpView().onEmptyData();
                    }
                }));
    }

    @Override
    public void saveGameInfo(int gameId) {
        if (!isViewAttached()) {
            return;
        }
        Map<String, Object> setting = new HashMap<>();
        setting.put("game_id", gameId);
        MasterSettingGameInfo accept = new MasterSettingGameInfo();
        accept.setRegion_id(PlayUtil.getMasterRegionIds(String.valueOf(gameId)));
        accept.setLevel_id(PlayUtil.getMasterLevelIds(String.valueOf(gameId)));
        setting.put("accept_settings", accept);
        PlayApi.getInstance().saveGameInfo(JSON.toJSONString(setting), new LoadingObserver<Object>(getMvpView(), result -> {
            if (isViewAttached()) {
                getMvpView().onSaveSuccess();
            }
        }, null));
    }
}
