/*
 * Routes the pull layout's gestures to the activity's loadFeedList: a pull-down refresh passes
 * true and a load-more passes false.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;

public final class TopicPullRefreshListener implements PullToRefreshLayout.OnRefreshListener {
	
	private FeedTopicInfoActivity activity ;
	
	public TopicPullRefreshListener(FeedTopicInfoActivity parent) {
		activity = parent ;
	}

	@Override
	public final void onRefresh() {
		FeedTopicInfoActivity.loadFeedList(activity, true);
	}

	@Override
	public final void onLoadMore() {
		FeedTopicInfoActivity.loadFeedList(activity, false);
	}

}
