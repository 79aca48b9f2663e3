/*
 * Runnable that TopicFeedDetailCallback posts to the UI thread; it hands the freshly built item to
 * the activity's refreshItem.
 */
package unnamed;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

final class FeedDetailUpdater implements Runnable {
	
	private TopicFeedDetailCallback parent ;
	private MomentItem item ;
	
	FeedDetailUpdater(TopicFeedDetailCallback par, MomentItem it) {
		parent = par ;
		item = it ;
	}

	@Override
	public final void run() {
		FeedTopicInfoActivity.refreshItem(parent.activity, item);
	}
}
