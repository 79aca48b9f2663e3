package com.evmebex.android.main.contract.settings;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface SettingsPresenter extends MvpPresenter<SettingsView> {

    void loadSettings();

    void updateSettings(int mute, int recommend, int privateChat, int groupChat, int follow, int like, int reply);

    void cancelRequestOnDestroy();
}
