/*
 * Fills the title, subtitle and bottom-line fields of a DetailDataAdapter.DetailDataVH with views
 * found by id under a source view. unbind releases those three fields. It nulls its own target
 * before clearing them, so a second unbind throws IllegalStateException instead of clearing the
 * fields again.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class DetailDataAdapter$DetailDataVH_ViewBinding implements Unbinder {
  private DetailDataAdapter.DetailDataVH target;

  @UiThread
  public DetailDataAdapter$DetailDataVH_ViewBinding(DetailDataAdapter.DetailDataVH target,
      View source) {
    this.target = target;

    target.topDetailItemTitle = Utils.findRequiredViewAsType(source, R.id.top_detail_item_title, "field 'topDetailItemTitle'", TextView.class);
    target.topDetailItemSubtitle = Utils.findRequiredViewAsType(source, R.id.top_detail_item_subtitle, "field 'topDetailItemSubtitle'", TextView.class);
    // Bound as a plain View because the adapter only changes its visibility, so no type check is
    // needed.
    target.topDetailBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'topDetailBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDataAdapter.DetailDataVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topDetailItemTitle = null;
    target.topDetailItemSubtitle = null;
    target.topDetailBottomLine = null;
  }
}
