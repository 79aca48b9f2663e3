package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.replay.contract.CustomerWait2Contract;

/**
 * The presenter of the second waiting page, which loads nothing.
 */
public class CustomerWait2Presenter extends MvpBasePresenter<CustomerWait2Contract.View> implements CustomerWait2Contract.Presenter {
}
