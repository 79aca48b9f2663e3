/*
 * Binds the views of a group member list screen onto the fields of GroupMemberListActivity and
 * releases them again, implementing ButterKnife's Unbinder. The constructor looks up each of the
 * eight views by id in the given source view, and unbind nulls the same eight fields, so the two
 * are meant to run in that order.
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
import com.evmebex.android.rebindgames.widget.SideBar;
import com.evmebex.widgets.TitleBarWhite;

public class GroupMemberListActivity_ViewBinding implements Unbinder {
  private GroupMemberListActivity target;

  @UiThread
  public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.group_members_TB, "field 'mTitleBar'", TitleBarWhite.class);
    target.mQueryEdit = Utils.findRequiredViewAsType(source, R.id.query_edit, "field 'mQueryEdit'", TextView.class);
    target.mQueryLayout = Utils.findRequiredViewAsType(source, R.id.query_layout, "field 'mQueryLayout'", RelativeLayout.class);
    target.mMembersView = Utils.findRequiredViewAsType(source, R.id.members_view, "field 'mMembersView'", RecyclerView.class);
    target.mSidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", SideBar.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", ImageView.class);
    target.mTxtNoMember = Utils.findRequiredViewAsType(source, R.id.txt_no_member, "field 'mTxtNoMember'", TextView.class);
    target.mNoMemberView = Utils.findRequiredViewAsType(source, R.id.no_member_view, "field 'mNoMemberView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored target is taken and nulled before the fields are cleared, so a second unbind call
    // throws instead of clearing them twice.
    GroupMemberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mQueryEdit = null;
    target.mQueryLayout = null;
    target.mMembersView = null;
    target.mSidebar = null;
    target.mImgEmpty = null;
    target.mTxtNoMember = null;
    target.mNoMemberView = null;
  }
}
