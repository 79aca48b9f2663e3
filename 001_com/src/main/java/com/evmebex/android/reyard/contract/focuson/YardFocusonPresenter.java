package com.evmebex.android.reyard.contract.focuson;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

public interface YardFocusonPresenter extends MvpPresenter<YardFocusonView> {

    void loadFocusonYards();

    void cancelRequestOnDestroy();
}
