package com.evmebex.android.gamearea.mvp.contract;

import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

import java.util.List;

public interface GameAreaPresenter extends MvpPresenter<GameAreaView> {

    /**
     * Shows the stored games at once, then the games from the server.
     */
    void loadGameList();

    /**
     * The tabs to show for the loaded games and the game the screen was asked to show (may be
     * null): that game takes the first game tab when the list does not hold it.
     */
    List<GameEntity> buildGameList(List<GameEntity> gameList, GameEntity preferredGame);
}
