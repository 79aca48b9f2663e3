/*
 * Shows the activity's pop-up menu bar when a feed view is long-pressed, then wires its copy
 * button to copy this feed's content and the bar itself to close the menu.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.games.V2FeedInfo;

final class FeedLongClickListener implements View.OnLongClickListener {
	
	/**
	 * Read by FeedCopyClickListener to reach the activity's clipboard manager.
	 */
	final MomentFeedAdapter adapter;
	
	final V2FeedInfo info;
	
	FeedLongClickListener(MomentFeedAdapter owner, V2FeedInfo info) {
		this.adapter = owner;
		this.info = info;
	}

	@Override
	public final boolean onLongClick(View v) {
		RelativeLayout container = (RelativeLayout) adapter.activity.findViewById(R.id.pop_menu_bar);
		container.setVisibility(View.VISIBLE);
		TextView copyButton = (TextView) adapter.activity.findViewById(R.id.pop_menu_copy);
		copyButton.setOnClickListener(new FeedCopyClickListener(this, container));
		container.setOnClickListener(new FeedMenuDismissListener(this, container));
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
