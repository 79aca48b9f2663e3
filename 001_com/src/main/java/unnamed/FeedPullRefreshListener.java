/*
 * Pull-to-refresh callbacks for the feed detail screen. Pulling down reloads the feed detail;
 * pulling up loads more comments. Both use the id of the activity's current feed, and neither does
 * anything while the moment item or its feed info is missing.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;

public final class FeedPullRefreshListener implements PullToRefreshLayout.OnRefreshListener {
	private FeedDetailActivity activity;

	public FeedPullRefreshListener(FeedDetailActivity feedDetailActivity) {
		this.activity = feedDetailActivity;
	}

	@Override
	public final void onRefresh() {
		if (FeedDetailActivity.getMomentItem(this.activity) != null
				&& FeedDetailActivity.getMomentItem(this.activity).getFeedinfo() != null) {
			FeedDetailActivity.loadFeedDetail(this.activity,
					FeedDetailActivity.getMomentItem(this.activity).getFeedinfo().getId());
		}
	}

	@Override
	public final void onLoadMore() {
		if (FeedDetailActivity.getMomentItem(this.activity) != null
				&& FeedDetailActivity.getMomentItem(this.activity).getFeedinfo() != null) {
			FeedDetailActivity.loadComments(this.activity,
					FeedDetailActivity.getMomentItem(this.activity).getFeedinfo().getId(), false);
		}
	}
}
