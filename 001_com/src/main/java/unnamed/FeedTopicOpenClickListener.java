/*
 * Opens the topic screen when the clicked view carries a V2FeedInfo tag, passing that feed's topic
 * id and title as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

final class FeedTopicOpenClickListener implements View.OnClickListener {
	
	private MomentFeedAdapter adapter;
	
	FeedTopicOpenClickListener(MomentFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Object obj = v.getTag();
		if (obj != null) {
			if (obj instanceof V2FeedInfo) {
				V2FeedInfo info =(V2FeedInfo) obj;
				// The launch depends on a non-empty topic title; the topic id is passed without
				// any check.
				if (info != null 
						&& !StringUtils.isEmptyOrNull(info.getTopic_title())) {
					Intent intent = new Intent(adapter.activity, FeedTopicInfoActivity.class);
					intent.putExtra("topic_id", info.getTopic_id());
					intent.putExtra("topic_title", info.getTopic_title());
					adapter.activity.startActivity(intent);
				}
			}
		}
	}
}
