/*
 * Confirm button of the remove-and-report confirmation. It dismisses the stored member dialog,
 * then calls reportMemberAsManager with the member kept by the creating ReportRemoveClickListener.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

final class ConfirmReportClickListener implements View.OnClickListener {
    private ReportRemoveClickListener parent;

    ConfirmReportClickListener(final ReportRemoveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        PersonalGroupMemberListActivity.getMemberDialog(this.parent.owner.activity).dismiss();
        PersonalGroupMemberListActivity.reportMemberAsManager(this.parent.owner.activity, this.parent.info);
    }
}
