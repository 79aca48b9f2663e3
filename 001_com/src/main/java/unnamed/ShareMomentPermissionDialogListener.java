/*
 * Single-button handler for the location dialog built by ShareMomentLocationPermissionRunnable. It
 * dismisses the pending dialog, reached through the owner's activity field, but keeps the
 * reference stored.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.ShareMomentActivity;

final class ShareMomentPermissionDialogListener implements View.OnClickListener {
	private ShareMomentLocationPermissionRunnable owner;
	
	ShareMomentPermissionDialogListener(
			ShareMomentLocationPermissionRunnable owner) {
		this.owner = owner;
	}
	
	public final void onClick(View v) {
		if (ShareMomentActivity.getPendingDialog(owner.activity) != null) {
			ShareMomentActivity.getPendingDialog(owner.activity).dismiss();
		}
	}
}
