/*
 * Handles a click on a comment's report action. It builds a confirm dialog, stores it on the
 * activity as the report dialog, and hides the layout passed in. The confirm and cancel listeners
 * read the activity and position back from this instance.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class CommentReportClickListener implements View.OnClickListener {
	final FeedDetailActivity activity;
	/**
	 * Index into the activity's comment list. The confirm listener uses it to pick the comment
	 * being reported.
	 */
	final int position;
	private RelativeLayout layout;

	public CommentReportClickListener(FeedDetailActivity feedDetailActivity, int i,
			RelativeLayout relativeLayout) {
		this.activity = feedDetailActivity;
		this.position = i;
		this.layout = relativeLayout;
	}

	@Override
	public final void onClick(View view) {
		FeedDetailActivity.setReportDialog(this.activity,
				new CustomDialog.DialogBuilder(this.activity).setTitle("\u63d0\u793a")
						.setMessage("\u60a8\u786e\u5b9a\u8981\u4e3e\u62a5\u8be5\u6761\u8bc4\u8bba\u4e48\uff1f")
						.setPositiveButton("\u786e\u5b9a", new ConfirmCommentReportClickListener(this))
						.setNegativeButton("\u53d6\u6d88", new CancelCommentReportClickListener(this)).create());
		// The layout is hidden after the dialog has been built and stored.
		this.layout.setVisibility(View.GONE);
	}
}
