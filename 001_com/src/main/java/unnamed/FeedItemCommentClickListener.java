/*
 * Opens the feed detail screen with softMode true and request code 4 for the list item whose
 * position is the clicked view's Integer tag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;

final class FeedItemCommentClickListener implements View.OnClickListener {
	
	private MomentFeedAdapter adapter;
	
	FeedItemCommentClickListener(MomentFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Object obj = v.getTag();
		if (obj != null) {
			if (obj instanceof Integer) {
				// The tag is turned back into a position through its string form; it must be a
				// valid index for adapter.getItem, and the item there must be a MomentItem for the
				// cast to hold.
				int pos = Integer.parseInt(obj.toString());
				MomentItem info =(MomentItem) adapter.getItem(pos);
				// Items with no feed info or an empty feed id are skipped.
				if (info != null && info.getFeedinfo() != null
						&& !StringUtils.isEmptyOrNull(info.getFeedinfo().getId())) {
					Intent intent = new Intent(adapter.activity, FeedDetailActivity.class);
					intent.putExtra("moment_item_key", info);
					intent.putExtra("softMode", true);
					adapter.activity.startActivityForResult(intent, 4);
				}
			}
		}
	}
}
