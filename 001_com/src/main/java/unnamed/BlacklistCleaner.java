/*
 * Runnable that checks a given list of usernames against the blacklist from EMContactManager and
 * passes each name found there to R.removeFromBlacklist, logging failures one name at a time.
 */
package unnamed;

import com.easemob.chat.EMContactManager;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;

import java.util.ArrayList;
import java.util.List;

final class BlacklistCleaner implements Runnable {
	private ArrayList usernames;
	
	BlacklistCleaner(FriendListCallback callback, ArrayList usernames) {
		this.usernames = usernames;
	}

	@Override
	public final void run() {
		List<String> blackListUsernames = null;
		// An IllegalStateException here leaves the list null, so the whole run does nothing.
		try {
			blackListUsernames = EMContactManager.getInstance().getBlackListUsernames();
		} catch (IllegalStateException e) { }
		if (blackListUsernames != null) {
			for (int i = 0; i < usernames.size(); i++) {
				if (blackListUsernames.contains(usernames.get(i))) {
					// A failure for one name is logged and the loop goes on to the next name.
					try {
						R.removeFromBlacklist((String)usernames.get(i));
					} catch (Exception ex) {
						MyApplication.logger.e(ex.getMessage());
					}
				}
			}
		}
	}
}
