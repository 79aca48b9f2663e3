/*
 * Binds the fragment's root layout and content list from its inflated view and clears both fields
 * on unbind. Each lookup uses findRequiredViewAsType, which throws if the id is missing or the
 * view has the wrong type. A second unbind throws because the stored target is already null.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class JdqsModelHistoryFragment_ViewBinding implements Unbinder {
  private JdqsModelHistoryFragment target;

  @UiThread
  public JdqsModelHistoryFragment_ViewBinding(JdqsModelHistoryFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JdqsModelHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any further unbind call on this binding fails at
    // the check above.
    this.target = null;

    target.rootView = null;
    target.content = null;
  }
}
