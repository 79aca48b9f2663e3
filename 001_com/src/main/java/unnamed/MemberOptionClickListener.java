/*
 * Closes the activity's action dialog and hands the member to reportMember. The dialog is
 * dismissed without a null check, so it must exist whenever this listener fires.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

public final class MemberOptionClickListener implements View.OnClickListener {
    private PersonalGroupMemberListActivity activity;
    private V2GroupMemberInfo info;

    public MemberOptionClickListener(final PersonalGroupMemberListActivity activity, final V2GroupMemberInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        PersonalGroupMemberListActivity.getActionDialog(this.activity).dismiss();
        PersonalGroupMemberListActivity.reportMember(this.activity, this.info);
    }
}
