/*
 * Confirm button of the remove confirmation. It dismisses the stored member dialog, then calls
 * submitReportFor with the member held by the RemoveMemberSheetClickListener that built the
 * dialog.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

final class ConfirmRemoveClickListener implements View.OnClickListener {
    private RemoveMemberSheetClickListener parent;

    ConfirmRemoveClickListener(final RemoveMemberSheetClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        PersonalGroupMemberListActivity.getMemberDialog(this.parent.owner.activity).dismiss();
        PersonalGroupMemberListActivity.submitReportFor(this.parent.owner.activity, this.parent.info);
    }
}
