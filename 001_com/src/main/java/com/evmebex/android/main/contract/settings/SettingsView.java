package com.evmebex.android.main.contract.settings;

import android.content.Context;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.main.entity.SettingsEntity;

/**
 * Message prompt settings: mute all, or per event (recommend, private chat, group chat, follow,
 * like, reply); 1 means off.
 */
public interface SettingsView extends MvpView {

    Context getContext();

    void showSettings(SettingsEntity item);

    /**
     * Stores the switches as they are now shown.
     */
    void saveSettings();

    void onSettingsSaved();
}
