package com.evmebex.android.replay.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.replay.entity.LastAccount;

/**
 * Giving the master the game account for an order.
 */
public interface PlayAccountContract {

    interface PlayAccountView extends MvpView {
        void saveAccountAndFinish();

        void showLastAccount(LastAccount lastAccount);
    }

    interface PlayAccountPresenter extends MvpPresenter<PlayAccountView> {
        void submitAccount(String json);
    }
}
