/*
 * ButterKnife binding for FansFragment, created by ButterKnife.bind in onCreateView. The
 * constructor looks up three required views by id in the inflated layout and writes them into the
 * fragment's package-visible fields, and unbind sets those fields back to null.
 */
package com.evmebex.android.friends.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

public class FansFragment_ViewBinding implements Unbinder {
    private FansFragment target;

    @UiThread
    public FansFragment_ViewBinding(FansFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mCommonChildRecyclerview = Utils.findRequiredViewAsType(source, R.id.common_child_recyclerview, "field 'mCommonChildRecyclerview'", RecyclerView.class);
        target.mCommonChildRefresh = Utils.findRequiredViewAsType(source, R.id.common_child_refresh, "field 'mCommonChildRefresh'", EvmeBexRefreshLayout.class);
        target.mFriendEmptylayout = Utils.findRequiredViewAsType(source, R.id.friend_emptylayout, "field 'mFriendEmptylayout'", GameEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansFragment target = this.target;
        // Clearing target means a second call to unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommonChildRecyclerview = null;
        target.mCommonChildRefresh = null;
        target.mFriendEmptylayout = null;
    }
}
