/*
 * Fills the title, subtitle and bottom-line fields of a DetailDataAdapter.ModelDetailDataVH with
 * views found by id under a source view. These are the same ids DetailDataVH uses. unbind releases
 * the fields and nulls its own target first, so a second unbind throws IllegalStateException.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class DetailDataAdapter$ModelDetailDataVH_ViewBinding implements Unbinder {
  private DetailDataAdapter.ModelDetailDataVH target;

  @UiThread
  public DetailDataAdapter$ModelDetailDataVH_ViewBinding(DetailDataAdapter.ModelDetailDataVH target,
      View source) {
    this.target = target;

    target.topDetailItemTitle = Utils.findRequiredViewAsType(source, R.id.top_detail_item_title, "field 'topDetailItemTitle'", TextView.class);
    target.topDetailItemSubtitle = Utils.findRequiredViewAsType(source, R.id.top_detail_item_subtitle, "field 'topDetailItemSubtitle'", TextView.class);
    // Looked up without a type check, since only visibility is used on this divider.
    target.topDetailBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'topDetailBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailDataAdapter.ModelDetailDataVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topDetailItemTitle = null;
    target.topDetailItemSubtitle = null;
    target.topDetailBottomLine = null;
  }
}
