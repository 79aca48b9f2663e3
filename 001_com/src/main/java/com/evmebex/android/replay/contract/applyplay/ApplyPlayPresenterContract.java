package com.evmebex.android.replay.contract.applyplay;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

/**
 * Loads the games to apply for and the state of one game's application.
 */
public interface ApplyPlayPresenterContract extends MvpPresenter<ApplyPlayView> {
    void loadGames();

    void checkGameStatus(int gameId);
}
