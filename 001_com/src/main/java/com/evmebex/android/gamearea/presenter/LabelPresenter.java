package com.evmebex.android.gamearea.presenter;

import com.evmebex.android.gamearea.contract.LabelContract;
import com.evmebex.android.lib.mvp.MvpBasePresenter;

/**
 * The presenter of the game library's label bar; its pages load their own data.
 */
public class LabelPresenter extends MvpBasePresenter<LabelContract.View> implements LabelContract.Presenter {
}
