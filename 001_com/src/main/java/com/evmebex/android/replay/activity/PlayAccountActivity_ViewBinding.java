/*
 * Wires PlayAccountActivity's bound fields to views inside a given root view and routes clicks on
 * btn_view to onConfirm; unbind undoes both. Each lookup is a required one, so a layout lacking
 * any of these ids fails at bind time instead of leaving a null field.
 */
package com.evmebex.android.replay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.ViewShadow;

public class PlayAccountActivity_ViewBinding implements Unbinder {
  private PlayAccountActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View confirmView;

  @UiThread
  public PlayAccountActivity_ViewBinding(final PlayAccountActivity target, View source) {
    this.target = target;

    View view;
    target.fragmentContainerTB = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field 'fragmentContainerTB'", TitleBarWhite.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.view_shadow = Utils.findRequiredViewAsType(source, R.id.view_shadow, "field 'view_shadow'", ViewShadow.class);
    view = Utils.findRequiredView(source, R.id.btn_view, "method 'onConfirm'");
    confirmView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayAccountActivity target = this.target;
    // A second unbind throws; the target is cleared before the fields so this check catches
    // repeats.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentContainerTB = null;
    target.et_account = null;
    target.et_password = null;
    target.view_shadow = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
