package com.evmebex.android.gamearea.mvp.contract;

import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * The game area tab: a strip of game tabs and the library tab.
 */
public interface GameAreaView extends MvpView {

    /**
     * The games of the tab strip, in order; the entry with game id "-1" is the library tab.
     */
    void showGameList(List<GameEntity> gameList);
}
