/*
 * Umeng update listener that forwards each update result, with its status and response, to
 * SystemMessageActivity.handleUpdateResponse, together with the activity and the UpdateChecker
 * given at construction.
 */
package unnamed;

import com.evmebex.android.main.activity.SystemMessageActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public final class SystemMessageUpdateListener implements UmengUpdateListener {
	private SystemMessageActivity activity;
	private UpdateChecker updateCallback;

	public SystemMessageUpdateListener(SystemMessageActivity activity, UpdateChecker updateChecker) {
		this.activity = activity;
		this.updateCallback = updateChecker;
	}

	@Override
	public final void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		SystemMessageActivity.handleUpdateResponse(this.activity, this.updateCallback, updateStatus, updateInfo);
	}
}
