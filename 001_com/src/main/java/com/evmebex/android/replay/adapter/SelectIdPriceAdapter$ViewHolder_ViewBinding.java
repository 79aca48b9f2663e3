/*
 * Connects a SelectIdPriceAdapter.ViewHolder to the views of its row and later lets them go. The
 * constructor finds the name text, the price text and the clickable background by id and stores
 * them in the holder. unbind clears those three fields and may run only once for each binding,
 * because a second call finds the target already null and throws.
 */
package com.evmebex.android.replay.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class SelectIdPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectIdPriceAdapter.ViewHolder target;

  @UiThread
  public SelectIdPriceAdapter$ViewHolder_ViewBinding(SelectIdPriceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.viewBg = Utils.findRequiredView(source, R.id.play_select_ly, "field 'viewBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectIdPriceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPrice = null;
    target.viewBg = null;
  }
}
