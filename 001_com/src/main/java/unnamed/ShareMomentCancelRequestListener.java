/*
 * Runs when the progress dialog from ShareMomentSubmitRunnable is cancelled. It cancels the object
 * returned by loginAndInitHuanXin, then clears the activity's stored FeedCreateService so no stale
 * request remains.
 */
package unnamed;

import android.content.DialogInterface;

import com.evmebex.android.core.services.FeedCreateService;
import com.evmebex.android.moments.activity.ShareMomentActivity;

final class ShareMomentCancelRequestListener implements
		DialogInterface.OnCancelListener {
	ShareMomentCancelRequestListener(ShareMomentSubmitRunnable owner) {
		
	}
	public final void onCancel(DialogInterface dialog) {
		if (ShareMomentActivity.loginAndInitHuanXin() != null) {
			ShareMomentActivity.loginAndInitHuanXin()
					.cancel();
			ShareMomentActivity.clearFeedService((FeedCreateService)null);
		}
	}
}
