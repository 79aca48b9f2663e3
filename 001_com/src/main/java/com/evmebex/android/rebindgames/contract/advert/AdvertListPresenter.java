package com.evmebex.android.rebindgames.contract.advert;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;

/**
 * The activities of a PUBG data source.
 */
public interface AdvertListPresenter extends MvpPresenter<AdvertListView> {
    void loadActivity(String sourceId);

    void cancelRequestOnDestroy();
}
