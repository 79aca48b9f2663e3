package com.evmebex.base;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

/**
 * The presenter of screens that need none of their own.
 */
public class BasePresenter extends MvpBasePresenter<MvpView> {
}
