/*
 * Binds CouponFragment's RecyclerView, hint TextView and refresh layout to its fields, and sends
 * debounced clicks on the hint to onViewClicked(). unbind clears the three fields and the hint's
 * listener, and it can succeed only once.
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

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  /**
   * The hint view is kept here so unbind can remove its listener after the target field is nulled.
   */
  private View viewListEmpty;

  @UiThread
  public CouponFragment_ViewBinding(final CouponFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    // The hint is both a field and a click source, so it is looked up once and the result is used
    // for the cast and for the listener.
    view = Utils.findRequiredView(source, R.id.coupon_list_empty_TV, "field 'mListEmpty' and method 'onViewClicked'");
    target.mListEmpty = Utils.castView(view, R.id.coupon_list_empty_TV, "field 'mListEmpty'", TextView.class);
    viewListEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRefreshContent = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field 'mRefreshContent'", EvmeBexRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mListEmpty = null;
    target.mRefreshContent = null;

    viewListEmpty.setOnClickListener(null);
    viewListEmpty = null;
  }
}
