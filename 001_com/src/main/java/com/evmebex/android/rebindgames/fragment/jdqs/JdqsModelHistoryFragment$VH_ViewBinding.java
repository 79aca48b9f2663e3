/*
 * Wires the four view fields of the history list's row holder from an inflated row view and clears
 * them again on unbind. The constructor finds each view by id with findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type. unbind can run only once per binding.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.view.jdqs.JdqsCommonItemHeadLayout;

public class JdqsModelHistoryFragment$VH_ViewBinding implements Unbinder {
  private JdqsModelHistoryFragment.VH target;

  @UiThread
  public JdqsModelHistoryFragment$VH_ViewBinding(JdqsModelHistoryFragment.VH target, View source) {
    // The target is kept so that unbind can clear the same holder's fields later.
    this.target = target;

    target.racePart1 = Utils.findRequiredViewAsType(source, R.id.race_part1, "field 'racePart1'", JdqsCommonItemHeadLayout.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RecyclerView.class);
    target.contentHead = Utils.findRequiredViewAsType(source, R.id.content_head, "field 'contentHead'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JdqsModelHistoryFragment.VH target = this.target;
    // A second call finds target already null and throws instead of silently nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.racePart1 = null;
    target.level = null;
    target.content = null;
    target.contentHead = null;
  }
}
