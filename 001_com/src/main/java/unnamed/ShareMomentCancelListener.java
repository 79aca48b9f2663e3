/*
 * Exit action of the share screen. It dismisses the exit dialog if one exists, then finishes the
 * activity with RESULT_CANCELED so the caller receives no share result.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentCancelListener implements View.OnClickListener {
	private ShareMomentActivity activity;
	
	public ShareMomentCancelListener(ShareMomentActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		if (ShareMomentActivity.getExitDialog(activity) != null) {
			ShareMomentActivity.getExitDialog(activity).dismiss();
		}
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
