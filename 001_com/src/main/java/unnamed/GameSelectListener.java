package unnamed;

import com.evmebex.android.login.entity.GameItem;

/**
 * Hears which game the game cover flow selected. Implementers take the call under one of its two
 * names; each name hands on to the other.
 */
public interface GameSelectListener {

    default void onGameSelected(GameItem game) {
        onGameItemSelected(game);
    }

    default void onGameItemSelected(GameItem game) {
        onGameSelected(game);
    }
}
