package com.evmebex.android.rebindgames.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The LOL role page; it asks nothing of its presenter.
 */
public interface RebindGamesContract {

    interface RebindGamesView extends MvpView {
    }

    interface RebindGamesPresenter extends MvpPresenter<RebindGamesView> {
    }
}
