/*
 * Confirms blacklisting on the user settings screen. It closes the dialog, returns early without a
 * network, shows progress, and starts PullBlacklistRunnable on a new thread.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

public final class PullBlacklistClickListener implements View.OnClickListener {
	final UserInfoSettingActivity activity;

	public PullBlacklistClickListener(UserInfoSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (UserInfoSettingActivity.getDialog(activity) != null) {
			UserInfoSettingActivity.getDialog(activity).dismiss();
		}

		MyApplication.getInstance();
		// Returning before showProgress keeps this path from needing the later message 7.
		if (!MyApplication.checkNetworkConnected(activity)) {
			return;
		}

		this.activity.showProgress(true);

		// The work runs off the UI thread. The runnable posts the icon change back and sends
		// message 7 itself.
		new Thread(new PullBlacklistRunnable(this)).start();
	}

}
