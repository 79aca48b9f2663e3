/*
 * Handler callback for FeedTopicHotFragment that reacts to message 1, sent by
 * TopicFeedLoadCallback on each reply: it clears the loading flag and ends both the refresh and
 * load-more animations when the layout exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.moments.fragment.FeedTopicHotFragment;

       public final class TopicHotHandler implements Handler.Callback{

    private FeedTopicHotFragment fragment;

    public TopicHotHandler(FeedTopicHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message msg) {
    if (msg != null && msg.what == 1) {
        FeedTopicHotFragment.setLoading(fragment, false);
        if (FeedTopicHotFragment.getRefreshLayout(fragment) != null) {
            FeedTopicHotFragment.getRefreshLayout(fragment).finishRefresh();
            FeedTopicHotFragment.getRefreshLayout(fragment).finishLoadMore();
        }
    }
    // Returning false lets the Handler's own handleMessage run as well.
    return false;
}
}
