/*
 * Connects the pull-to-refresh layout to the feed fragment: a pull to refresh calls loadFeeds with
 * true and a load-more request calls it with false.
 */
package unnamed;

import com.evmebex.android.moments.fragment.BaseFeedFriendFragment;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;

public final class FriendFeedRefreshListener implements PullToRefreshLayout.OnRefreshListener {

    private BaseFeedFriendFragment fragment;

    public FriendFeedRefreshListener(BaseFeedFriendFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onRefresh() {
        BaseFeedFriendFragment.loadFeeds(fragment, true);
    }

    @Override
    public final void onLoadMore() {
        BaseFeedFriendFragment.loadFeeds(fragment, false);
    }

}
