package com.evmebex.android.rebindgames.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.rebindgames.contract.JdqsContract;

/**
 * The presenter of the match tabs, which show the match their page hands them.
 */
public class JdqsMyDataPresenter extends MvpBasePresenter<JdqsContract.JdqsContractView> implements JdqsContract.JdqsContractPresenter {
}
