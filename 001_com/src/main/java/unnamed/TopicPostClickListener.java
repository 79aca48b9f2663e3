/*
 * Opens FeedCreateActivity for a topic when a post view is clicked. The view's tag must be a
 * MomentItem whose feed info has a non-empty topic id, which is sent as the "topic_id" extra. The
 * activity is started for a result with request code 5, so the result comes back to the adapter's
 * activity under that code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedCreateActivity;

final class TopicPostClickListener implements View.OnClickListener {
	
	private MomentFeedAdapter holder;
	
	TopicPostClickListener(MomentFeedAdapter holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		Object obj = view.getTag();
		if (obj != null && (obj instanceof MomentItem)) {
			MomentItem feed = (MomentItem) obj;
			if (feed != null && feed.getFeedinfo() != null && !StringUtils.isEmptyOrNull(feed.getFeedinfo().getTopic_id())) {
				Intent intent = new Intent(holder.activity, FeedCreateActivity.class);
				intent.putExtra("topic_id", feed.getFeedinfo().getTopic_id());
				holder.activity.startActivityForResult(intent, 5);
			}
		}
	}
}
