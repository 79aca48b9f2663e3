/*
 * Shows or hides the comment container from the activity's comment list. When the list holds at
 * least one entry, the container is made visible and the adapter is given the list.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedDetailActivity;

final class CommentListUpdater implements Runnable {
	private FeedDetailCommentCallback holder;

	CommentListUpdater(FeedDetailCommentCallback feedDetailCommentCallback) {
		this.holder = feedDetailCommentCallback;
	}

	@Override
	public final void run() {
		// The container is hidden before returning, so a list that was emptied after an earlier
		// update leaves no stale rows on screen.
		if (FeedDetailActivity.getCommentList(this.holder.activity) == null
				|| FeedDetailActivity.getCommentList(this.holder.activity).size() <= 0) {
			FeedDetailActivity.getCommentContainer(this.holder.activity).setVisibility(View.GONE);
			return;
		}
		FeedDetailActivity.getCommentContainer(this.holder.activity).setVisibility(View.VISIBLE);
		FeedDetailActivity.getCommentAdapter(this.holder.activity)
				.setData(FeedDetailActivity.getCommentList(this.holder.activity));
	}
}
