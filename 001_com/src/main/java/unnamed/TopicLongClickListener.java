/*
 * On a long press, shows the activity's long-click overlay. It wires the overlay's copy button to
 * copy this item's content, and the overlay itself to hide when tapped.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

public final class TopicLongClickListener implements View.OnLongClickListener {
	
	final FeedTopicInfoActivity activity ;
	final MomentItem item ;
	
	public TopicLongClickListener(FeedTopicInfoActivity parent, MomentItem par) {
		activity = parent ;
		item = par ;
	}

	@Override
	public final boolean onLongClick(View v) {
		RelativeLayout layout = (RelativeLayout)activity.findViewById(R.id.layout_longclick);
		layout.setVisibility(View.VISIBLE);
		TextView tv = (TextView)activity.findViewById(R.id.button_copy) ;
		tv.setOnClickListener(new TopicCopyClickListener(this, layout));
		layout.setOnClickListener(new OverlayDismissListener(this, layout));
		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	}

}
