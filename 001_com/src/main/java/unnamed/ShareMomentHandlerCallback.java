/*
 * Handler callback that toggles the emoji container. Message what 1 hides it, what 2 shows it, and
 * any other value is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentHandlerCallback implements Handler.Callback {
	private ShareMomentActivity activity;
	
	public ShareMomentHandlerCallback(ShareMomentActivity activity) {
		this.activity = activity;
	}
	
	public final boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			if (!(ShareMomentActivity.getEmojiContainer(activity) == null)) {
				ShareMomentActivity.getEmojiContainer(activity).setVisibility(View.GONE);
			}
		} else if (msg.what == 2) {
			if (!(ShareMomentActivity.getEmojiContainer(activity) == null)) {
				ShareMomentActivity.getEmojiContainer(activity).setVisibility(View.VISIBLE);
			}
		}
		// Returning false lets the Handler's own handleMessage still see every message, including
		// 1 and 2.
		return false;
	}
}
