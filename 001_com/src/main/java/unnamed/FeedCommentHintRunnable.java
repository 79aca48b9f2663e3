package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.moments.activity.FeedDetailActivity;

/**
 * Posted after a successful comment to put the default hint back in the comment field.
 */
final class FeedCommentHintRunnable implements Runnable {
    private FeedCommentRequestCallback callback;

    FeedCommentHintRunnable(FeedCommentRequestCallback callback) {
        this.callback=callback;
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
        // Does nothing when the comment field is null.
        if(FeedDetailActivity.getCommentEditText(callback.activity)!=null) {
            FeedDetailActivity.getCommentEditText(callback.activity).setHint(R.string.default_hint);
        }
    }
}
