package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.mvpbase.observer.LoadingObserver;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.bean.BannerBean;
import com.evmebex.android.replay.bean.PlaySyncBean;
import com.evmebex.android.replay.contract.DatePlaySelectContract;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.util.PlayUtil;

import java.util.List;

/**
 * The order page's data: banners, the games (from the play sync, kept by RankGamesManager) with
 * the game to preselect, and the play types (kept by PlayUtil).
 */
public class CEOrderPresenter extends MvpBasePresenter<DatePlaySelectContract.View> implements DatePlaySelectContract.Presenter {

    @Override
    public void requestBanners() {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().loadBanners(new LoadingObserver<List<BannerBean>>(getMvpView(), banners -> {
            if (isViewAttached()) {
                getMvpView().onBannersLoaded(banners);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().onBannersLoaded(PlayUtil.getBanners());
            }
        }));
    }

    @Override
    public void requestRankGames() {
        if (!isViewAttached()) {
            return;
        }
        PlayApi.getInstance().loadSync(new LoadingObserver<PlaySyncBean>(getMvpView(), sync -> {
            if (sync != null) {
                RankGamesManager.getInstance().saveGames(sync.getGames());
                PlayUtil.savePlayTypes(sync.getSs());
                PlayUtil.setDefaultGameId(sync.getDefault_game_id());
                PlayUtil.setMasterStatus(sync.getGod_status());
            }
            showGames();
        }, e -> {
            // the games of the last sync are shown when the sync fails
            if (RankGamesManager.getInstance().getRankGames().isEmpty()) {
                if (isViewAttached()) {
                    getMvpView().onLoadFailed();
                }
            } else {
                showGames();
            }
        }));
    }

    @Override
    public void requestPlayTypes() {
        PlayApi.getInstance().loadSync(new LoadingObserver<PlaySyncBean>(null, sync -> {
            if (sync != null) {
                PlayUtil.savePlayTypes(sync.getSs());
            }
        }, e -> {
        }));
    }

    @Override
    public void saveSelection(Integer playType, RankGamesEntity game) {
        if (game == null) {
            return;
        }
        PlayUtil.setRecordGameId(game.getGame_id());
        if (playType != null) {
            PlayUtil.setRecordGameType(game.getGame_id(), playType);
        }
    }

    /**
     * The game chosen last, else the server's default game, else the first game.
     */
    private void showGames() {
        if (!isViewAttached()) {
            return;
        }
        List<RankGamesEntity> games = RankGamesManager.getInstance().getRankGames();
        RankGamesEntity selected = RankGamesManager.getInstance().getGame(PlayUtil.getRecordGameId());
        if (selected == null) {
            selected = RankGamesManager.getInstance().getGame(PlayUtil.getDefaultGameId());
        }
        if (selected == null && !games.isEmpty()) {
            selected = games.get(0);
        }
        getMvpView().onRankGamesLoaded(games, selected);
    }
}
