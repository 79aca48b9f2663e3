/*
 * Maps keyboard actions on the share text field to behaviour.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentEditorActionListener implements TextView.OnEditorActionListener {
	private ShareMomentActivity activity;
	
	public ShareMomentEditorActionListener(ShareMomentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// IME_ACTION_SEND publishes. IME_NULL, which a hardware Enter key reports, is consumed
		// with no action. Any other action returns false so the default editor handling runs.
		boolean handled = true;
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			ShareMomentActivity.triggerPublish(activity);
		} else if (actionId == EditorInfo.IME_NULL) {
			
		} else {
			handled = false;
		}
		return handled;
	}
}
