/*
 * Handles the confirm button of the report-feed confirmation. It dismisses the shared confirm
 * dialog if present, then asks the activity to report the current feed. The dialog is closed
 * before reporting starts.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedDetailActivity;

final class ConfirmReportFeedClickListener implements View.OnClickListener {
	private ReportFeedClickListener parent;

	ConfirmReportFeedClickListener(ReportFeedClickListener reportFeedClickListener) {
		this.parent = reportFeedClickListener;
	}

	@Override
	public final void onClick(View view) {
		if (FeedDetailActivity.getConfirmDialog(this.parent.activity) != null) {
			FeedDetailActivity.getConfirmDialog(this.parent.activity).dismiss();
		}
		FeedDetailActivity.reportFeed(this.parent.activity);
	}
}
