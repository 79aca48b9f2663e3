/*
 * Finds the two child views of a JdqsHeadRecycleView by id, checks that each has the expected type
 * and assigns them to its package-visible fields; unbind clears them again. Because the first
 * unbind nulls the target reference, a second call throws IllegalStateException.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class JdqsHeadRecycleView_ViewBinding implements Unbinder {
  private JdqsHeadRecycleView target;

  @UiThread
  public JdqsHeadRecycleView_ViewBinding(JdqsHeadRecycleView target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", JdqsCommonItemHeadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JdqsHeadRecycleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.head = null;
  }
}
