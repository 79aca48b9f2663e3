/*
 * Copy button handler for the long-click overlay. It passes the long-pressed item's content
 * through R.replaceWebSpanTags, puts the result on the activity's clipboard, and then hides the
 * overlay.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

final class TopicCopyClickListener implements View.OnClickListener {
	private TopicLongClickListener parent ;
	private RelativeLayout layout ;
	
	TopicCopyClickListener(
			TopicLongClickListener topicLongClickListener,
			RelativeLayout layout) {
		parent = topicLongClickListener ;
		this.layout = layout ; 
	}

	@Override
	public final void onClick(View v) {
		FeedTopicInfoActivity.getClipboardManager(parent.activity).setText(R.replaceWebSpanTags(parent.item.getFeedinfo().getContent()));
		layout.setVisibility(View.GONE);
	}
}
