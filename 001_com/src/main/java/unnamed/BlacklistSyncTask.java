/*
 * Runs on its own thread, started by the friend-list callback with the fetched friend ids. Each id
 * that is also in the chat SDK's local blacklist is passed to R.removeFromBlacklist, and any
 * failure is logged before the loop moves on.
 */
package unnamed;

import com.evmebex.android.R;
import com.easemob.chat.EMContactManager;
import com.evmebex.android.common.MyApplication;

import java.util.ArrayList;
import java.util.List;

final class BlacklistSyncTask implements Runnable {

	private ArrayList userIds;

	BlacklistSyncTask(FriendManagerListCallback callback, ArrayList userIds) {
		this.userIds = userIds;
	}

	@Override
	public final void run() {
		// 清理历史拉黑联系人
		List<String> localBlacks = EMContactManager.getInstance()
				.getBlackListUsernames();
		// With no local blacklist there is nothing to compare, so the task ends without any calls.
		if (localBlacks != null) {
			for (int i = 0; i < userIds.size(); i++) {
				if (localBlacks.contains(userIds.get(i))) {
					try {
						R.removeFromBlacklist((String) userIds.get(i));
					} catch (Exception e) {
						MyApplication.logger.e(e.getMessage());
					}
				}
			}
		}
	}
}
