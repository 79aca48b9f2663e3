package com.evmebex.android.rebindgames.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The tabs of a PUBG match (my data, team data, top ten); they show the match their page hands
 * them.
 */
public interface JdqsContract {

    interface JdqsContractView extends MvpView {
    }

    interface JdqsContractPresenter extends MvpPresenter<JdqsContractView> {
    }
}
