/*
 * Handles message code 1 for the message list screen. It clears the loading flag and ends both the
 * pull-to-refresh and the load-more animations; MessageListRequestCallback sends this code when a
 * request returns.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.moments.activity.FeedMessageListActivity;

public final class MessageHandlerCallback implements Handler.Callback {
	private FeedMessageListActivity activity;
	
	public MessageHandlerCallback(FeedMessageListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		if (msg != null && msg.what == 1) {
			FeedMessageListActivity.setLoading(activity, false);
			if (FeedMessageListActivity.getRefreshLayout(activity) != null) {
				FeedMessageListActivity.getRefreshLayout(activity).finishRefresh();
				FeedMessageListActivity.getRefreshLayout(activity).finishLoadMore();
			}
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
