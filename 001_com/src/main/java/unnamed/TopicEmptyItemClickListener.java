/*
 * List item click listener that does nothing: it discards the activity passed to its constructor
 * and ignores every click.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class TopicEmptyItemClickListener implements AdapterView.OnItemClickListener {
	
	public TopicEmptyItemClickListener(FeedTopicInfoActivity activity) {
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
	
}
