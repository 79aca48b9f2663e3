package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedListOfAssignUserActivity;

/**
 * Hides the unread-message banner, with the same effect as FeedListHideRunnable.
 */
public final class FeedListHideBannerRunnable implements Runnable {
    private FeedListOfAssignUserActivity activity;

    public FeedListHideBannerRunnable(FeedListOfAssignUserActivity activity) {
        this.activity=activity;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     *
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        FeedListOfAssignUserActivity.getMessageEntryView(activity).setVisibility(View.GONE);
    }
}
