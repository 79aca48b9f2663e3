/*
 * Click handler for the QZone share option on the group-created screen. If the share dialog is
 * showing, it is dismissed and then cleared. When a share entity exists, the handler passes it
 * with QZone.NAME to R.shareEntity.
 */
package unnamed;

import android.view.View;

import cn.sharesdk.tencent.qzone.QZone;

import com.evmebex.android.R;
import com.evmebex.android.group.activity.CreateGroupCompleteActivity;

public final class QZoneShareClickListener implements View.OnClickListener {
	private CreateGroupCompleteActivity activity;
	
	/**
	 * <p>Description:构造函数</p>
	 * @param activity
	 */
	public QZoneShareClickListener(CreateGroupCompleteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// A dialog that exists but is not showing is neither dismissed nor cleared.
		if (CreateGroupCompleteActivity.getShareDialog(activity) != null
				&& CreateGroupCompleteActivity.getShareDialog(activity).isShowing()) {
			CreateGroupCompleteActivity.getShareDialog(activity).dismiss();
			CreateGroupCompleteActivity.clearShareDialog(activity, null);
		}
		// The share step runs whether or not a dialog was open; only a missing entity prevents it.
		if (CreateGroupCompleteActivity.getShareEntity(activity) != null) {
			R.shareEntity(activity
					, CreateGroupCompleteActivity.getShareEntity(activity)
					, QZone.NAME);
		}
	}
}
