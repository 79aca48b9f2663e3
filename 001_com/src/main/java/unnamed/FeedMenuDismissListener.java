/*
 * Hides the given pop-up menu layout when that layout itself is clicked.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

final class FeedMenuDismissListener implements View.OnClickListener {
	
	private RelativeLayout menuLayout;
	
	FeedMenuDismissListener(FeedLongClickListener lpl, RelativeLayout menuLayout) {
		this.menuLayout = menuLayout;
	}

	@Override
	public final void onClick(View v) {
		menuLayout.setVisibility(View.GONE);
	}
}
