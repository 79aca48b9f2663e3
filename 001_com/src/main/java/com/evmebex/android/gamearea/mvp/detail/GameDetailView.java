package com.evmebex.android.gamearea.mvp.detail;

import com.evmebex.android.gamearea.entity.GameDetailInfo;
import com.evmebex.android.gamearea.entity.GameScoreEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;

import java.util.List;

/**
 * The detail screen of a game.
 */
public interface GameDetailView extends MvpView {

    /**
     * Shows or hides the loading state while the detail loads.
     */
    void setLoadingVisible(boolean isUseDisplay);

    /**
     * The game's detail and its first scores; info is null when the game is unknown.
     */
    void onGameDetailLoaded(GameDetailInfo info, List<GameScoreEntity> scores);

    void showEmptyView();

    void onGameDetailError(ApiException e);

    /**
     * Following or unfollowing the game succeeded.
     */
    void onFollowSuccess();

    void onFollowFailure();
}
