package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.contract.GameLabelBarContract;
import com.evmebex.android.gamearea.dao.GameAreaDao;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.net.ApiRequest;

/**
 * Loads the area of one game for its label bar. The labels last loaded for the game show first;
 * the area from the server replaces them and is kept for next time. Inside the game area tab the
 * game becomes the current game.
 */
public class GameLabelPresenter extends MvpBasePresenter<GameLabelBarContract.View> implements GameLabelBarContract.Presenter {
    private boolean fromGameArea;
    private String gameId;
    private ApiRequest<GameAreaEntity> request;

    @Override
    public void setFromGameArea(boolean fromGameArea) {
        this.fromGameArea = fromGameArea;
    }

    @Override
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void requestGameArea(final String gameId) {
        this.gameId = gameId;
        GameAreaEntity cached = GameAreaDao.loadGameArea(gameId);
        if (cached != null && cached.getGame_tag() != null && !cached.getGame_tag().isEmpty() && isViewAttached()) {
            getMvpView().showLabels(cached.getGame_tag());
        }
        if (request != null) {
            request.cancel();
        }
        request = new ApiRequest<>(getMvpView(), area -> {
            if (area != null) {
                GameAreaDao.saveGameArea(area, gameId);
            }
            GameEntity game = null;
            if (area != null) {
                game = new GameEntity();
                // The server names another game when it moved the area to it.
                game.setGame_id(StringUtils.isEmpty(area.getSwitch_game()) ? gameId : area.getSwitch_game());
                game.setGame_name(area.getGame_name());
                if (fromGameArea) {
                    GameAreaManager.getInstance().setCurrentGame(game);
                }
            }
            if (isViewAttached()) {
                getMvpView().onAreaLoaded(area);
                getMvpView().onGameLoaded(game);
            }
        }, e -> {
            if (isViewAttached()) {
                getMvpView().dismissLoadingView();
            }
        });
        GameAreaApi.getInstance().loadGameArea(gameId, "", "", 1, request);
    }

    @Override
    public void detachView() {
        if (request != null) {
            request.cancel();
        }
        super.detachView();
    }
}
