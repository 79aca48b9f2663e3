/*
 * Connects the message list's pull gestures to loading. Pulling down resets the page counter to 0
 * and starts a load; dragging up calls reloadFeeds with false to fetch more, and this listener
 * does not touch the page.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedMessageListActivity;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;

public final class PullRefreshListener implements PullToRefreshLayout.OnRefreshListener {
	private FeedMessageListActivity activity;
	
	public PullRefreshListener(FeedMessageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() { //下拉刷新
		FeedMessageListActivity.resetPage(activity, 0);
		FeedMessageListActivity.startLoading(activity);
	}

	@Override
	public final void onLoadMore() { //向上拖动加载更多数据
		FeedMessageListActivity.reloadFeeds(activity, false);
	}
}
