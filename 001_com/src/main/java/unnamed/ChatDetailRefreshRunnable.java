/*
 * Wraps ChatDetailActivity.refreshDetail for one activity in a Runnable, so the refresh can be
 * posted or run on the UI thread.
 */
package unnamed;

import com.evmebex.android.chat.activity.ChatDetailActivity;

public final class ChatDetailRefreshRunnable implements Runnable {
    private ChatDetailActivity activity;

    public ChatDetailRefreshRunnable(ChatDetailActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        ChatDetailActivity.refreshDetail(this.activity);
    }
}
