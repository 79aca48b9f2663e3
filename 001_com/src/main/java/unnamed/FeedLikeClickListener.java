/*
 * Toggles the like state of the feed item whose position is the clicked view's Integer tag. It
 * first refreshes the item's comment counts, like counts and like flag from the application's
 * cached copy of the moment, then calls the adapter's likeItemAt when the flag is 0 and
 * unlikeItemAt for any other value.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;

final class FeedLikeClickListener implements View.OnClickListener {
	
	private MomentFeedAdapter adapter;
	
	FeedLikeClickListener(MomentFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Object obj = v.getTag();
		if (obj != null) {
			if (obj instanceof Integer) {
				int pos = Integer.parseInt(obj.toString());
				MomentItem info =(MomentItem) adapter.getItem(pos);
				if (info != null && info.getFeedinfo() != null
						&& !StringUtils.isEmptyOrNull(info.getFeedinfo().getId())) {
					// Copying from the cached moment, when one is found, makes the toggle act on
					// the cached like state rather than the value held by the list item.
					MomentItem ref = MyApplication.getInstance().findCachedMoment(info);
					if (ref != null && ref.getFeedinfo() != null) {
						info.getFeedinfo().setComments_count(ref.getFeedinfo().getComments_count());
						info.getFeedinfo().setComments_count_n(ref.getFeedinfo().getComments_count_n());
						info.getFeedinfo().setIs_like(ref.getFeedinfo().getIs_like());
						info.getFeedinfo().setLikes_count(ref.getFeedinfo().getLikes_count());
						info.getFeedinfo().setLikes_count_n(ref.getFeedinfo().getLikes_count_n());
					}
					// Example: a cached is_like of 0 leads to likeItemAt(pos), while 1 leads to
					// unlikeItemAt(pos).
					if (info.getFeedinfo().getIs_like() == 0) {
						adapter.likeItemAt(pos);
					} else {
						adapter.unlikeItemAt(pos);
					}
				}
			}
		}
	}
}
