/*
 * Handles the delete choice in the feed menu. It closes the menu dialog and any confirm dialog
 * already on screen. It then builds a new confirm dialog whose buttons either delete the feed or
 * cancel, and stores it as the activity's confirm dialog.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class DeleteFeedClickListener implements View.OnClickListener {
	final FeedDetailActivity activity;

	public DeleteFeedClickListener(FeedDetailActivity feedDetailActivity) {
		this.activity = feedDetailActivity;
	}

	@Override
	public final void onClick(View view) {
		// The menu dialog is dismissed and its reference cleared only while it is showing. A
		// hidden menu dialog is left as it is.
		if (FeedDetailActivity.getMenuDialog(this.activity) != null
				&& FeedDetailActivity.getMenuDialog(this.activity).isShowing()) {
			FeedDetailActivity.getMenuDialog(this.activity).dismiss();
			FeedDetailActivity.setMenuDialog(this.activity, null);
		}
		// A visible confirm dialog is closed and cleared first, so two confirmations never stack
		// when the action is tapped again.
		if (FeedDetailActivity.getConfirmDialog(this.activity) != null
				&& FeedDetailActivity.getConfirmDialog(this.activity).isShowing()) {
			FeedDetailActivity.getConfirmDialog(this.activity).dismiss();
			FeedDetailActivity.setConfirmDialog(this.activity, null);
		}
		// Both button listeners receive this instance and reach the activity through its field.
		FeedDetailActivity.setConfirmDialog(this.activity,
				new CustomDialog.DialogBuilder(this.activity).setTitle("\u63d0\u793a")
						.setMessage("\u786e\u5b9a\u5220\u9664\u8be5\u52a8\u6001\uff1f")
						.setPositiveButton("\u786e\u5b9a", new ConfirmDeleteClickListener(this))
						.setNegativeButton("\u53d6\u6d88", new CancelDeleteClickListener(this)).create());
	}
}
