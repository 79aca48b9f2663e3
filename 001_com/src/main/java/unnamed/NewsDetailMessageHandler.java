/*
 * Handler callback for NewsDetailWebViewActivity: what 1 shows the loading dialog, what 2
 * dismisses it, and what 3 writes the string form of obj into the comment count view when both
 * exist; null messages and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

public final class NewsDetailMessageHandler implements Handler.Callback {
	private NewsDetailWebViewActivity activity;

	public NewsDetailMessageHandler(NewsDetailWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		if (msg != null) {
			if (msg.what == 1) {
				activity.showLoadingDialog(true);
			} else if (msg.what == 2) {
				activity.dismissLoadingDialog();
			} else if (msg.what == 3) {
				if (msg.obj != null && NewsDetailWebViewActivity.getCommentCountView(activity) != null) {
					String text = msg.obj.toString();
					NewsDetailWebViewActivity.getCommentCountView(activity).setText(text);
				}
			}
		}
		// Returning false lets the owning Handler still run its own handleMessage after this
		// callback.
		return false;
	}
}
