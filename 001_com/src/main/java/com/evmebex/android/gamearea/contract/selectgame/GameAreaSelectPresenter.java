package com.evmebex.android.gamearea.contract.selectgame;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface GameAreaSelectPresenter extends MvpPresenter<GameAreaSelectView> {

    void loadCachedGroups();

    void requestGroups();

    void cancelRequestOnDestroy();
}
