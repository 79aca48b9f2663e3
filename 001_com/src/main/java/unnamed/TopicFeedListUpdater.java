/*
 * Runs on the UI thread after a feed page loads. It gives the adapter a shallow clone of the
 * activity's item list, and after a refresh it also scrolls the list view back to the first row.
 */
package unnamed;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

import java.util.ArrayList;

final class TopicFeedListUpdater implements Runnable {
	
	private TopicFeedListCallback callback ;
	
	TopicFeedListUpdater(TopicFeedListCallback parent) {
		callback = parent ;
	}

	@Override
	public final void run() {
		if(FeedTopicInfoActivity.getFeedAdapter(callback.activity) != null && FeedTopicInfoActivity.getFeedItems(callback.activity) != null)FeedTopicInfoActivity.getFeedAdapter(callback.activity).setItems((ArrayList<MomentItem>) FeedTopicInfoActivity.getFeedItems(callback.activity).clone());
		if(callback.clearExisting)FeedTopicInfoActivity.getListView(callback.activity).setSelection(0);
	}

}
