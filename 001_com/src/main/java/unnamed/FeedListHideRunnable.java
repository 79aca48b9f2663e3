package unnamed;

import android.view.View;

import com.evmebex.android.moments.activity.FeedListOfAssignUserActivity;

/**
 * Hides the unread-message banner. It changes nothing but the banner's visibility.
 */
public final class FeedListHideRunnable implements Runnable {
    private FeedListOfAssignUserActivity activity;

    public FeedListHideRunnable(FeedListOfAssignUserActivity activity) {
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
