package unnamed;

import com.evmebex.android.chat.activity.TagMatchActivity;

/**
 * A match failed: the first topic is selected again and the matching state is cleared.
 */
public final class ShowDefaultRunnable implements Runnable {

    private final TagMatchActivity activity;

    public ShowDefaultRunnable(TagMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TagMatchActivity.getMatchEntity(activity) != null) {
            TagMatchActivity.renderDefaultTopics(activity, 0);
        }
        TagMatchActivity.resetMatchView(activity);
    }
}
