/*
 * On click, selects emoji tab 1 through ShareMomentActivity.selectEmojiTab.
 * ShareMomentModeZeroListener does the same for tab 0.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentModeOneListener implements View.OnClickListener {
	private ShareMomentActivity activity;
	
	public ShareMomentModeOneListener(ShareMomentActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		ShareMomentActivity.selectEmojiTab(activity, 1);
	}
}
