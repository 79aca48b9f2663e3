/*
 * Handles the remove entry of a member's action sheet. It closes the sheet and any member dialog
 * still showing. It then builds a confirmation dialog naming the member by username, with its
 * buttons wired to ConfirmRemoveClickListener and CancelRemoveClickListener, and stores it on the
 * activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

final class RemoveMemberSheetClickListener implements View.OnClickListener {
    /**
     * Package-private so the confirm and cancel listeners reach the activity and the member
     * through this object.
     */
    final MemberItemClickListener owner;
    final V2GroupMemberInfo info;

    RemoveMemberSheetClickListener(final MemberItemClickListener l, final V2GroupMemberInfo info) {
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

        PersonalGroupMemberListActivity.setMemberDialog(this.owner.activity, new ConfirmDialog.DialogBuilder(this.owner.activity).setMessage("你确认将" + this.info.getUserinfo().getUsername() + "移除群?").setRightButton("确认", new ConfirmRemoveClickListener(this)).setLeftButton("取消", new CancelRemoveClickListener(this)).create());
    }
}
