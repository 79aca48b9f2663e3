package com.evmebex.android.rebindgames.listener;

import com.evmebex.android.gamearea.entity.GameEntity;

/**
 * Hears which game was picked from a game list.
 */
public interface GameSelectListener {
    void onGameSelected(GameEntity game);
}
