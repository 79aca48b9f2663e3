package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.api.GameAreaApi;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.mvp.contract.GameAreaPresenter;
import com.evmebex.android.gamearea.mvp.contract.GameAreaView;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.base.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the games of the game area tab. The games from the server are kept by GameAreaManager;
 * when the server can't be reached, the games kept from the last load are shown.
 */
public class GameAreaPresenterImpl extends MvpBasePresenter<GameAreaView> implements GameAreaPresenter {
    private static final String LIBRARY_GAME_ID = "-1";

    private ApiRequest<List<GameEntity>> request;

    @Override
    public void loadGameList() {
        if (request != null) {
            request.cancel();
        }
        request = new ApiRequest<>(getMvpView(), games -> {
            if (games == null) {
                games = new ArrayList<>();
            }
            GameAreaManager.getInstance().setGames(games);
            if (isViewAttached()) {
                getMvpView().showGameList(games);
            }
        }, e -> {
            List<GameEntity> stored = GameAreaManager.getInstance().getGames();
            if (isViewAttached() && !stored.isEmpty()) {
                getMvpView().showGameList(stored);
            }
        });
        GameAreaApi.getInstance().loadGames(request);
    }

    @Override
    public List<GameEntity> buildGameList(List<GameEntity> gameList, GameEntity preferredGame) {
        List<GameEntity> result = gameList == null ? new ArrayList<GameEntity>() : new ArrayList<>(gameList);
        if (preferredGame == null || preferredGame.getGame_id() == null
                || LIBRARY_GAME_ID.equals(preferredGame.getGame_id()) || result.contains(preferredGame)) {
            return result;
        }
        for (int i = 0; i < result.size(); i++) {
            GameEntity game = result.get(i);
            if (game != null && !LIBRARY_GAME_ID.equals(game.getGame_id())) {
                result.set(i, preferredGame);
                return result;
            }
        }
        result.add(0, preferredGame);
        return result;
    }

    @Override
    public void detachView() {
        if (request != null) {
            request.cancel();
        }
        super.detachView();
    }
}
