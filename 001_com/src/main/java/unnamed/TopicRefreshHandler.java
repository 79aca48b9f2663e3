/*
 * Handler callback that ends the loading state on message 1. It clears the activity's loading view
 * and, when a refresh layout exists, calls both finishRefresh and finishLoadMore on it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class TopicRefreshHandler implements Handler.Callback {
	
	private FeedTopicInfoActivity activity ; 
	
	public TopicRefreshHandler(FeedTopicInfoActivity parent) {
		activity = parent ; 
	}

	@Override
	public final boolean handleMessage(Message paramMessage) {
		if(paramMessage != null  && paramMessage.what == 1)
		{
			FeedTopicInfoActivity.clearLoading(activity,false);
            if (FeedTopicInfoActivity.getRefreshLayout(activity) != null) {
                FeedTopicInfoActivity.getRefreshLayout(activity).finishRefresh();
            	FeedTopicInfoActivity.getRefreshLayout(activity).finishLoadMore();
            }
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}

}
