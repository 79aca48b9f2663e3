/*
 * Receives the message list response and merges it into the screen's feed list. The list is
 * replaced on refresh and appended to otherwise; after that it is redrawn on the UI thread and
 * cached. Empty or failed responses roll the page counter back.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.FeedMessageListActivity;

import java.util.ArrayList;

public final class MessageListRequestCallback implements IVolleyRequestResult {
	final FeedMessageListActivity activity;
	private boolean refresh;
	
	public MessageListRequestCallback(FeedMessageListActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public final void onRequestSuccess(boolean success, Object data, ErrorMessage errorMessage) {
		// Sent before success is checked, so the loading animations end on every outcome.
		if (FeedMessageListActivity.getHandler(activity) != null) { //提示数据更新完毕
			FeedMessageListActivity.getHandler(activity).sendEmptyMessage(1);
		}
		if (success) {
			if (data != null && data instanceof ArrayList) {
				ArrayList messages = (ArrayList) data;
				if (FeedMessageListActivity.getFeedList(activity) == null) { //第一次获取数据，初始化消息数据
					FeedMessageListActivity.setFeedList(activity, new ArrayList());
				}
				// The clear comes after the null check, so a first refresh starts from the empty
				// list just created.
				if (refresh && FeedMessageListActivity.getFeedList(activity) != null) { //刷新时清除已有数据
					FeedMessageListActivity.getFeedList(activity).clear();
				}
				FeedMessageListActivity.getFeedList(activity).addAll(messages); //添加数据
				activity.runOnUiThread(new NotifyAdapterRunnable(this));
				R.cacheFeedMessageList(FeedMessageListActivity.getFeedList(activity));
			} else {
				// Data that is null or not an ArrayList rolls the page back. Example: page 3 drops
				// to 2 and the toast shows; page 2 drops to 1 and no toast shows.
				FeedMessageListActivity.decrementPage(activity);
				if (FeedMessageListActivity.getPage(activity) > 1) {
					ToastUtil.show(activity, "没有更多消息");
				}
			}
		} else {
			FeedMessageListActivity.decrementPage(activity);
		}
	}
}
