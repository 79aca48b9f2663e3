/*
 * Sets the settings activity's action icon to the me_blacklist_joinout_icon drawable.
 * PullBlacklistRunnable posts it to the UI thread once its blacklist steps finish.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class PullBlacklistImageRunnable implements Runnable {
	private PullBlacklistRunnable parent;

	PullBlacklistImageRunnable(PullBlacklistRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		UserInfoSettingActivity.getActionIcon(parent.parent.activity).setImageResource(
				R.drawable.me_blacklist_joinout_icon);
	}
}
