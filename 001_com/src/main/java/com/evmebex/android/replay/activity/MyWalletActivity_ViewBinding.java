/*
 * Links MyWalletActivity's ten view fields to the views under a root and routes clicks on five of
 * them to onViewClicked. Each clickable view is looked up, cast to TextView, kept in a private
 * field and given a debouncing listener; the other fields are looked up by id and type alone.
 * unbind reverses this: it nulls the activity's fields, detaches the five listeners and may run
 * only once.
 */
package com.evmebex.android.replay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * The clickable views are kept in these fields only so unbind can detach their listeners.
   */
  private View loveValueView;

  private View couponTagView;

  private View expectView;

  private View incomeTagView;

  private View dogDetailView;

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given message if the id is absent, and castView fails if the
    // view is not a TextView, so a layout change shows up when binding happens rather than at
    // first use.
    view = Utils.findRequiredView(source, R.id.tv_love_value, "field 'tvLoveValue' and method 'onViewClicked'");
    target.tvLoveValue = Utils.castView(view, R.id.tv_love_value, "field 'tvLoveValue'", TextView.class);
    loveValueView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // runs its posted re-enable, so a fast double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views get no listener and no saved reference.
    target.tvLoveValueNum = Utils.findRequiredViewAsType(source, R.id.tv_love_value_num, "field 'tvLoveValueNum'", TextView.class);
    target.fragmentContainerTB = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field 'fragmentContainerTB'", TitleBarWhite.class);
    target.mDogFoodNum = Utils.findRequiredViewAsType(source, R.id.tv_dog_food_num, "field 'mDogFoodNum'", TextView.class);
    // The same pattern follows for tv_expect, tv_income_tag, tv_coupon_tag and tv_dog_detail; all
    // five forward to the single onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_expect, "field 'mExpect' and method 'onViewClicked'");
    target.mExpect = Utils.castView(view, R.id.tv_expect, "field 'mExpect'", TextView.class);
    expectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_tag, "field 'mIncomeTag' and method 'onViewClicked'");
    target.mIncomeTag = Utils.castView(view, R.id.tv_income_tag, "field 'mIncomeTag'", TextView.class);
    incomeTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon_tag, "field 'mCouponTag' and method 'onViewClicked'");
    target.mCouponTag = Utils.castView(view, R.id.tv_coupon_tag, "field 'mCouponTag'", TextView.class);
    couponTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIncomeMoney = Utils.findRequiredViewAsType(source, R.id.tv_income_money, "field 'mIncomeMoney'", TextView.class);
    target.mCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_number, "field 'mCouponNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dog_detail, "field 'dogDetail' and method 'onViewClicked'");
    target.dogDetail = Utils.castView(view, R.id.tv_dog_detail, "field 'dogDetail'", TextView.class);
    dogDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws rather than running again, and target is read into a local first so
    // the activity's fields can still be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoveValue = null;
    target.tvLoveValueNum = null;
    target.fragmentContainerTB = null;
    target.mDogFoodNum = null;
    target.mExpect = null;
    target.mIncomeTag = null;
    target.mCouponTag = null;
    target.mIncomeMoney = null;
    target.mCouponNum = null;
    target.dogDetail = null;

    // Detaching matters because each anonymous listener holds the final target parameter, which
    // would otherwise keep the activity reachable through these views.
    loveValueView.setOnClickListener(null);
    loveValueView = null;
    expectView.setOnClickListener(null);
    expectView = null;
    incomeTagView.setOnClickListener(null);
    incomeTagView = null;
    couponTagView.setOnClickListener(null);
    couponTagView = null;
    dogDetailView.setOnClickListener(null);
    dogDetailView = null;
  }
}
