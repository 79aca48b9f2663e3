package com.evmebex.android.me.contract.collect;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.YardCollectBean;

/**
 * The moments the user collected.
 */
public interface MyCollectView extends MvpView {
    void showCollectList(YardCollectBean collectData);

    void showLoadError();

    void onDeleteSuccess(String feedId, int position);

    void onDeleteFailed();
}
