/*
 * Opens another FeedTopicInfoActivity for the topic of the V2FeedInfo stored as the clicked view's
 * tag, passing topic_id and topic_title as extras. A view without such a tag, or a feed with an
 * empty topic title, does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class TopicFeedTopicClickListener implements View.OnClickListener {
	private FeedTopicInfoActivity activity;
	
	public TopicFeedTopicClickListener(FeedTopicInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Object obj = v.getTag();
		if (obj != null && obj instanceof V2FeedInfo) {
			V2FeedInfo feed = (V2FeedInfo)obj;
			if (!StringUtils.isEmptyOrNull(feed
					.getTopic_title())) {
				// Only the title is checked; topic_id is passed as is, even if empty.
				Intent intent = new Intent(
						activity,
						FeedTopicInfoActivity.class);
				intent.putExtra("topic_id",
						feed.getTopic_id());
				intent.putExtra("topic_title",
						feed.getTopic_title());
				activity.startActivity(intent);
			}
		}
	}
}
