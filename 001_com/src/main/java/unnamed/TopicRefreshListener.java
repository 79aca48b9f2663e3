/*
 * Connects the pull-to-refresh layout to FeedTopicHotFragment.loadFeeds: a refresh calls it with
 * true and a load-more with false; no page counting happens here.
 */
package unnamed;

import com.evmebex.android.moments.fragment.FeedTopicHotFragment;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;

public final class TopicRefreshListener implements PullToRefreshLayout.OnRefreshListener{


    private FeedTopicHotFragment fragment;

    public TopicRefreshListener(FeedTopicHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        FeedTopicHotFragment.loadFeeds(fragment, true);
    }

    @Override
    public final void onLoadMore() {
        FeedTopicHotFragment.loadFeeds(fragment, false);
    }
}
