/*
 * A click listener that hides the layout it was given. The activity argument is accepted but not
 * kept, so the listener holds only that layout.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class FeedDetailHideLayoutClickListener implements View.OnClickListener {
	private RelativeLayout layout;

	public FeedDetailHideLayoutClickListener(FeedDetailActivity feedDetailActivity, RelativeLayout relativeLayout) {
		this.layout = relativeLayout;
	}

	@Override
	public final void onClick(View view) {
		this.layout.setVisibility(View.GONE);
	}
}
