/*
 * Sets the settings activity's action icon to the me_blacklist_joinin_icon drawable.
 * AddBlacklistClickListener posts it to the UI thread after its blacklist work succeeds.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class AddBlacklistAvatarRunnable implements Runnable {

	private AddBlacklistClickListener parent;

	AddBlacklistAvatarRunnable(AddBlacklistClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		UserInfoSettingActivity.getActionIcon(parent.activity).setImageResource(
				R.drawable.me_blacklist_joinin_icon);
	}
}
