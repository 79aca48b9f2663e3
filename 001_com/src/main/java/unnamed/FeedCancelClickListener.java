/*
 * Cancels feed creation: dismisses the exit dialog if one exists, then finishes the editor with
 * RESULT_CANCELED, so the calling activity receives a cancelled result.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * 点击取消按钮
 */
public final class FeedCancelClickListener implements View.OnClickListener {

	private FeedCreateActivity activity;
	
	public FeedCancelClickListener(FeedCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (FeedCreateActivity.getExitDialog(activity) != null) {
			FeedCreateActivity.getExitDialog(activity).dismiss();
		}

		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

}
