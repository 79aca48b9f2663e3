/*
 * Confirm button of the promote confirmation. It dismisses the stored member dialog, then hands
 * the member kept by the creating AdminToggleClickListener to setAdminMember on the activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

final class ConfirmPromoteClickListener implements View.OnClickListener {
    private AdminToggleClickListener parent;

    ConfirmPromoteClickListener(final AdminToggleClickListener showDialog) {
        this.parent = showDialog;
    }

    @Override
    public final void onClick(View v) {
        PersonalGroupMemberListActivity.getMemberDialog(this.parent.owner.activity).dismiss();
        PersonalGroupMemberListActivity.setAdminMember(this.parent.owner.activity, this.parent.info);
    }
}
