/*
 * Runnable that writes an update response's version string into the settings screen's version text
 * view; a null response, null version or empty version leaves the view as it was.
 */
package unnamed;

import com.evmebex.android.main.activity.SettingActivity;
import com.umeng.update.UpdateResponse;

public final class SettingVersionUpdater implements Runnable {

	private UpdateResponse response;
	
	private SettingActivity activity;
	
	public SettingVersionUpdater(SettingActivity activity, UpdateResponse response) {
		this.activity = activity;
		this.response = response;
	}
	
	@Override
	public final void run() {
		if (response != null && response.version != null
				&& !response.version.equalsIgnoreCase("")) {
			SettingActivity.getVersionTextView(activity).setText(response.version);
		}
	}

}
