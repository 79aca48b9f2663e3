/*
 * Connects MyCouponActivity's three view fields to the views under a given root and later releases
 * them. The constructor looks up each view by id and type and fails with a message naming the
 * field if a view is missing or has the wrong type. unbind nulls the fields and may run only once.
 */
package com.evmebex.android.replay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    target.fragmentContainerTB = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field 'fragmentContainerTB'", TitleBarWhite.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.coupon_tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mCouponVp = Utils.findRequiredViewAsType(source, R.id.coupon_vp, "field 'mCouponVp'", SuperViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // Copying target into a local and clearing the field before the work means a second unbind
    // throws at once instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainerTB = null;
    target.mTabLayout = null;
    target.mCouponVp = null;
  }
}
