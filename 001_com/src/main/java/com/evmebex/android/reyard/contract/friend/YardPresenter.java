package com.evmebex.android.reyard.contract.friend;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.reyard.bean.YardItemBean;

public interface YardPresenter extends MvpPresenter<YardView> {

    /**
     * Shows the friends' moments as last stored.
     */
    void start();

    /**
     * A page of the friends' moments; lastFeedId continues the list ("" for the first page).
     */
    void loadFeeds(int page, String lastFeedId);

    /**
     * The loaded moment of the id, or null.
     */
    YardItemBean findFeed(String feedId);
}
