package com.evmebex.android.rebindgames.contract.jdqs;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

/**
 * The match records of a PUBG data source.
 */
public interface JdqsRecordPresenter extends MvpPresenter<JdqsRecordView> {
    void loadMatchList(String sourceId);

    void cancelRequestOnDestroy();
}
