package com.evmebex.android.rebindgames.contract.advert;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsActivityBean;

public interface AdvertListView extends MvpView {
    void showActivity(JdqsActivityBean bean);

    void showNoData();
}
