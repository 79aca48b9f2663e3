/*
 * Connects FillOtherRegisterInfoFragment to its layout. The constructor finds the password field
 * and the finish button, then routes debounced button clicks to startValidateCode. unbind nulls
 * those fields and detaches the click listener, and a second call throws.
 */
package com.evmebex.android.rebindgames.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.evmebex.android.R;
import com.evmebex.android.widget.ClearEditText;

public class FillOtherRegisterInfoFragment_ViewBinding<T extends FillOtherRegisterInfoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  private View clickView;

  @UiThread
  public FillOtherRegisterInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the view is missing from source or is not a ClearEditText.
    target.fillOtherPasswordET = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fill_other_password_ET, "field 'fillOtherPasswordET'", ClearEditText.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fill_other_finish_BN, "field 'fillOtherFinishBN' and method 'startValidateCode'");
    target.fillOtherFinishBN = butterknife.internal.Utils.castView(view, R.id.fill_other_finish_BN, "field 'fillOtherFinishBN'", TextView.class);
    clickView = view;

    // DebouncingOnClickListener passes on only one click per debounce window, so rapid taps start
    // one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
    	@Override
        public void doClick(View v) {
    		target.startValidateCode();
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a repeated call reaches this check.
    if (target == null)
     throw new IllegalStateException("Bindings already cleared.");
     
    target.fillOtherPasswordET = null;
    target.fillOtherFinishBN = null;

    clickView.setOnClickListener(null);
    clickView = null;
    this.target = null;
  }

}
