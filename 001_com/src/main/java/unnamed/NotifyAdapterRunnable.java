/*
 * Runs on the UI thread. It points the message list adapter at the activity's current feed list,
 * or at a new empty list when that list is null, and redraws; it does nothing while the adapter is
 * null.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedMessageListActivity;

import java.util.ArrayList;

/**
 * 适配器通知回调
 * 
 */
final class NotifyAdapterRunnable implements Runnable {
	private MessageListRequestCallback callback;
	
	NotifyAdapterRunnable(MessageListRequestCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		if (FeedMessageListActivity.getAdapter(callback.activity) != null) {
			FeedMessageListActivity.FeedMessageAdapter adapter = FeedMessageListActivity.getAdapter(callback.activity);
			// The adapter then shares the activity's list, so items added to it later appear on
			// the next notify.
			adapter.items = FeedMessageListActivity.getFeedList(callback.activity);
			if (adapter.items == null) {
				adapter.items = new ArrayList<>();
			}
			adapter.notifyDataSetChanged();
		}
	}
}
