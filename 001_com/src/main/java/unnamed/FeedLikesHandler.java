/*
 * Handler callback for the likes screen. On any message it clears the loading flag and, when the
 * refresh layout exists, stops both the refresh and the load-more indicators.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.moments.activity.FeedLikesActivity;

public final class FeedLikesHandler implements Handler.Callback {
    private FeedLikesActivity activity;

    public FeedLikesHandler(FeedLikesActivity activity) {
        this.activity=activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        FeedLikesActivity.resetLoading(this.activity, false);
        if (FeedLikesActivity.getRefreshLayout(this.activity) != null) {
            FeedLikesActivity.getRefreshLayout(this.activity).finishRefresh();
            FeedLikesActivity.getRefreshLayout(this.activity).finishLoadMore();
        }
        // Returning false passes the message on to the Handler's own handleMessage.
        return false;
    }
}
