/*
 * Handles the admin entry of a member's action sheet. It closes the sheet and any member dialog
 * still showing, then builds a confirmation dialog and stores it on the activity. The member's
 * role_type picks the buttons: 1 wires the demote pair of listeners, and any other value wires the
 * promote pair.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

final class AdminToggleClickListener implements View.OnClickListener {
    /**
     * Package-private so the confirm and cancel listeners reach the activity and the member
     * through this object.
     */
    final MemberItemClickListener owner;
    final V2GroupMemberInfo info;

    AdminToggleClickListener(final MemberItemClickListener l, final V2GroupMemberInfo info) {
        this.owner = l;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        PersonalGroupMemberListActivity.getActionDialog(this.owner.activity).dismiss();
        // An older dialog still showing is dismissed and cleared first, so only one member dialog
        // is tracked at a time.
        if (PersonalGroupMemberListActivity.getMemberDialog(this.owner.activity) != null && PersonalGroupMemberListActivity.getMemberDialog(this.owner.activity).isShowing()) {
            PersonalGroupMemberListActivity.getMemberDialog(this.owner.activity).dismiss();
            PersonalGroupMemberListActivity.setMemberDialog(this.owner.activity, null);
        }

        if (this.info.getRole_type() == 1) {
            PersonalGroupMemberListActivity.setMemberDialog(this.owner.activity, new ConfirmDialog.DialogBuilder(this.owner.activity).setMessage("你确认将" + this.info.getUserinfo().getUsername() + "解除管理员?").setRightButton("确认", new ConfirmDemoteClickListener(this)).setLeftButton("取消", new CancelDemoteClickListener(this)).create());
        } else {
            PersonalGroupMemberListActivity.setMemberDialog(this.owner.activity, new ConfirmDialog.DialogBuilder(this.owner.activity).setMessage("你确认将" + this.info.getUserinfo().getUsername() + "晋升成为管理员?").setRightButton("确认", new ConfirmPromoteClickListener(this)).setLeftButton("取消", new CancelPromoteClickListener(this)).create());
        }
    }
}
