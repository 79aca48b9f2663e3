package com.evmebex.android.rebindgames.contract.stock;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

/**
 * The inventory of a PUBG data source, page by page.
 */
public interface IStockListPresenter extends MvpPresenter<IStockListView> {
    void loadStockList(String sourceId, int page);

    void cancelRequestOnDestroy();
}
