package com.evmebex.android.reyard.contract.groom;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.reyard.bean.YardItemBean;

public interface YardGroomPresenter extends MvpPresenter<YardGroomView> {

    /**
     * A page of the chosen moments for the city; cursor continues the last page.
     */
    void requestYardList(String cityCode, int page, String cursor);

    /**
     * Drops the moment from the stored list (the user doesn't want to see it).
     */
    void removeYardItem(YardItemBean item);
}
