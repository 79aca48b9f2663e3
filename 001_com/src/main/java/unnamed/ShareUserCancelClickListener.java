/*
 * Cancel button of the user share dialog: it dismisses the dialog that ShareUserItemClickListener
 * stored on the share activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.activity.ShareSelectActivity;

final class ShareUserCancelClickListener implements View.OnClickListener {
	
	private ShareUserItemClickListener listener;

	ShareUserCancelClickListener(ShareUserItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		ShareSelectActivity.getShareHelper(listener.activity).dismiss();
	}
	
}
