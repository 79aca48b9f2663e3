package com.evmebex.android.gamearea.mvp.detail;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface GameDetailPresenter extends MvpPresenter<GameDetailView> {

    void loadGameDetail(String gameId);

    /**
     * Follows the game, or unfollows it when the user follows it already.
     */
    void changeFollow(String gameId);

    void cancelRequestOnDestroy();
}
