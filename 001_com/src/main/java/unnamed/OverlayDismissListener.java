/*
 * Hides the long-click overlay layout when the overlay is tapped; the TopicLongClickListener
 * argument is accepted but not stored.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

final class OverlayDismissListener implements View.OnClickListener {
	
	private RelativeLayout layout ;
	
	OverlayDismissListener(TopicLongClickListener topicLongClickListener,RelativeLayout layout) {
		this.layout = layout ;
	}

	@Override
	public final void onClick(View view) {
		layout.setVisibility(View.GONE);
	}
}
