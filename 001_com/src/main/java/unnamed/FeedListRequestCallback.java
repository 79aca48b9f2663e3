/*
 * Receives a user feed list reply and clears the loading flag immediately. It then passes the
 * result and data to UserFeedListUpdater on the UI thread.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.moments.activity.FeedListOfAssignUserActivity;

public final class FeedListRequestCallback implements IVolleyRequestResult {
    final FeedListOfAssignUserActivity activity;
    /**
     * Records whether the request was a pull-to-refresh. The updater reads it through this
     * package-visible field.
     */
    final boolean refresh;

    public FeedListRequestCallback(FeedListOfAssignUserActivity activity, boolean refresh) {
        this.activity=activity;
        this.refresh=refresh;
    }

    @Override
    public final void onRequestSuccess(final boolean result, final Object data, IVolleyRequestResult.ErrorMessage error) {
        FeedListOfAssignUserActivity.resetLoading(activity, false);
        activity.runOnUiThread(new UserFeedListUpdater(this, result, data));
    }
}
