/*
 * A focus listener for an input on the feed detail screen. When the input loses focus, the
 * activity's reply target is reset to an empty string, which drops the target chosen earlier.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class InputFocusListener implements View.OnFocusChangeListener {
	private FeedDetailActivity activity;

	public InputFocusListener(FeedDetailActivity feedDetailActivity) {
		this.activity = feedDetailActivity;
	}

	@Override
	public final void onFocusChange(View view, boolean z) {
		if (!z) {
			FeedDetailActivity.setReplyTarget(this.activity, "");
		}
	}
}
