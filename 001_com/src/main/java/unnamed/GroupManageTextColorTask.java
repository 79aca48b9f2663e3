/*
 * Runnable that sets the text color of the manage screen's save button: a color resource when
 * visible is true, white otherwise, and nothing while the button is null.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.group.activity.GroupManageActivity;

public final class GroupManageTextColorTask implements Runnable {
	
	private GroupManageActivity activity;
	/**
	 * Chooses which of the two colors run applies.
	 */
	private boolean visible;

	public GroupManageTextColorTask(GroupManageActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}

	@Override
	public final void run() {
		if (visible) {
			if (GroupManageActivity.getSaveButton(activity) != null)
				GroupManageActivity.getSaveButton(activity).setTextColor(
						activity.getResources().getColor(
								R.color.recharge_bg));
		} else if (GroupManageActivity.getSaveButton(activity) != null)
			GroupManageActivity.getSaveButton(activity).setTextColor(
					activity.getResources().getColor(R.color.white));
	}
}
