/*
 * Handles the result of a feed delete request. It first sends an empty message to the activity's
 * handler. On success it shows a toast, marks the feed as deleted, hands the updated item back as
 * the activity result and finishes the screen. On failure it only shows a toast and the screen
 * stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class FeedDeleteResultCallback implements IVolleyRequestResult {
	private FeedDetailActivity activity;

	public FeedDeleteResultCallback(FeedDetailActivity feedDetailActivity) {
		this.activity = feedDetailActivity;
	}

	@Override
	public final void onRequestSuccess(boolean z, Object obj, ErrorMessage errorMessage) {
		if (FeedDetailActivity.getDeleteHandler(this.activity) != null) {
			FeedDetailActivity.getDeleteNotifyHandler(this.activity).sendEmptyMessage(7);
		}
		if (z) {
			ToastUtil.show(this.activity, "\u5220\u9664\u6210\u529f");
			// The result intent is set only when both the moment item and its feed info exist.
			// Otherwise the activity still finishes, but with no result set.
			if (!(FeedDetailActivity.getMomentItem(this.activity) == null
					|| FeedDetailActivity.getFeedInfo(this.activity) == null)) {
				// Removes the feed, by its id, from the application-wide moment store.
				MyApplication.getInstance().removeMoment(FeedDetailActivity.getFeedInfo(this.activity).getId());
				// The delete flag is set to 1 and the item is linked back to this feed info. The
				// caller that receives the item under the extra key can then see it was deleted.
				FeedDetailActivity.getFeedInfo(this.activity).setIsDelete(1);
				FeedDetailActivity.getMomentItem(this.activity).setFeedinfo(FeedDetailActivity.getFeedInfo(this.activity));
				Intent intent = new Intent();
				intent.putExtra("moment_item_key", FeedDetailActivity.getMomentItem(this.activity));
				this.activity.setResult(Activity.RESULT_OK, intent);
			}
			this.activity.finish();
			return;
		}
		ToastUtil.show(this.activity, "\u5220\u9664\u5931\u8d25");
	}
}
