/*
 * Shows the activity's progress dialog with a cancel listener that aborts the pending feed-create
 * request when the user cancels the dialog.
 */
package unnamed;

import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentSubmitRunnable implements Runnable {
	private ShareMomentActivity activity;
	public ShareMomentSubmitRunnable(ShareMomentActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		activity.showProgressDialog(false, true,
				new ShareMomentCancelRequestListener(this));
	}
}
