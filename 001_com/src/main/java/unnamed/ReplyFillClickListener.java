/*
 * A click listener that copies a comment's content into the activity's reply input, then hides the
 * given layout.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.core.entitys.FeedCommentInfo;
import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class ReplyFillClickListener implements View.OnClickListener {
	private FeedDetailActivity activity;
	private FeedCommentInfo comment;
	private RelativeLayout layout;

	public ReplyFillClickListener(FeedDetailActivity feedDetailActivity, FeedCommentInfo feedCommentInfo,
			RelativeLayout relativeLayout) {
		this.activity = feedDetailActivity;
		this.comment = feedCommentInfo;
		this.layout = relativeLayout;
	}

	@Override
	public final void onClick(View view) {
		// With null content nothing happens: the input keeps its text and the layout stays
		// visible.
		if (this.comment.getContent() != null) {
			FeedDetailActivity.getReplyInput(this.activity).setText(this.comment.getContent());
			this.layout.setVisibility(View.GONE);
		}
	}
}
