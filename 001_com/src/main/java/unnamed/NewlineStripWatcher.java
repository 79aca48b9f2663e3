/*
 * A text watcher that keeps the comment input on one line. As the text changes, each newline is
 * replaced with a space.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class NewlineStripWatcher implements TextWatcher {
	private FeedDetailActivity activity;

	public NewlineStripWatcher(FeedDetailActivity feedDetailActivity) {
		this.activity = feedDetailActivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
	}

	@Override
	public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
		String charSequence2 = charSequence.toString();
		// Setting the text fires this watcher again, but the new text holds no newline, so that
		// second pass stops here. For example, typing "hi", Enter, then "yo" yields "hi yo".
		if (charSequence2.indexOf("\n") != -1) {
			FeedDetailActivity.getCommentInput(this.activity).setText(charSequence2.replace("\n", " "));
		}
	}
}
