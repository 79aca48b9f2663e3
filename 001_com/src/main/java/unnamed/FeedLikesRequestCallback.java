/*
 * Receives a likes request reply, clears the loading flag at once, and passes the result to
 * FeedLikesLoadRunnable on the UI thread.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.moments.activity.FeedLikesActivity;

public final class FeedLikesRequestCallback implements IVolleyRequestResult {
    final FeedLikesActivity activity;
    /**
     * Whether this request came from a pull-to-refresh. The runnable reads it to decide whether to
     * scroll back to the top.
     */
    final boolean refresh;

    public FeedLikesRequestCallback(FeedLikesActivity activity, boolean refresh) {
        this.activity=activity;
        this.refresh=refresh;
    }

    @Override
    public final void onRequestSuccess(final boolean result, final Object data, IVolleyRequestResult.ErrorMessage error) {
        FeedLikesActivity.resetLoading(activity, false);
        activity.runOnUiThread(new FeedLikesLoadRunnable(this, result, data));
    }
}
