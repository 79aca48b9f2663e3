/*
 * Runnable that reloads the activity's group list through refreshGroupsFor, but only when the
 * activity has no user id; when one is set, a run does nothing.
 */
package unnamed;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.activity.CreateGroupListActivity;

public final class GroupListRefreshTask implements Runnable {
	private CreateGroupListActivity activity;
	
	public GroupListRefreshTask(CreateGroupListActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		if(StringUtils.isEmptyOrNull(CreateGroupListActivity.getUserId(activity))) {
			CreateGroupListActivity.refreshGroupsFor(activity);
		}
	}

}
