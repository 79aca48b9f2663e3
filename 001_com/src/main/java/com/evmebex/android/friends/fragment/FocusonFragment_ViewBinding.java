/*
 * Fills and clears the three FocusonFragment view fields marked with @BindView, looking each one
 * up by id in the source view. findRequiredViewAsType throws when an id is missing from the layout
 * or has the wrong type, so the layout must hold all three.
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

public class FocusonFragment_ViewBinding implements Unbinder {
  private FocusonFragment target;

  @UiThread
  public FocusonFragment_ViewBinding(FocusonFragment target, View source) {
    this.target = target;

    target.mCommonChildRecyclerview = Utils.findRequiredViewAsType(source, R.id.common_child_recyclerview, "field 'mCommonChildRecyclerview'", RecyclerView.class);
    target.mCommonChildRefresh = Utils.findRequiredViewAsType(source, R.id.common_child_refresh, "field 'mCommonChildRefresh'", EvmeBexRefreshLayout.class);
    target.mFriendEmptylayout = Utils.findRequiredViewAsType(source, R.id.friend_emptylayout, "field 'mFriendEmptylayout'", GameEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail with the exception above rather than
    // run twice.
    this.target = null;

    target.mCommonChildRecyclerview = null;
    target.mCommonChildRefresh = null;
    target.mFriendEmptylayout = null;
  }
}
