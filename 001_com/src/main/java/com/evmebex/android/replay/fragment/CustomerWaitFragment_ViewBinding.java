/*
 * Connects a fragment's layout to its fields and its cancel action, and undoes that link later.
 * The constructor looks up six views in the given root view and stores them in the target's
 * fields. It also attaches a click listener to the cancel view that calls the target's
 * ckCancelOrder. unbind clears those fields and detaches the listener, so it must run once, after
 * the constructor, and before the views are let go.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.replay.view.CustomerWaitCircleAnimView;

public class CustomerWaitFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private CustomerWaitFragment target;

  @UiThread
  public CustomerWaitFragment_ViewBinding(CustomerWaitFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing or the view
    // has a different type, so a layout change shows up as soon as binding runs.
    target.mWaitAnimView = Utils.findRequiredViewAsType(source, R.id.customer_wait_anim, "field 'mWaitAnimView'", CustomerWaitCircleAnimView.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.customer_wait_times_tv, "field 'mTvTimes'", TextView.class);
    target.mTvRegion = Utils.findRequiredViewAsType(source, R.id.customer_wait_region_tv, "field 'mTvRegion'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.customer_wait_level_tv, "field 'mTvLevel'", TextView.class);
    target.mTvSumprice = Utils.findRequiredViewAsType(source, R.id.customer_wait_sumprice_tv, "field 'mTvSumprice'", TextView.class);
    target.mImgGameIcon = Utils.findRequiredViewAsType(source, R.id.img_game_icon, "field 'mImgGameIcon'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.customer_wait_cancel_order, "method 'ckCancelOrder'");
    this.cancelView = view;
    // The debouncing listener drops rapid repeated taps, so one burst of taps calls ckCancelOrder
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ckCancelOrder();
      }
    });
  }

  private View cancelView;

  @Override
  @CallSuper
  public void unbind() {
    CustomerWaitFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaitAnimView = null;
    target.mTvTimes = null;
    target.mTvRegion = null;
    target.mTvLevel = null;
    target.mTvSumprice = null;
    target.mImgGameIcon = null;

    // Detaching the listener stops a later tap from calling into the fragment after it has been
    // unbound.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
