/*
 * Handles the report choice in the feed menu. It closes a visible menu dialog and confirm dialog,
 * then builds a new confirm dialog. Its positive button reports the feed and its negative button
 * dismisses the dialog.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class ReportFeedClickListener implements View.OnClickListener {
	final FeedDetailActivity activity;

	public ReportFeedClickListener(FeedDetailActivity feedDetailActivity) {
		this.activity = feedDetailActivity;
	}

	@Override
	public final void onClick(View view) {
		if (FeedDetailActivity.getMenuDialog(this.activity) != null
				&& FeedDetailActivity.getMenuDialog(this.activity).isShowing()) {
			FeedDetailActivity.getMenuDialog(this.activity).dismiss();
			FeedDetailActivity.setMenuDialog(this.activity, null);
		}
		// The confirm-dialog slot is shared with the delete flow. A visible delete confirmation is
		// therefore closed and cleared before this dialog replaces it.
		if (FeedDetailActivity.getConfirmDialog(this.activity) != null
				&& FeedDetailActivity.getConfirmDialog(this.activity).isShowing()) {
			FeedDetailActivity.getConfirmDialog(this.activity).dismiss();
			FeedDetailActivity.setConfirmDialog(this.activity, null);
		}
		// Both button listeners hold this instance so they can reach the activity.
		FeedDetailActivity.setConfirmDialog(this.activity,
				new CustomDialog.DialogBuilder(this.activity).setTitle("\u63d0\u793a")
						.setMessage("\u786e\u5b9a\u4e3e\u62a5\u8be5\u52a8\u6001\uff1f")
						.setPositiveButton("\u786e\u5b9a", new ConfirmReportFeedClickListener(this))
						.setNegativeButton("\u53d6\u6d88", new CancelFeedReportClickListener(this)).create());
	}
}
