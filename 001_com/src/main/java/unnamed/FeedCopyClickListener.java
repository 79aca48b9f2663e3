/*
 * Handles the copy entry of the feed pop-up menu: it puts the long-pressed feed's content, after
 * R.replaceWebSpanTags, on the adapter's clipboard manager and then hides the menu.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.R;

final class FeedCopyClickListener implements View.OnClickListener {
	
	private FeedLongClickListener longPressListener;
	
	private RelativeLayout menuLayout;
	
	FeedCopyClickListener(FeedLongClickListener lpl, RelativeLayout menuLayout) {
		this.longPressListener = lpl;
		this.menuLayout = menuLayout;
	}

	@Override
	public final void onClick(View v) {
		// Adapter and feed info come from the FeedLongClickListener that built this listener, so
		// the copied text is always the long-pressed item's content.
		longPressListener.adapter.clipboardManager.setText(R.replaceWebSpanTags(longPressListener.info.getContent()));
		menuLayout.setVisibility(View.GONE);
	}
}
