/*
 * Opens a topic page for another topic by starting FeedTopicInfoActivity with that topic's id as
 * the topic_id extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.games.V2TopicOtherInfo;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class TopicOpenListener implements View.OnClickListener {
	
	private FeedTopicInfoActivity activity ;
	private V2TopicOtherInfo topicInfo ;
	
	public TopicOpenListener(FeedTopicInfoActivity parent, V2TopicOtherInfo top) {
		activity = parent ;
		topicInfo = top ;
	}

	@Override
	public final void onClick(View v) {
		Intent topicIntent = new Intent(activity, FeedTopicInfoActivity.class);
		// topicInfo must be non-null when the click arrives, and its topic id is passed on without
		// any emptiness check.
		topicIntent.putExtra("topic_id",topicInfo.getTopic_id()) ;
		activity.startActivity(topicIntent);
	}

}
