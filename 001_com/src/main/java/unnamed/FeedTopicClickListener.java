/*
 * Opens the topic screen for the topic of the MomentItem in the clicked view's tag, passing the
 * topic id and title as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

final class FeedTopicClickListener implements View.OnClickListener {
	
	private MomentFeedAdapter adapter;
	
	FeedTopicClickListener(MomentFeedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// Skipped when the adapter is already shown inside FeedTopicInfoActivity, so a topic tap
		// there does not open another topic screen on top.
		if (adapter.activity == null || !(adapter.activity instanceof FeedTopicInfoActivity)) {
			Object obj = v.getTag();
			if (obj != null) {
				if (obj instanceof MomentItem) {
					MomentItem info =(MomentItem) obj;
					// A non-empty topic id is required; the title is passed as it is.
					if (info != null && info.getFeedinfo() != null
							&& !StringUtils.isEmptyOrNull(info.getFeedinfo().getTopic_id())) {
						Intent intent = new Intent(adapter.activity, FeedTopicInfoActivity.class);
						intent.putExtra("topic_id", info.getFeedinfo().getTopic_id());
						intent.putExtra("topic_title", info.getFeedinfo().getTopic_title());
						adapter.activity.startActivity(intent);
					}
				}
			}
		}
	}
}
