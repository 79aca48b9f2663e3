/*
 * Connects eight views of GroupInfoActivity's layout to that activity's fields: a
 * PullToZoomScrollViewEx, the title background, three title texts and three title icons. It also
 * sets them back to null on unbind. The constructor resolves each id under the given source view
 * with Utils.findRequiredViewAsType, which fails at once when a required view is missing or has
 * another type. After unbind, every one of these fields is null, so activity code that runs later
 * must not rely on them.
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

public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
    this.target = target;

    target.mGroupInfoScrollview = Utils.findRequiredViewAsType(source, R.id.group_info_scrollview, "field 'mGroupInfoScrollview'", PullToZoomScrollViewEx.class);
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
    GroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is taken and then cleared before the fields are reset, so a second unbind
    // call throws IllegalStateException instead of clearing the fields again.
    this.target = null;

    target.mGroupInfoScrollview = null;
    target.mTitleBg = null;
    target.mTxtTitle = null;
    target.mTxtTitleLeft = null;
    target.mTxtTitleRight = null;
    target.mIvTitleLeft = null;
    target.mIvTitleRight2 = null;
    target.mIvTitleRight = null;
  }
}
