/*
 * Sets SelectIdAdapter.ViewHolder's two view fields from views found by id in the item layout, and
 * clears them again on unbind. The constructor fills both fields from the source view. unbind
 * works once; because the holder reference is nulled on the first call, a second call throws
 * IllegalStateException.
 */
package com.evmebex.android.replay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class SelectIdAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectIdAdapter.ViewHolder holder;

  @UiThread
  public SelectIdAdapter$ViewHolder_ViewBinding(SelectIdAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // ButterKnife's findRequired lookups throw if the id is absent from the layout, and the quoted
    // field name appears in that error message.
    holder.tvName = Utils.findRequiredViewAsType(source, R.ViewIds.tv_name, "field 'tvName'", TextView.class);
    holder.viewBg = Utils.findRequiredView(source, R.ViewIds.play_select_ly, "field 'viewBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectIdAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes any later unbind call fail the null
    // check above.
    this.holder = null;

    holder.tvName = null;
    holder.viewBg = null;
  }
}
