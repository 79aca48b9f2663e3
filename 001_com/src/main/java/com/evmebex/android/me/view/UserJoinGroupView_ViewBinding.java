/*
 * Connects UserJoinGroupView's three fields to views found by id in source, and sends clicks on
 * the more link to onViewClicked through a debouncing listener. unbind clears the fields and the
 * listener. It works once, and a second call throws IllegalStateException.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class UserJoinGroupView_ViewBinding implements Unbinder {
  private UserJoinGroupView target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View moreView;

  @UiThread
  public UserJoinGroupView_ViewBinding(final UserJoinGroupView target, View source) {
    this.target = target;

    View view;
    target.mMLinGroup = Utils.findRequiredViewAsType(source, R.id.mLin_group, "field 'mMLinGroup'", LinearLayout.class);
    // The message names both the field and the click method, so a missing view reports what
    // depended on it.
    view = Utils.findRequiredView(source, R.id.mTv_more, "field 'mMTvMore' and method 'onViewClicked'");
    target.mMTvMore = Utils.castView(view, R.id.mTv_more, "field 'mMTvMore'", TextView.class);
    moreView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public  void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMTvname = Utils.findRequiredViewAsType(source, R.id.mTvname, "field 'mMTvname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserJoinGroupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.mMLinGroup = null;
    target.mMTvMore = null;
    target.mMTvname = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
