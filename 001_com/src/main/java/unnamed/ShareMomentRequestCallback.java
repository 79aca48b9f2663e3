/*
 * Handles the feed-create response. It sends message 7 to the main handler and cancels and clears
 * the pending request. On success it reports the share type, sets several application flags, shows
 * a toast, and finishes with RESULT_OK, returning jsParam (jsParam_yuanzi preferred) in the result
 * intent. On failure it shows the error message and keeps the screen open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.FeedCreateService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentRequestCallback implements IVolleyRequestResult {
	private ShareMomentActivity activity;
	
	public ShareMomentRequestCallback(ShareMomentActivity activity) {
		this.activity = activity;
	}
	
	public final void onRequestSuccess(boolean result,
			Object reqObj, IVolleyRequestResult.ErrorMessage errorMessage) {
		if (ShareMomentActivity.getHandler(activity) != null) {
			ShareMomentActivity.getMainHandler(activity).sendEmptyMessage(7);
		}

		// Clears the stored request the same way as ShareMomentCancelRequestListener, so a later
		// cancel finds nothing to cancel.
		if (ShareMomentActivity.loginAndInitHuanXin() != null) {
			ShareMomentActivity.loginAndInitHuanXin().cancel();
			ShareMomentActivity.clearFeedService((FeedCreateService)null);
		}

		if (result) {
			ShareReporter sr = new ShareReporter(activity);
			String shareId = "";
			if (ShareMomentActivity.getShareInfo(activity) != null) {
				shareId = ShareMomentActivity.getShareInfo(activity).getType();
			}
			// Example: a share type of null or "" is reported as "-1", and "5" is reported as "5".
			// Missing share info also leads to "-1".
			sr.report(7, (shareId == null || shareId.equals("")) ? "-1" : shareId.toString());
			sr.submit();
			
			MyApplication.getInstance().connected = true;
			MyApplication.getInstance().setNeedsRefresh(true);
			MyApplication.getInstance().setUnreadFlag(true);
			MyApplication.getInstance().locked = true;
			MyApplication.getInstance().running = true;
			ToastUtil
					.show(activity, "分享成功！");
			String jsParam = "";
			// A non-empty jsParam_yuanzi wins; otherwise jsParam is used, even when it is empty.
			if (!StringUtils.isEmptyOrNull(ShareMomentActivity.getShareInfo(activity).getJsParam_yuanzi())) {
				jsParam = ShareMomentActivity.getShareInfo(activity).getJsParam_yuanzi();
			} else {
				jsParam = ShareMomentActivity.getShareInfo(activity).getJsParam();
			}
			
			Intent data = new Intent();
			// An empty jsParam gives a result intent with no extras.
			if (!StringUtils.isEmptyOrNull(jsParam)) {
				data.putExtra("jsParam", jsParam);
				
			}
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {
			ToastUtil
					.show(activity, errorMessage.getErrorMsg());
		}
	}

}
