/*
 * Confirm button of the demote confirmation. It dismisses the stored member dialog, then passes
 * the member held by the AdminToggleClickListener that built the dialog to unsetAdminMember.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

final class ConfirmDemoteClickListener implements View.OnClickListener {
    private AdminToggleClickListener parent;

    ConfirmDemoteClickListener(final AdminToggleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        PersonalGroupMemberListActivity.getMemberDialog(this.parent.owner.activity).dismiss();
        PersonalGroupMemberListActivity.unsetAdminMember(this.parent.owner.activity, this.parent.info);
    }
}
