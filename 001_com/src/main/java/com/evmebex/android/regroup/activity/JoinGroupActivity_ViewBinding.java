/*
 * Wires three views of a JoinGroupActivity, found by id under the given source view, into the
 * activity's fields, and clears them again in unbind. The constructor does all lookups up front,
 * and unbind may run only once per binding.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class JoinGroupActivity_ViewBinding implements Unbinder {
  private JoinGroupActivity target;

  @UiThread
  public JoinGroupActivity_ViewBinding(JoinGroupActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is absent or the view has another
    // type.
    target.mLblInput = Utils.findRequiredViewAsType(source, R.id.lbl_input, "field 'mLblInput'", TextView.class);
    target.mTxtInput = Utils.findRequiredViewAsType(source, R.id.txt_input, "field 'mTxtInput'", EditText.class);
    target.mLblInputCount = Utils.findRequiredViewAsType(source, R.id.lbl_input_count, "field 'mLblInputCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinGroupActivity target = this.target;
    // A second unbind call lands here, because the target reference was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLblInput = null;
    target.mTxtInput = null;
    target.mLblInputCount = null;
  }
}
