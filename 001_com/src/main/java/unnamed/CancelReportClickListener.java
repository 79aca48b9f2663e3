/*
 * Cancel button of the remove-and-report confirmation built by ReportRemoveClickListener; it only
 * dismisses the stored member dialog, so nothing is submitted.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

final class CancelReportClickListener implements View.OnClickListener {
    private ReportRemoveClickListener parent;

    CancelReportClickListener(final ReportRemoveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        PersonalGroupMemberListActivity.getMemberDialog(this.parent.owner.activity).dismiss();
    }
}
