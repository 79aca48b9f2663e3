/*
 * Action-sheet entry that closes the member list's action dialog and opens the member's profile.
 * It reaches the activity through the MemberItemClickListener that created it.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

final class ViewProfileClickListener implements View.OnClickListener {
    private MemberItemClickListener owner;
    private V2GroupMemberInfo info;

    ViewProfileClickListener(final MemberItemClickListener l, final V2GroupMemberInfo info) {
        this.owner = l;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        PersonalGroupMemberListActivity.getActionDialog(this.owner.activity).dismiss();
        PersonalGroupMemberListActivity.openUserProfile(this.owner.activity, this.info);
    }
}
