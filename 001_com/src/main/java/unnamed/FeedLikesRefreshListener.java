/*
 * Connects the pull gestures on the likes list to the activity's request method. Pull-down reloads
 * with the refresh flag set, and pull-up asks for more with the flag cleared.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedLikesActivity;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;

public final class FeedLikesRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    private FeedLikesActivity activity;

    public FeedLikesRefreshListener(FeedLikesActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onRefresh() {
        FeedLikesActivity.requestLikes(activity, true);
    }

    @Override
    public final void onLoadMore() {
        FeedLikesActivity.requestLikes(activity, false);
    }
}
