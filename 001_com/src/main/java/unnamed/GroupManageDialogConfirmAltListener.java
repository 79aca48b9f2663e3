/*
 * Confirm button of the group-management dialog: it dismisses the dialog, then uploads the avatar
 * if it changed, or, if it did not, shows the loading dialog and saves the group info directly.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.GroupManageActivity;

public final class GroupManageDialogConfirmAltListener implements View.OnClickListener {
	private GroupManageActivity activity;
	
	public GroupManageDialogConfirmAltListener(GroupManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		GroupManageActivity.getDialog(activity).dismiss();
		if(GroupManageActivity.isAvatarChanged(activity)) {
			GroupManageActivity.callUploadAvatar(activity);
		} else {
			activity.showLoadingDialog(false);
			GroupManageActivity.callSaveGroupInfo(activity);
		}
	}

}
