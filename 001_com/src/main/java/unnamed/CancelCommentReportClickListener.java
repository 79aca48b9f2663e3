/*
 * Handles the cancel button of the comment-report dialog. If the activity still holds a report
 * dialog, the click only dismisses it and sends nothing.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedDetailActivity;

final class CancelCommentReportClickListener implements View.OnClickListener {
	private CommentReportClickListener parent;

	CancelCommentReportClickListener(CommentReportClickListener commentReportClickListener) {
		this.parent = commentReportClickListener;
	}

	@Override
	public final void onClick(View view) {
		if (FeedDetailActivity.getReportDialog(this.parent.activity) != null) {
			FeedDetailActivity.getReportDialogToCancel(this.parent.activity).dismiss();
		}
	}
}
