package unnamed;

import com.evmebex.android.moments.activity.FeedDetailActivity;

/**
 * Posted to the UI thread after a successful comment. It empties the input field and hides the
 * soft keyboard.
 */
final class FeedCommentClearRunnable implements Runnable {
    private FeedCommentRequestCallback callback;

    FeedCommentClearRunnable(FeedCommentRequestCallback callback) {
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
        FeedDetailActivity.getCommentEditText(callback.activity).setText("");
        callback.activity.hideSoftInput();
    }
}
