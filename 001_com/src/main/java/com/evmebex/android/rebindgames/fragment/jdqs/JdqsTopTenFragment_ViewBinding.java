/*
 * Binds the ranking RecyclerView and the empty layout of a JdqsTopTenFragment by id from the
 * source view, and sets both fields to null in unbind. unbind works only once; a second call finds
 * target null and throws IllegalStateException.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;

public class JdqsTopTenFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses it to reach the fields it clears and then sets it to null.
   */
  private JdqsTopTenFragment target;

  @UiThread
  public JdqsTopTenFragment_ViewBinding(JdqsTopTenFragment target, View source) {
    this.target = target;

    // Each lookup checks the view's class, so a missing id or a wrong type fails here at bind
    // time.
    target.rvTopTen = Utils.findRequiredViewAsType(source, R.id.rv_top_ten, "field 'rvTopTen'", RecyclerView.class);
    target.jdqsEmptyLayout = Utils.findRequiredViewAsType(source, R.id.jdqs_empty_layout, "field 'jdqsEmptyLayout'", JdqsEmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JdqsTopTenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopTen = null;
    target.jdqsEmptyLayout = null;
  }
}
