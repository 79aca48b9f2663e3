/*
 * Runs on the UI thread after a failed group share. It sends message 7 to the activity's handler.
 * For error code 1000 it only shows a toast and keeps the screen open. For any other code it shows
 * the returned error text and closes both the group picker and ShareSelectActivity.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.ShareGroupSelectActivity;
import com.evmebex.android.main.activity.ShareSelectActivity;

final class ShareGroupErrorRunnable implements Runnable {
	
	private ShareGroupResultCallback request;
	
	private IVolleyRequestResult.ErrorMessage error;
	
	ShareGroupErrorRunnable(ShareGroupResultCallback request, IVolleyRequestResult.ErrorMessage msg) {
		this.request = request;
		this.error = msg;
	}

	@Override
	public final void run() {
		if (ShareGroupSelectActivity.getSearchHandler(request.activity) != null) {
			ShareGroupSelectActivity.getTimerHandler(request.activity).sendEmptyMessage(7);
		}
		if (error.getErrorCode() == 1000) {
			ToastUtil.show(request.activity, "网络不给力");
		} else {
			if (error.getErrorCode() == -86) {
				// Code -86 also sets the application's pendingFlag; ShareGroupResultCallback
				// clears that flag each time a share result arrives.
				MyApplication.getInstance().pendingFlag = true;
			}
			ToastUtil.show(request.activity, error.getErrorMsg());
			request.activity.finish();
			AppManager.getAppManager().finishActivity(ShareSelectActivity.class);
		}
	}
	
}
