/*
 * Dismisses the exit dialog, if any, and leaves the share screen open, unlike
 * ShareMomentCancelListener, which also finishes it.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentDismissListener implements View.OnClickListener {
	private ShareMomentActivity activity;
	
	public ShareMomentDismissListener(ShareMomentActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		if (ShareMomentActivity.getExitDialog(activity) != null) {
			ShareMomentActivity.getExitDialog(activity).dismiss();
		}
	}
}
