/*
 * Cancel button of the promote confirmation built by AdminToggleClickListener; it only dismisses
 * the stored member dialog and makes no role change.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

final class CancelPromoteClickListener implements View.OnClickListener {
    private AdminToggleClickListener parent;

    CancelPromoteClickListener(final AdminToggleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        PersonalGroupMemberListActivity.getMemberDialog(this.parent.owner.activity).dismiss();
    }
}
