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
import com.evmebex.widgets.imageview.CircleImageView;

/**
 * Binds the views of ModifyGroupInfoActivity. The activity keeps this object as its Unbinder and
 * releases it in onDestroy.
 */
public class ModifyGroupInfoActivity_ViewBinding implements Unbinder {
  private ModifyGroupInfoActivity target;

  @UiThread
  public ModifyGroupInfoActivity_ViewBinding(ModifyGroupInfoActivity target, View source) {
    this.target = target;

    target.mGroupAvatar = Utils.findRequiredViewAsType(source, R.id.group_avatar, "field 'mGroupAvatar'", CircleImageView.class);
    target.mGroupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'mGroupName'", TextView.class);
    target.mGroupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'mGroupDesc'", TextView.class);
    target.mLocationSwitch = Utils.findRequiredViewAsType(source, R.id.location_switch, "field 'mLocationSwitch'", ImageView.class);
    target.mTxtLocationTip = Utils.findRequiredViewAsType(source, R.id.txt_location_tip, "field 'mTxtLocationTip'", TextView.class);
    target.mTxtDescTip = Utils.findRequiredViewAsType(source, R.id.txt_desc_tip, "field 'mTxtDescTip'", TextView.class);
    target.mSetApplyVerify = Utils.findRequiredViewAsType(source, R.id.set_apply_verify, "field 'mSetApplyVerify'", ImageView.class);
    target.mGroupInfoCheckTip = Utils.findRequiredViewAsType(source, R.id.group_info_check_tip, "field 'mGroupInfoCheckTip'", TextView.class);
    target.mManageGroupMemberLayout = Utils.findRequiredViewAsType(source, R.id.manage_group_member_layout, "field 'mManageGroupMemberLayout'", RelativeLayout.class);
    target.mSetApplyVerifyLayout = Utils.findRequiredViewAsType(source, R.id.set_apply_verify_layout, "field 'mSetApplyVerifyLayout'", RelativeLayout.class);
    target.mGroupAvatarLayout = Utils.findRequiredViewAsType(source, R.id.group_avatar_layout, "field 'mGroupAvatarLayout'", RelativeLayout.class);
    target.mGroupLocationLayout = Utils.findRequiredViewAsType(source, R.id.group_location_layout, "field 'mGroupLocationLayout'", RelativeLayout.class);
    target.mGroupDescLayout = Utils.findRequiredViewAsType(source, R.id.group_desc_layout, "field 'mGroupDescLayout'", RelativeLayout.class);
    target.mGroupNameLayout = Utils.findRequiredViewAsType(source, R.id.group_name_layout, "field 'mGroupNameLayout'", RelativeLayout.class);
    target.mTvManagerGroupTopicNotSet = Utils.findRequiredViewAsType(source, R.id.tv_manager_group_topic_not_set, "field 'mTvManagerGroupTopicNotSet'", TextView.class);
    target.mTvManagerGroupTopic = Utils.findRequiredViewAsType(source, R.id.tv_manager_group_topic, "field 'mTvManagerGroupTopic'", TextView.class);
    target.mIconMore3 = Utils.findRequiredViewAsType(source, R.id.icon_more3, "field 'mIconMore3'", ImageView.class);
    target.mRlManagerGroupTopic = Utils.findRequiredViewAsType(source, R.id.rlManagerGroupTopic, "field 'mRlManagerGroupTopic'", RelativeLayout.class);
    target.mTvManagerGroupSubtopicNotSet = Utils.findRequiredViewAsType(source, R.id.tv_manager_group_subtopic_not_set, "field 'mTvManagerGroupSubtopicNotSet'", TextView.class);
    target.mTvManagerGroupSubtopic = Utils.findRequiredViewAsType(source, R.id.tv_manager_group_subtopic, "field 'mTvManagerGroupSubtopic'", TextView.class);
    target.mIvManagerGroupSubtopicMore = Utils.findRequiredViewAsType(source, R.id.iv_manager_group_subtopic_more, "field 'mIvManagerGroupSubtopicMore'", ImageView.class);
    target.mRlManagerGroupSubtopic = Utils.findRequiredViewAsType(source, R.id.rl_manager_group_subtopic, "field 'mRlManagerGroupSubtopic'", RelativeLayout.class);
    target.mIconMore5 = Utils.findRequiredViewAsType(source, R.id.icon_more5, "field 'mIconMore5'", ImageView.class);
    target.mRlManagerGroupInactiveMembers = Utils.findRequiredViewAsType(source, R.id.rlManagerGroupInactiveMembers, "field 'mRlManagerGroupInactiveMembers'", RelativeLayout.class);
    target.mMoreGroupInfoTip = Utils.findRequiredViewAsType(source, R.id.swipMoreGroupInfoTip, "field 'mMoreGroupInfoTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyGroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupAvatar = null;
    target.mGroupName = null;
    target.mGroupDesc = null;
    target.mLocationSwitch = null;
    target.mTxtLocationTip = null;
    target.mTxtDescTip = null;
    target.mSetApplyVerify = null;
    target.mGroupInfoCheckTip = null;
    target.mManageGroupMemberLayout = null;
    target.mSetApplyVerifyLayout = null;
    target.mGroupAvatarLayout = null;
    target.mGroupLocationLayout = null;
    target.mGroupDescLayout = null;
    target.mGroupNameLayout = null;
    target.mTvManagerGroupTopicNotSet = null;
    target.mTvManagerGroupTopic = null;
    target.mIconMore3 = null;
    target.mRlManagerGroupTopic = null;
    target.mTvManagerGroupSubtopicNotSet = null;
    target.mTvManagerGroupSubtopic = null;
    target.mIvManagerGroupSubtopicMore = null;
    target.mRlManagerGroupSubtopic = null;
    target.mIconMore5 = null;
    target.mRlManagerGroupInactiveMembers = null;
    target.mMoreGroupInfoTip = null;
  }
}
