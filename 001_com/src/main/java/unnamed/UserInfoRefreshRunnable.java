/*
 * UI-thread step that UserInfoCacheCallback posts after storing a profile list: it rebinds the
 * user info first, then refreshes the signature view.
 */
package unnamed;

import com.evmebex.android.profile.activity.UserInfoActivity;

final class UserInfoRefreshRunnable implements Runnable {

	private UserInfoCacheCallback owner;

	UserInfoRefreshRunnable(UserInfoCacheCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		UserInfoActivity.triggerBindUserInfo(owner.activity);

		UserInfoActivity.updateSignatureView(owner.activity);
	}

}
