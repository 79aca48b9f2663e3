/*
 * Handles the result of a feed report request. It sends an empty message to the activity's report
 * handler, then shows a toast for success or failure.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class FeedReportResultCallback implements IVolleyRequestResult {
	private FeedDetailActivity activity;

	public FeedReportResultCallback(FeedDetailActivity feedDetailActivity) {
		this.activity = feedDetailActivity;
	}

	@Override
	public final void onRequestSuccess(boolean z, Object obj, ErrorMessage errorMessage) {
		if (FeedDetailActivity.getReportHandler(this.activity) != null) {
			FeedDetailActivity.getReportNotifyHandler(this.activity).sendEmptyMessage(7);
		}
		if (z) {
			ToastUtil.show(this.activity, 2130837820, "\u4e3e\u62a5\u6210\u529f");
		} else if (errorMessage == null || StringUtils.isEmptyOrNull(errorMessage.getErrorMsg())) {
			ToastUtil.show(this.activity, "\u4e3e\u62a5\u5931\u8d25");
		} else {
			ToastUtil.show(this.activity, errorMessage.getErrorMsg());
		}
	}
}
