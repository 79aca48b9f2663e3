/*
 * Receives the outcome of the join-group request and reports it through the activity's handler.
 * The loading dialog is dismissed first on either outcome. Success then posts a success toast and
 * closes the screen, and failure posts the error text. Each post is skipped when the handler is
 * null.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.group.activity.ApplyJoinGroupActivity;

public final class ApplyJoinGroupRequestCallback implements IVolleyRequestResult {

	private ApplyJoinGroupActivity activity;

	/**
	 * <p>
	 * Description:构造函数
	 * </p>
	 * 
	 * @param activity
	 */
	public ApplyJoinGroupRequestCallback(ApplyJoinGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestSuccess(boolean success, Object data, ErrorMessage errorMsg) {
		if (ApplyJoinGroupActivity.getHandler(activity) != null) {
			ApplyJoinGroupActivity.getHandler(activity).sendEmptyMessage(2);
		}
		if(success){
			if (ApplyJoinGroupActivity.getHandler(activity) != null) {
				ApplyJoinGroupActivity.getHandler(activity).obtainMessage(
						3, "申请成功").sendToTarget();
			}
			// finish runs even when the handler is null, so the screen closes without a toast.
			activity.finish();
		}else{
			// On failure errorMsg must be non-null, because its getErrorMsg text becomes the
			// toast.
			if (ApplyJoinGroupActivity.getHandler(activity) != null) {
				ApplyJoinGroupActivity.getHandler(activity).obtainMessage(
						4, errorMsg.getErrorMsg()).sendToTarget();
			}
		}
	}
}
