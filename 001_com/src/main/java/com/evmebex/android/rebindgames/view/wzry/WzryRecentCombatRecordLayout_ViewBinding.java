/*
 * Copies four child views of a source view into fields of a WzryRecentCombatRecordLayout and
 * clears them again later. The constructor looks up each id as a required view. unbind drops its
 * own reference first and then nulls the same four fields, so a binding can be released only once.
 */
package com.evmebex.android.rebindgames.view.wzry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class WzryRecentCombatRecordLayout_ViewBinding implements Unbinder {
  private WzryRecentCombatRecordLayout target;

  @UiThread
  public WzryRecentCombatRecordLayout_ViewBinding(WzryRecentCombatRecordLayout target,
                                                  View source) {
    this.target = target;

    // Each lookup passes the field name for the error raised when the id is absent or the view has
    // the wrong type; mViewMoreData is kept as a plain View.
    target.mRvCombatRecord = Utils.findRequiredViewAsType(source, R.id.combat_record_rv, "field 'mRvCombatRecord'", RecyclerView.class);
    target.mImgOutCome = Utils.findRequiredViewAsType(source, R.id.straight_outcome_img, "field 'mImgOutCome'", ImageView.class);
    target.mTvOutCome = Utils.findRequiredViewAsType(source, R.id.straight_outcome_tv, "field 'mTvOutCome'", TextView.class);
    target.mViewMoreData = Utils.findRequiredView(source, R.id.show_more_data_ly, "field 'mViewMoreData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WzryRecentCombatRecordLayout target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCombatRecord = null;
    target.mImgOutCome = null;
    target.mTvOutCome = null;
    target.mViewMoreData = null;
  }
}
