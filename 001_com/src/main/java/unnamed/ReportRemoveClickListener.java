/*
 * Handles the remove-and-report entry of a member's action sheet. It closes the sheet and any
 * member dialog still showing. It then builds a confirmation dialog and stores it, with buttons
 * going to ConfirmReportClickListener and CancelReportClickListener.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

final class ReportRemoveClickListener implements View.OnClickListener {
    final MemberItemClickListener owner;
    /**
     * Package-private so the report confirm and cancel listeners reach the member and, through
     * owner, the activity.
     */
    final V2GroupMemberInfo info;

    ReportRemoveClickListener(final MemberItemClickListener l, final V2GroupMemberInfo info) {
        this.owner = l;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        PersonalGroupMemberListActivity.getActionDialog(this.owner.activity).dismiss();
        if (PersonalGroupMemberListActivity.getMemberDialog(this.owner.activity) != null && PersonalGroupMemberListActivity.getMemberDialog(this.owner.activity).isShowing()) {
            PersonalGroupMemberListActivity.getMemberDialog(this.owner.activity).dismiss();
            PersonalGroupMemberListActivity.setMemberDialog(this.owner.activity, null);
        }

        // Unlike the remove dialog, this message names the member by group_nickname rather than by
        // username.
        PersonalGroupMemberListActivity.setMemberDialog(this.owner.activity, new ConfirmDialog.DialogBuilder(this.owner.activity).setMessage("你确认将" + this.info.getGroup_nickname() + "移除群并举报?").setRightButton("确认", new ConfirmReportClickListener(this)).setLeftButton("取消", new CancelReportClickListener(this)).create());
    }
}
