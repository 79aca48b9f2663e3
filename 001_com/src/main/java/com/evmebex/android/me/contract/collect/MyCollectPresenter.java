package com.evmebex.android.me.contract.collect;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.reyard.bean.YardItemBean;

import java.util.ArrayList;

public interface MyCollectPresenter extends MvpPresenter<MyCollectView> {
    void loadCollectList(int page);

    /**
     * Keeps the first page, so the screen shows it at once next time.
     */
    void cacheCollectList(ArrayList<YardItemBean> items);

    /**
     * @param type 2 removes the moment from the collection
     */
    void deleteFeed(String feedId, String type, int position);
}
