package com.evmebex.android.me.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.me.contract.MyMainContract;

public class MyMainPresenter extends MvpBasePresenter<MyMainContract.IView> implements MyMainContract.IPresenter {
}
