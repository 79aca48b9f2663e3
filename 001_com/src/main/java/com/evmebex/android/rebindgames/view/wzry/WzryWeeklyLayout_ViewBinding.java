/*
 * Binds the wzry_weekly_img view of a source view to mImgBg of a WzryWeeklyLayout and nulls it on
 * unbind; a second unbind throws because the target reference is already null.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class WzryWeeklyLayout_ViewBinding implements Unbinder {
  private WzryWeeklyLayout target;

  @UiThread
  public WzryWeeklyLayout_ViewBinding(WzryWeeklyLayout target, View source) {
    this.target = target;

    target.mImgBg = Utils.findRequiredViewAsType(source, R.id.wzry_weekly_img, "field 'mImgBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WzryWeeklyLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBg = null;
  }
}
