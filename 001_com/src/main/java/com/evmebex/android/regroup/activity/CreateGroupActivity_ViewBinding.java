/*
 * Connects CreateGroupActivity's view fields to its layout. The constructor looks up each id in
 * source and assigns it to the matching field. unbind clears those fields and drops the target,
 * and CreateGroupActivity calls it from onDestroy. A second unbind call throws
 * IllegalStateException.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

public class CreateGroupActivity_ViewBinding implements Unbinder {
  private CreateGroupActivity target;

  @UiThread
  public CreateGroupActivity_ViewBinding(CreateGroupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name identifies the field in that failure message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.create_group_TB, "field 'mTitleBar'", TitleBarWhite.class);
    target.mGroupAvatar = Utils.findRequiredViewAsType(source, R.id.group_avatar, "field 'mGroupAvatar'", CircleImageView.class);
    target.mAddGroupAvatarTip = Utils.findRequiredViewAsType(source, R.id.add_group_avatar_tip, "field 'mAddGroupAvatarTip'", TextView.class);
    target.mTxtGroupName = Utils.findRequiredViewAsType(source, R.id.txt_group_name, "field 'mTxtGroupName'", EditText.class);
    target.mCreateLayout = Utils.findRequiredViewAsType(source, R.id.create_layout, "field 'mCreateLayout'", RelativeLayout.class);
    target.mIvManagerGroupTopicMore = Utils.findRequiredViewAsType(source, R.id.ivManagerGroupTopicMore, "field 'mIvManagerGroupTopicMore'", ImageView.class);
    target.mTvManagerGroupTopicNotSet = Utils.findRequiredViewAsType(source, R.id.tvManagerGroupTopicNotSet, "field 'mTvManagerGroupTopicNotSet'", TextView.class);
    target.mTvManagerGroupTopic = Utils.findRequiredViewAsType(source, R.id.tvManagerGroupTopic, "field 'mTvManagerGroupTopic'", TextView.class);
    target.mRlManagerGroupTopic = Utils.findRequiredViewAsType(source, R.id.rlManagerGroupTopic, "field 'mRlManagerGroupTopic'", RelativeLayout.class);
    target.mScrollGroup = Utils.findRequiredViewAsType(source, R.id.scroll_group, "field 'mScrollGroup'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGroupActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call throws instead
    // of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views. Code in the activity that runs after this point must
    // check for null, as CreateGroupHandler does with mGroupAvatar.
    target.mTitleBar = null;
    target.mGroupAvatar = null;
    target.mAddGroupAvatarTip = null;
    target.mTxtGroupName = null;
    target.mCreateLayout = null;
    target.mIvManagerGroupTopicMore = null;
    target.mTvManagerGroupTopicNotSet = null;
    target.mTvManagerGroupTopic = null;
    target.mRlManagerGroupTopic = null;
    target.mScrollGroup = null;
  }
}
