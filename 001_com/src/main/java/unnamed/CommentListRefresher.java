/*
 * Syncs the comment section with the activity's comment list. A missing or empty list hides the
 * comment container. Otherwise the container is shown and the adapter gets the current list.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedDetailActivity;

final class CommentListRefresher implements Runnable {
	private FeedDetailCommentCallback holder;

	CommentListRefresher(FeedDetailCommentCallback feedDetailCommentCallback) {
		this.holder = feedDetailCommentCallback;
	}

	@Override
	public final void run() {
		// A null list and a zero-size list take the same path, so a feed with no comments never
		// shows an empty comment frame.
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
