package com.evmebex.android.rebindgames.contract.jdqs;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsMatchListBean;

public interface JdqsRecordView extends MvpView {
    void showRecords(JdqsMatchListBean data);

    void showNoData();
}
