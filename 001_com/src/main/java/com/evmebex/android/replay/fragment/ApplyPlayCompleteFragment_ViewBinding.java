/*
 * Connects the fragment's view_shadow, btn_add_official_group and top_line fields to views found
 * by id in the inflated layout, and unbind clears them again. The lookups throw an exception
 * naming the field when an id is missing. The typed lookups also throw when the view has the wrong
 * class.
 */
package com.evmebex.android.replay.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.ViewShadow;

public class ApplyPlayCompleteFragment_ViewBinding implements Unbinder {
  private ApplyPlayCompleteFragment target;

  @UiThread
  public ApplyPlayCompleteFragment_ViewBinding(ApplyPlayCompleteFragment target, View source) {
    this.target = target;

    target.view_shadow = Utils.findRequiredViewAsType(source, R.id.view_shadow, "field 'view_shadow'", ViewShadow.class);
    target.btn_add_official_group = Utils.findRequiredViewAsType(source, R.id.btn_add_official_group, "field 'btn_add_official_group'", TextView.class);
    target.top_line = Utils.findRequiredView(source, R.id.top_line, "field 'top_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyPlayCompleteFragment target = this.target;
    // A second unbind ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_shadow = null;
    target.btn_add_official_group = null;
    target.top_line = null;
  }
}
