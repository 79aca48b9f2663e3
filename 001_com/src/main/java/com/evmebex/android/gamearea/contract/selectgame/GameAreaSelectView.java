package com.evmebex.android.gamearea.contract.selectgame;

import com.evmebex.android.gamearea.entity.GroupNameEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * The game picker of the game area: games in named groups.
 */
public interface GameAreaSelectView extends MvpView {

    /**
     * The groups from the server.
     */
    void showGroups(List<GroupNameEntity> data);

    void showMessage(String message);

    /**
     * The groups stored from the last load.
     */
    void showCachedGroups(List<GroupNameEntity> data);
}
