/*
 * On click, selects emoji tab 0 through ShareMomentActivity.selectEmojiTab.
 * ShareMomentModeOneListener does the same for tab 1.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentModeZeroListener implements View.OnClickListener {
	private ShareMomentActivity activity;
	
	public ShareMomentModeZeroListener(ShareMomentActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		ShareMomentActivity.selectEmojiTab(activity, 0);
	}
}
