/*
 * Cancel button of the remove confirmation built by RemoveMemberSheetClickListener; it dismisses
 * the stored member dialog and does nothing else to the member.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

final class CancelRemoveClickListener implements View.OnClickListener {
    private RemoveMemberSheetClickListener parent;

    CancelRemoveClickListener(final RemoveMemberSheetClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        PersonalGroupMemberListActivity.getMemberDialog(this.parent.owner.activity).dismiss();
    }
}
