/*
 * Handles a feed detail response. It wraps the response's user info and feed info in a new
 * MomentItem and posts a FeedDetailUpdater, so the activity refreshes that item on the UI thread.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.services.entitys.FeedDetailEntity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class TopicFeedDetailCallback implements IVolleyRequestResult {
	
	/**
	 * Package-visible so that FeedDetailUpdater can reach the activity.
	 */
	final FeedTopicInfoActivity activity ;
	
	public TopicFeedDetailCallback(FeedTopicInfoActivity parent) {
		activity = parent ;
	}

	@Override
	public final void onRequestSuccess(boolean isSuccess, Object result,
			ErrorMessage errorMessage) {
		if(isSuccess)
		{
			// Failed requests, and results of any other type, are dropped silently.
			if(result != null && result instanceof FeedDetailEntity)
			{
				FeedDetailEntity entity = (FeedDetailEntity) result ;
				MomentItem item = new MomentItem(entity.getUserinfo(), entity.getFeedinfo()) ;
				activity.runOnUiThread(new FeedDetailUpdater(this, item));
			}
		}
	}

}
