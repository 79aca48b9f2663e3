/*
 * Sets the permission text from the activity's receive permission: 1 gives open_send_permission, 2
 * gives close_send_permission, and any other value gives dui_send_permission. As a Runnable that
 * touches a view, it must be run on the UI thread.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentHintRunnable implements Runnable {
	private ShareMomentActivity activity;
	
	public ShareMomentHintRunnable(ShareMomentActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		if (ShareMomentActivity.getReceivePermission(activity) == 1) {
			ShareMomentActivity.getPermissionText(activity)
					.setText(this.activity.getString(R.string.open_send_permission));
		} else if (ShareMomentActivity.getReceivePermission(activity) == 2) {
			ShareMomentActivity.getPermissionText(activity)
					.setText(this.activity.getString(R.string.close_send_permission));
		} else {
			ShareMomentActivity.getPermissionText(activity)
					.setText(this.activity.getString(R.string.dui_send_permission));
		}
		
	}
}
