/*
 * Routes the user feed list's pull gestures to loadFeeds. Pull-down calls it with true for a
 * refresh, and pull-up calls it with false to load more.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedListOfAssignUserActivity;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;

public final class FeedListRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    private FeedListOfAssignUserActivity activity;

    public FeedListRefreshListener(FeedListOfAssignUserActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onRefresh() {
        FeedListOfAssignUserActivity.loadFeeds(activity, true);
    }

    @Override
    public final void onLoadMore() {
        FeedListOfAssignUserActivity.loadFeeds(activity, false);
    }
}
