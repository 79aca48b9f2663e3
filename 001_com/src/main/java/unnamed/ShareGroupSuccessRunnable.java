/*
 * Runs on the UI thread after a successful group share. It sends the share message using the
 * stored preview, calls TagUtils.updateGroupTag for the group with SELF_GROUP, sends message 7 to
 * the activity's handler, shows a success toast and closes both the group picker and
 * ShareSelectActivity.
 */
package unnamed;

import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.ShareGroupSelectActivity;
import com.evmebex.android.main.activity.ShareSelectActivity;

final class ShareGroupSuccessRunnable implements Runnable {
	
	private ShareGroupResultCallback request;

	ShareGroupSuccessRunnable(ShareGroupResultCallback request) {
		this.request = request;
	}

	@Override
	public final void run() {
		// Uses the title, content and image URL captured when the callback was created, not values
		// read again from the activity.
		ShareGroupSelectActivity.sendShareMessage(request.activity, request.title, request.content, request.imageUrl);
		TagUtils.updateGroupTag(request.groupInfo, null,
				V2TagWithState.TAGTYPE.SELF_GROUP);
		if (ShareGroupSelectActivity.getNotifyHandler(request.activity) != null) {
			ShareGroupSelectActivity.getAlertHandler(request.activity).sendEmptyMessage(7);
		}
		ToastUtil.show(request.activity, "分享成功");
		request.activity.finish();
		AppManager.getAppManager().finishActivity(ShareSelectActivity.class);
	}
	
}
