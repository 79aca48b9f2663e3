/*
 * Runnable that refreshes user info on the chat detail activity when it is posted or run.
 */
package unnamed;

import com.evmebex.android.chat.activity.ChatDetailActivity;

public final class ChatDetailReloadTask
        implements Runnable {
    private ChatDetailActivity activity;

    public ChatDetailReloadTask(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChatDetailActivity.refreshUserInfo(activity);
    }
}
