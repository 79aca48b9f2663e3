/*
 * Sets a RelativeLayout to GONE, so it takes no space, whenever the view carrying this listener is
 * clicked.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

final class HideOnClickListener implements View.OnClickListener {
	
	private RelativeLayout layout;

	HideOnClickListener(FeedDetailLongClickListener listener, RelativeLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public final void onClick(View v) {
		layout.setVisibility(View.GONE);
	}

}
