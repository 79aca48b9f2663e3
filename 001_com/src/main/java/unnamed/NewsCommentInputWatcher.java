/*
 * Shows the activity's send button while the comment input holds any text and hides it once the
 * input is emptied. Only onTextChanged acts; the other two TextWatcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

public final class NewsCommentInputWatcher implements TextWatcher {
	private NewsDetailWebViewActivity activity;
	
	public NewsCommentInputWatcher(NewsDetailWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable input) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
		// The length is read after the edit, so deleting the last character gives 0, and GONE
		// takes the button out of the layout instead of just hiding it.
		if (sequence.length() > 0) {
			NewsDetailWebViewActivity.getSendButton(activity).setVisibility(View.VISIBLE);
		} else {
			NewsDetailWebViewActivity.getSendButton(activity).setVisibility(View.GONE);
		}
	}
}
