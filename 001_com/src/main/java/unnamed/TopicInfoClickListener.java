/*
 * Opens the topic screen for the V2FeedInfo in the tapped view's tag, passing its topic id and
 * title.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

final class TopicInfoClickListener implements View.OnClickListener {
	private MomentFeedAdapter owner;

	TopicInfoClickListener(MomentFeedAdapter paramAdapter) {
		this.owner = paramAdapter;
	}

	@Override
	public final void onClick(View paramView) {
		Object localTag = paramView.getTag();
		if ((localTag != null) && ((localTag instanceof V2FeedInfo))) {
			V2FeedInfo localV2FeedInfo = (V2FeedInfo) localTag;
			// Only the topic title is checked. The topic id is passed as it stands.
			if ((localV2FeedInfo != null) && (!StringUtils.isEmptyOrNull(localV2FeedInfo.getTopic_title()))) {
				Intent localIntent = new Intent(this.owner.activity, FeedTopicInfoActivity.class);
				localIntent.putExtra("topic_id", localV2FeedInfo.getTopic_id());
				localIntent.putExtra("topic_title", localV2FeedInfo.getTopic_title());
				this.owner.activity.startActivity(localIntent);
			}
		}
	}
}
