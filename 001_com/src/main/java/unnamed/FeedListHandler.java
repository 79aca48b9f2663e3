package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.moments.activity.FeedListOfAssignUserActivity;

/**
 * Ends loading for any message. It clears the loading flag and stops both spinners when the
 * refresh layout exists.
 */
public final class FeedListHandler implements Handler.Callback {
    private FeedListOfAssignUserActivity activity;

    public FeedListHandler(FeedListOfAssignUserActivity activity) {
        this.activity=activity;
    }

    /**
     * Callback interface you can use when instantiating a Handler to avoid
     * having to implement your own subclass of Handler.
     *
     * @param msg A {@link android.os.Message Message} object
     * @return True if no further handling is desired
     */
    @Override
    public final boolean handleMessage(Message msg) {
        FeedListOfAssignUserActivity.resetLoading(activity, false);
        if(FeedListOfAssignUserActivity.getRefreshLayout(activity)!=null) {
            FeedListOfAssignUserActivity.getRefreshLayout(activity).finishRefresh();
            FeedListOfAssignUserActivity.getRefreshLayout(activity).finishLoadMore();
        }
        // Returns false so the Handler's own handleMessage still runs afterwards.
        return false;
    }
}
