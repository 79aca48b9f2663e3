package com.evmebex.android.replay.contract.allgame;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

import java.util.List;

/**
 * Loads the play data of the listed games, in their order.
 */
public interface AllGameListPresenterContract extends MvpPresenter<AllGameListView> {
    void saveGameIds(List<Integer> gameIds);
}
