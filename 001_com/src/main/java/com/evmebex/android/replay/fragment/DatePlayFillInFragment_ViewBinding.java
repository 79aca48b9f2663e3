/*
 * Fills DatePlayFillInFragment's three view fields by id when ButterKnife.bind runs in
 * onCreateView, and clears the same fields in unbind.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.replay.view.DatePlayTabLayout;
import com.evmebex.android.replay.view.DatePlayTargetLayout;

public class DatePlayFillInFragment_ViewBinding implements Unbinder {
  private DatePlayFillInFragment target;

  @UiThread
  public DatePlayFillInFragment_ViewBinding(DatePlayFillInFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with that id is missing or has another type.
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.dateplay_fullin_layout, "field 'categoryLayout'", RelativeLayout.class);
    target.dateplayTabLayout = Utils.findRequiredViewAsType(source, R.id.dateplay_tab_layout, "field 'dateplayTabLayout'", DatePlayTabLayout.class);
    target.dateplayTargetLayout = Utils.findRequiredViewAsType(source, R.id.dateplay_target_layout, "field 'dateplayTargetLayout'", DatePlayTargetLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatePlayFillInFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail on the check above.
    this.target = null;

    target.categoryLayout = null;
    target.dateplayTabLayout = null;
    target.dateplayTargetLayout = null;
  }
}
