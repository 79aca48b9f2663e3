package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.rebindgames.contract.RebindGamesContract;

public class RebindGamesPresenterImpl extends MvpBasePresenter<RebindGamesContract.RebindGamesView> implements RebindGamesContract.RebindGamesPresenter {
}
