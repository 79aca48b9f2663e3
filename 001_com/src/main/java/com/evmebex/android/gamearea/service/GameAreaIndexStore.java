package com.evmebex.android.gamearea.service;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.project.prefs.PreferenceUtil;

/**
 * Remembers which game tab of the game area was shown last, so it is selected again next time.
 */
public class GameAreaIndexStore {
    private static final String KEY_INDEX = "game_area_tab_index";
    private static GameAreaIndexStore instance;

    private GameAreaIndexStore() {
    }

    public static synchronized GameAreaIndexStore getInstance() {
        if (instance == null) {
            instance = new GameAreaIndexStore();
        }
        return instance;
    }

    public void setIndex(int index) {
        PreferenceUtil.putInt(AppMaster.getInstance().getAppContext(), KEY_INDEX, index);
    }

    /**
     * The last tab shown, 0 at first.
     */
    public int getIndex() {
        return PreferenceUtil.getInt(AppMaster.getInstance().getAppContext(), KEY_INDEX, 0);
    }
}
