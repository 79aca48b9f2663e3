package com.evmebex.android.reyard.contract.focuson;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.YardSelectBean;

/**
 * The followed page of the yard tab: the yards the user follows.
 */
public interface YardFocusonView extends MvpView {

    void onYardSelectLoaded(YardSelectBean yardSelectBean);

    void onYardSelectFailed();
}
