package unnamed;

import com.evmebex.android.moments.activity.FeedDetailActivity;

final class CommentListRefresher implements Runnable {
	private FeedDetailCommentCallback holder;

	CommentListRefresher(FeedDetailCommentCallback feedDetailCommentCallback) {
		this.holder = feedDetailCommentCallback;
	}

	@Override
	public final void run() {
		// Same rule as the updater: with no comments the container is GONE, otherwise it is
		// VISIBLE and filled from the activity's list.
		if (FeedDetailActivity.getCommentList(this.holder.activity) == null
				|| FeedDetailActivity.getCommentList(this.holder.activity).size() <= 0) {
			FeedDetailActivity.getCommentContainer(this.holder.activity).setVisibility(8);
			return;
		}
		FeedDetailActivity.getCommentContainer(this.holder.activity).setVisibility(0);
		FeedDetailActivity.getCommentAdapter(this.holder.activity)
				.setData(FeedDetailActivity.getCommentList(this.holder.activity));
	}
}
