/*
 * Binds the eight title and scroll views of GroupCompleteActivity for ButterKnife. The constructor
 * looks up each id in the source view and casts it to the field's type, and
 * Utils.findRequiredViewAsType fails with the quoted field name when a view is missing. unbind
 * clears them.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.pullToZoom.PullToZoomScrollViewEx;

public class GroupCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind so a second call can be detected.
   */
  private GroupCompleteActivity target;

  @UiThread
  public GroupCompleteActivity_ViewBinding(GroupCompleteActivity target, View source) {
    this.target = target;

    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", PullToZoomScrollViewEx.class);
    target.mTitleBg = Utils.findRequiredViewAsType(source, R.id.title_bg, "field 'mTitleBg'", RelativeLayout.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtTitleLeft = Utils.findRequiredViewAsType(source, R.id.txt_title_left, "field 'mTxtTitleLeft'", TextView.class);
    target.mTxtTitleRight = Utils.findRequiredViewAsType(source, R.id.txt_title_right, "field 'mTxtTitleRight'", TextView.class);
    target.mIvTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'mIvTitleLeft'", ImageView.class);
    target.mIvTitleRight2 = Utils.findRequiredViewAsType(source, R.id.iv_title_right2, "field 'mIvTitleRight2'", ImageView.class);
    target.mIvTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvTitleRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCompleteActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollview = null;
    target.mTitleBg = null;
    target.mTxtTitle = null;
    target.mTxtTitleLeft = null;
    target.mTxtTitleRight = null;
    target.mIvTitleLeft = null;
    target.mIvTitleRight2 = null;
    target.mIvTitleRight = null;
  }
}
