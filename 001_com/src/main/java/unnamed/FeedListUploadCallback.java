/*
 * Receives the cover upload reply and passes the result flag and data unchanged to
 * FeedListCoverUploadRunnable on the UI thread, where all the handling happens.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.moments.activity.FeedListOfAssignUserActivity;

public final class FeedListUploadCallback implements IVolleyRequestResult {
    /**
     * Package-visible so the runnable can reach the activity.
     */
    final FeedListOfAssignUserActivity activity;

    public FeedListUploadCallback(FeedListOfAssignUserActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object data, IVolleyRequestResult.ErrorMessage error) {
        activity.runOnUiThread(new FeedListCoverUploadRunnable(this, result, data));
    }
}
