/*
 * Runnable run on the UI thread by TopicFeedLoadCallback: it hands the adapter a shallow copy of
 * the fragment's feed list, so later edits to that list do not change the list the adapter was
 * given, and scrolls to the top after a refresh.
 */
package unnamed;

import com.evmebex.android.moments.fragment.FeedTopicHotFragment;

import java.util.ArrayList;

final class TopicFeedUiUpdater implements Runnable {


    private TopicFeedLoadCallback callback;

    TopicFeedUiUpdater(TopicFeedLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (FeedTopicHotFragment.getAdapter(callback.fragment) != null && FeedTopicHotFragment.getFeedList(callback.fragment) != null) {
            FeedTopicHotFragment.getAdapter(callback.fragment).setData((ArrayList) FeedTopicHotFragment.getFeedList(callback.fragment).clone());
        }
        if (callback.isRefresh) {
            FeedTopicHotFragment.getListView(callback.fragment).setSelection(0);
        }
    }
}
