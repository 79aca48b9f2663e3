/*
 * Binds the ten views of the group notice layout onto GroupNoticeActivity's @BindView fields and
 * clears them again in unbind. GroupNoticeActivity creates the binding through ButterKnife.bind in
 * onCreate and calls unbind in onDestroy. After that its repaint code finds null fields and skips
 * the view updates.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

public class GroupNoticeActivity_ViewBinding implements Unbinder {
  private GroupNoticeActivity target;

  @UiThread
  public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.group_notice_TB, "field 'mTitleBar'", TitleBarWhite.class);
    target.mNoticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'mNoticeContent'", TextView.class);
    target.mAuthorAvatar = Utils.findRequiredViewAsType(source, R.id.author_avatar, "field 'mAuthorAvatar'", CircleImageView.class);
    target.mCreateTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'mCreateTime'", TextView.class);
    target.mAuthorNickname = Utils.findRequiredViewAsType(source, R.id.author_nickname, "field 'mAuthorNickname'", TextView.class);
    target.mNoticeAuthorInfo = Utils.findRequiredViewAsType(source, R.id.notice_author_info, "field 'mNoticeAuthorInfo'", RelativeLayout.class);
    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'mNoticeLayout'", LinearLayout.class);
    target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'mImgEmpty'", ImageView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    target.mPermissionTips = Utils.findRequiredViewAsType(source, R.id.permission_tips, "field 'mPermissionTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The stored target is nulled before the fields are cleared, so a repeated unbind throws
    // "Bindings already cleared." instead of running again.
    GroupNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mNoticeContent = null;
    target.mAuthorAvatar = null;
    target.mCreateTime = null;
    target.mAuthorNickname = null;
    target.mNoticeAuthorInfo = null;
    target.mNoticeLayout = null;
    target.mImgEmpty = null;
    target.mLoadingLayout = null;
    target.mPermissionTips = null;
  }
}
