/*
 * Binds GroupListActivity's five view fields to views found by id in the source view, and nulls
 * them again in unbind. The activity receives an instance through ButterKnife.bind and calls
 * unbind from onDestroy.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view id is missing or has another type, naming the
    // field in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.ViewIds.group_all_TB, "field 'mTitleBar'", TitleBarWhite.class);
    target.mGroupsView = Utils.findRequiredViewAsType(source, R.ViewIds.groups_view, "field 'mGroupsView'", RecyclerView.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.ViewIds.img_empty, "field 'mImgEmpty'", ImageView.class);
    target.mNoGroupView = Utils.findRequiredViewAsType(source, R.ViewIds.no_group_view, "field 'mNoGroupView'", RelativeLayout.class);
    target.mTxtNoGroup = Utils.findRequiredViewAsType(source, R.ViewIds.txt_no_group, "field 'mTxtNoGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mGroupsView = null;
    target.mImgEmpty = null;
    target.mNoGroupView = null;
    target.mTxtNoGroup = null;
  }
}
