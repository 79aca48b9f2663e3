/*
 * Binds and releases the child views of UserDescribeView. The constructor finds each annotated
 * field's id in the given source view and assigns the result to the target, and unbind later sets
 * all of those fields to null. The stored target is the only state, and it records whether the
 * bindings are still live.
 */
package com.evmebex.android.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class UserDescribeView_ViewBinding implements Unbinder {
  private UserDescribeView target;

  @UiThread
  public UserDescribeView_ViewBinding(UserDescribeView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is missing from
    // source or the view is not of the requested class, so the layout must hold all ten ids with
    // matching types.
    target.mMTvSex = Utils.findRequiredViewAsType(source, R.id.mTv_sex, "field 'mMTvSex'", TextView.class);
    target.mMTvLoction = Utils.findRequiredViewAsType(source, R.id.mTv_loction, "field 'mMTvLoction'", TextView.class);
    target.mMTvConstellation = Utils.findRequiredViewAsType(source, R.id.mTv_constellation, "field 'mMTvConstellation'", TextView.class);
    target.mMLinLoction = Utils.findRequiredViewAsType(source, R.id.mLin_Loction, "field 'mMLinLoction'", LinearLayout.class);
    target.mMTvThelabel1 = Utils.findRequiredViewAsType(source, R.id.mTv_Thelabel1, "field 'mMTvThelabel1'", TextView.class);
    target.mMTvThelabel2 = Utils.findRequiredViewAsType(source, R.id.mTv_Thelabel2, "field 'mMTvThelabel2'", TextView.class);
    target.mMTvThelabel3 = Utils.findRequiredViewAsType(source, R.id.mTv_Thelabel3, "field 'mMTvThelabel3'", TextView.class);
    target.mMTvIgnature = Utils.findRequiredViewAsType(source, R.id.mTv_ignature, "field 'mMTvIgnature'", TextView.class);
    target.mMLinAlllabel = Utils.findRequiredViewAsType(source, R.id.mLin_alllabel, "field 'mMLinAlllabel'", LinearLayout.class);
    target.mMLindescride = Utils.findRequiredViewAsType(source, R.id.mLindescride, "field 'mMLindescride'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDescribeView target = this.target;
    // unbind may run only once: target is cleared before the fields, so a second call throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMTvSex = null;
    target.mMTvLoction = null;
    target.mMTvConstellation = null;
    target.mMLinLoction = null;
    target.mMTvThelabel1 = null;
    target.mMTvThelabel2 = null;
    target.mMTvThelabel3 = null;
    target.mMTvIgnature = null;
    target.mMLinAlllabel = null;
    target.mMLindescride = null;
  }
}
