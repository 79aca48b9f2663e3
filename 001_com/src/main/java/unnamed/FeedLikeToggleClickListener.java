/*
 * Toggles the like state of the feed item at the position stored as the clicked view's Integer
 * tag. Before deciding, it copies the comment counts, like counts and like flag from the
 * application's cached moment into the item, then calls likeItemAt when the flag is 0 and
 * unlikeItemAt otherwise.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;

final class FeedLikeToggleClickListener implements View.OnClickListener {
	
	private MomentFeedAdapter adapter;
	
	FeedLikeToggleClickListener(MomentFeedAdapter adapter) {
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
					// When no cached moment exists, the item's own like flag decides the toggle.
					MomentItem ref = MyApplication.getInstance().findCachedMoment(info);
					if (ref != null && ref.getFeedinfo() != null) {
						info.getFeedinfo().setComments_count(ref.getFeedinfo().getComments_count());
						info.getFeedinfo().setComments_count_n(ref.getFeedinfo().getComments_count_n());
						info.getFeedinfo().setIs_like(ref.getFeedinfo().getIs_like());
						info.getFeedinfo().setLikes_count(ref.getFeedinfo().getLikes_count());
						info.getFeedinfo().setLikes_count_n(ref.getFeedinfo().getLikes_count_n());
					}
					// Example: is_like 0 means likeItemAt(pos); 1 means unlikeItemAt(pos).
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
