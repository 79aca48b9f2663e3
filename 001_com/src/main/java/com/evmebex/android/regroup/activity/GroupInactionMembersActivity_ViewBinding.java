/*
 * Connects the three views of GroupInactionMembersActivity's layout to that activity's fields and
 * clears them again. The constructor looks up each id under source with
 * Utils.findRequiredViewAsType, which fails when a view is missing or has another type. unbind is
 * reached through the activity's Unbinder in onDestroy and sets the fields back to null.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class GroupInactionMembersActivity_ViewBinding implements Unbinder {
  private GroupInactionMembersActivity target;

  @UiThread
  public GroupInactionMembersActivity_ViewBinding(GroupInactionMembersActivity target,
      View source) {
    this.target = target;

    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mLlGroupInactionMembersNoData = Utils.findRequiredViewAsType(source, R.id.llGroupInactionMembersNoData, "field 'mLlGroupInactionMembersNoData'", LinearLayout.class);
    target.mRvGroupInactionMembers = Utils.findRequiredViewAsType(source, R.id.rvGroupInactionMembers, "field 'mRvGroupInactionMembers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInactionMembersActivity target = this.target;
    // The target reference is cleared before the fields, so calling unbind a second time throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsg = null;
    target.mLlGroupInactionMembersNoData = null;
    target.mRvGroupInactionMembers = null;
  }
}
