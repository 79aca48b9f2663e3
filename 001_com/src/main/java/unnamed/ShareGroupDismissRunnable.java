/*
 * Wraps ShareGroupSelectActivity.dismissShareDialog for the given activity as a Runnable.
 */
package unnamed;

import com.evmebex.android.main.activity.ShareGroupSelectActivity;

public final class ShareGroupDismissRunnable implements Runnable {
	
	private ShareGroupSelectActivity activity;
	
	public ShareGroupDismissRunnable(ShareGroupSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ShareGroupSelectActivity.dismissShareDialog(activity);
	}
	
}
