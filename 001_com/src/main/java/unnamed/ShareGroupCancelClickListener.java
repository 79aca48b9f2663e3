/*
 * Cancel button of the group share dialog: it dismisses the dialog stored on the activity that the
 * item click listener belongs to.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.activity.ShareGroupSelectActivity;

final class ShareGroupCancelClickListener implements View.OnClickListener {
	
	private ShareGroupItemClickListener listener;

	ShareGroupCancelClickListener(ShareGroupItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		ShareGroupSelectActivity.getShareDialog(listener.activity).dismiss();
	}
	
}
