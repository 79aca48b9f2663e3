package unnamed;

import com.evmebex.android.chat.activity.TagMatchActivity;

/**
 * A match came back without a chat to open: the matching state of the screen is cleared.
 */
public final class ClearMatchingRunnable implements Runnable {

    private final TagMatchActivity activity;

    public ClearMatchingRunnable(TagMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TagMatchActivity.resetMatchView(activity);
    }
}
