/*
 * Closes the management dialog and finishes the activity; this path starts no upload and no save
 * of the group info.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.GroupManageActivity;

public final class GroupManageDialogExitListener implements View.OnClickListener {
	private GroupManageActivity activity;
	
	public GroupManageDialogExitListener(GroupManageActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		GroupManageActivity.getDialog(activity).dismiss();
		activity.finish();
	}

}
