/*
 * Binds OrderListFragment's views from a source view: it looks up the recycler list, the
 * empty-state text and the refresh layout, stores them in the target's fields, and sends clicks on
 * the empty view to the target's onViewClicked. unbind nulls those fields and detaches the click
 * listener. A second call to unbind throws.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  /**
   * Held apart from the target's field so unbind can still detach the click listener.
   */
  private View orderListEmptyView;

  @UiThread
  public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
    this.target = target;

    View view;
    target.orderListRV = Utils.findRequiredViewAsType(source, R.id.order_list_RV, "field 'orderListRV'", RecyclerView.class);
    // One lookup serves both the field cast and the click listener, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.order_list_empty_TV, "field 'orderListEmptyTV' and method 'onViewClicked'");
    target.orderListEmptyTV = Utils.castView(view, R.id.order_list_empty_TV, "field 'orderListEmptyTV'", TextView.class);
    orderListEmptyView = view;
    // Butterknife's debouncing listener drops clicks that follow another too closely, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.orderListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_list_refresh_Layout, "field 'orderListRefreshLayout'", EvmeBexRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.orderListRV = null;
    target.orderListEmptyTV = null;
    target.orderListRefreshLayout = null;
    // Removing the listener drops the anonymous class's reference to the fragment.
    orderListEmptyView.setOnClickListener(null);
    orderListEmptyView = null;
  }
}
