/*
 * Toggles the like state of a moment on the topic screen. If the application holds a cached copy
 * of the moment, its comment counts, like counts and is_like flag are first copied onto this item.
 * The item then goes to likeItem when is_like is 0 and to unlikeItem otherwise. Items without feed
 * info or with an empty feed id are ignored.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class FeedTopicLikeListener implements View.OnClickListener {
	private FeedTopicInfoActivity activity;
	private MomentItem item;
	
	public FeedTopicLikeListener(FeedTopicInfoActivity activity, MomentItem item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		if (item == null || item.getFeedinfo() == null) {
			return;
		}
		if (StringUtils.isEmptyOrNull(item.getFeedinfo().getId())) {
			return;
		}
		// Syncing first makes the like or unlike choice below read the cached is_like rather than
		// the value captured when the listener was built.
		MomentItem tempItem = MyApplication.getInstance()
				.findCachedMoment(item);
		if (tempItem != null && tempItem.getFeedinfo() != null) {
			item.getFeedinfo().setComments_count(
					tempItem.getFeedinfo()
							.getComments_count());
			item.getFeedinfo()
					.setComments_count_n(
							tempItem.getFeedinfo()
									.getComments_count_n());
			item.getFeedinfo().setIs_like(
					tempItem.getFeedinfo()
							.getIs_like());
			item.getFeedinfo().setLikes_count(
					tempItem.getFeedinfo()
							.getLikes_count());
			item.getFeedinfo().setLikes_count_n(
					tempItem.getFeedinfo()
							.getLikes_count_n());

		}
		// Any non-zero is_like counts as liked and leads to unlikeItem.
		if (item.getFeedinfo()
				.getIs_like() == 0) {
			FeedTopicInfoActivity.likeItem(activity, item);
		} else {
			FeedTopicInfoActivity.unlikeItem(activity, item);
		}
	}
}
