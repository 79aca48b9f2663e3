/*
 * Colours the publish text btn_green when visible is true and text_red_color when it is false. It
 * does nothing if the text view is null.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentTextColorRunnable implements Runnable {
	private ShareMomentActivity activity;
	private boolean visible;
	public ShareMomentTextColorRunnable(ShareMomentActivity activity,
			boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}
	
	public final void run() {
		if (visible) {
			if (ShareMomentActivity.getPublishText(activity) != null) {
				ShareMomentActivity.getPublishText(activity)
						.setTextColor(
								activity.getResources()
										.getColor(
												R.color.btn_green));
			}
		} else {
			if (ShareMomentActivity.getPublishText(activity) != null) {
				ShareMomentActivity.getPublishText(activity).setTextColor(
						activity.getResources()
								.getColor(
										R.color.text_red_color));
			}
		}
	}
}
