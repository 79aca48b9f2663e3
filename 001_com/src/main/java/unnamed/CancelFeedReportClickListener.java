/*
 * Handles the cancel button of the report-feed confirmation. It dismisses the activity's confirm
 * dialog, the same slot the delete flow uses, and does not report the feed.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedDetailActivity;

final class CancelFeedReportClickListener implements View.OnClickListener {
	private ReportFeedClickListener parent;

	CancelFeedReportClickListener(ReportFeedClickListener reportFeedClickListener) {
		this.parent = reportFeedClickListener;
	}

	@Override
	public final void onClick(View view) {
		if (FeedDetailActivity.getConfirmDialog(this.parent.activity) != null) {
			FeedDetailActivity.getConfirmDialog(this.parent.activity).dismiss();
		}
	}
}
