/*
 * Sets the four view fields of YardFriendFragment by id when the fragment binds, and clears them
 * on unbind. findRequiredViewAsType fails when a view is missing or of another type.
 */
package com.evmebex.android.reyard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

public class YardFriendFragment_ViewBinding implements Unbinder {
  private YardFriendFragment target;

  @UiThread
  public YardFriendFragment_ViewBinding(YardFriendFragment target, View source) {
    this.target = target;
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    target.yardRecommendRV = Utils.findRequiredViewAsType(source, R.id.yard_recommend_RV, "field 'yardRecommendRV'", RecyclerView.class);
    target.mYardFirstLoadingIV = Utils.findRequiredViewAsType(source, R.id.yard_first_loading_IV, "field 'mYardFirstLoadingIV'", ImageView.class);
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'ptrl'", EvmeBexRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YardFriendFragment target = this.target;
    // A second unbind throws, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields null, the fragment's ptrl checks skip view work for late callbacks.
    target.emptyText = null;
    target.yardRecommendRV = null;
    target.mYardFirstLoadingIV = null;
    target.ptrl = null;
  }
}
