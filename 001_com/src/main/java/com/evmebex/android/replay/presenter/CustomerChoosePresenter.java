package com.evmebex.android.replay.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.replay.contract.CustomerChooseContract;

/**
 * The presenter of the choose page, which loads nothing.
 */
public class CustomerChoosePresenter extends MvpBasePresenter<CustomerChooseContract.View> implements CustomerChooseContract.Presenter {
}
