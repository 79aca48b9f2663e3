package com.evmebex.android.friends.contract.focus;

import com.evmebex.android.friends.bean.FocusonBean;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.lib.mvp.basemvps.MvpView;

import java.util.List;

/**
 * Follows list screen.
 */
public interface FocusonView extends MvpView {

    /**
     * total is the number of follows, data one page of rows.
     */
    void showFocusList(String total, List<FocusonBean> data);

    void onFocusListFailed();

    void onFocusListEmpty();

    /**
     * A follow went through; the row shows the new relation.
     */
    void onStateUpdated(FocusonState focusonState);

    /**
     * An unfollow went through; the relation is saved everywhere.
     */
    void onRelationSaved(FocusonState focusonState);
}
