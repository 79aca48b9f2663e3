/*
 * Replaces any showing pending dialog with a new CommonDialog that asks the user to enable
 * location services in settings. The dialog's single button uses
 * ShareMomentPermissionDialogListener, which reaches the activity through this runnable's field.
 * The built dialog is stored as the activity's pending dialog.
 */
package unnamed;

import com.evmebex.android.moments.activity.ShareMomentActivity;
import com.evmebex.android.widget.CommonDialog;

public final class ShareMomentLocationPermissionRunnable implements Runnable {
	final ShareMomentActivity activity;
	
	public ShareMomentLocationPermissionRunnable(ShareMomentActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// Only a showing dialog is dismissed and cleared; a non-showing one is simply overwritten
		// by the setPendingDialog call below.
		if (ShareMomentActivity.getPendingDialog(activity) != null) {
			if (ShareMomentActivity.getPendingDialog(activity).isShowing()) {
				ShareMomentActivity.getPendingDialog(activity).dismiss();
				ShareMomentActivity.setPendingDialog(activity, (CommonDialog)null);
			}
		}

		CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(
				activity);
		ShareMomentActivity.setPendingDialog(activity, builder
				.setTitle("定位服务未开启")
				.setMessage(
						"需要你前往设置中开启定位服务以获取位置信息")
						.setSingleButton("确定",
								new ShareMomentPermissionDialogListener(this))
										.create());
	}
}
