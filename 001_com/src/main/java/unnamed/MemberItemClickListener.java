/*
 * Decides what tapping a row of the group member list does, from the viewer's role on the activity
 * and the tapped member's role_type. Tapping your own row opens your profile. A viewer with role 2
 * gets an action sheet whose four entries are listeners defined beside this class. A viewer with
 * role 1 gets the manage menu for ordinary members and the report menu for members of role 1 or 2.
 * Any other viewer gets the report menu.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.group.activity.PersonalGroupMemberListActivity;

public final class MemberItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Package-private so the action-sheet listeners read the activity through their owner
     * reference.
     */
    final PersonalGroupMemberListActivity activity;

    public MemberItemClickListener(final PersonalGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PersonalGroupMemberListActivity.getMemberAdapter(this.activity) != null) {
            Object item = PersonalGroupMemberListActivity.getMemberAdapter(this.activity).getItem(position);
            // A missing adapter, a null item or an item that is not a V2GroupMemberInfo makes the
            // tap do nothing.
            if (item != null && item instanceof V2GroupMemberInfo) {
                V2GroupMemberInfo info = (V2GroupMemberInfo) item;
                if (info != null) {
                    // The current user id from MyApplication must be non-null, since equals is
                    // called on it.
                    if (MyApplication.getInstance().getUserId2().equals(info.getUserinfo().getUser_id())) {
                        PersonalGroupMemberListActivity.openUserProfile(this.activity, info);
                    } else if (PersonalGroupMemberListActivity.getRoleType(this.activity) == 2) {
                        // A still-showing action sheet is dismissed and cleared before the new one
                        // is stored, so only one sheet is tracked at a time.
                        if (PersonalGroupMemberListActivity.getActionDialog(this.activity) != null && PersonalGroupMemberListActivity.getActionDialog(this.activity).isShowing()) {
                            PersonalGroupMemberListActivity.getActionDialog(this.activity).dismiss();
                            PersonalGroupMemberListActivity.setActionDialog(this.activity, null);
                        }

                        // The first entry's label follows the member's role_type: 1 offers
                        // removing admin rights, and anything else offers granting them.
                        PersonalGroupMemberListActivity.setActionDialog(this.activity, new ActionSheet.DialogBuilder(this.activity)
                                .addItem(new ActionSheet.DialogButton(info.getRole_type() == 1 ? "取消管理员" : "设为管理员", new AdminToggleClickListener(this, info)))
                                .addItem(new ActionSheet.DialogButton("移除", new RemoveMemberSheetClickListener(this, info)))
                                .addItem(new ActionSheet.DialogButton("移除并举报", new ReportRemoveClickListener(this, info)))
                                .addItem(new ActionSheet.DialogButton("查看个人详情", new ViewProfileClickListener(this, info)))
                                .show());
                    } else if (PersonalGroupMemberListActivity.getRoleType(this.activity) != 0 && PersonalGroupMemberListActivity.getRoleType(this.activity) == 1) {
                        // Example: a role 1 viewer tapping a member with role_type 0 gets the
                        // manage menu, while tapping one with role_type 2 gets the report menu.
                        if (info.getRole_type() != 2 && info.getRole_type() != 1) {
                            PersonalGroupMemberListActivity.showMemberManageMenu(this.activity, info);
                        } else {
                            PersonalGroupMemberListActivity.showReportMenu(this.activity, info);
                        }
                    } else {
                        PersonalGroupMemberListActivity.showReportMenu(this.activity, info);
                    }
                }
            }
        }
    }
}
