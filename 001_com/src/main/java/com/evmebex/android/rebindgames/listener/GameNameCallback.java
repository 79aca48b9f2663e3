package com.evmebex.android.rebindgames.listener;

/**
 * Hears the name of a game the user wishes for, typed under the bind-game list.
 */
public interface GameNameCallback {
    void onGameNameSubmit(String gameName);
}
