/*
 * Umeng update listener that acts the same as SystemMessageUpdateListener: each onUpdateReturned
 * call passes the activity, the stored UpdateChecker, the status and the response to
 * SystemMessageActivity.handleUpdateResponse.
 */
package unnamed;

import com.evmebex.android.main.activity.SystemMessageActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public final class SystemMessageUpdateReturnListener implements UmengUpdateListener {
    private SystemMessageActivity activity;
    private UpdateChecker updateCallback;

    public SystemMessageUpdateReturnListener(SystemMessageActivity systemMessageActivity, UpdateChecker updateChecker) {
        this.activity = systemMessageActivity;
        this.updateCallback = updateChecker;
    }

    @Override
    public final void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        SystemMessageActivity.handleUpdateResponse(this.activity, this.updateCallback, updateStatus, updateInfo);
    }
}
