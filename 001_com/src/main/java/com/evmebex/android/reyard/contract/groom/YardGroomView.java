package com.evmebex.android.reyard.contract.groom;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.reyard.bean.YardFeedRecBean;
import com.evmebex.android.reyard.bean.YardItemBean;

import java.util.ArrayList;

/**
 * The chosen (groom) page of the yard tab: recommended moments in the header and the chosen
 * moments below.
 */
public interface YardGroomView extends MvpView {

    /**
     * A page: the header's recommendations (first page only), the moments, the cursor of the
     * next page and the count of new moments to show ("" for none).
     */
    void showYardData(ArrayList<YardFeedRecBean> yardFeedRecList, int size, ArrayList<YardItemBean> yardItemBeans,
                      String cursor, String showNum);

    /**
     * The page failed; type is the page kind (1 first page, 2 more).
     */
    void onLoadFailed(int type);

    void onNetworkFailed(int type);

    /**
     * The list's name in the counts.
     */
    default String getFragmentName() {
        return getClass().getSimpleName();
    }

    /**
     * The list's data changed (an item was removed or updated).
     */
    default void onDataChanged() {
    }
}
