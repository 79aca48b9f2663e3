/*
 * Runnable that refreshes the chat activity's conversation view.
 */
package unnamed;

import com.evmebex.android.chat.activity.ChatActivity;

public final class ChatRefreshTask
        implements Runnable {
    private ChatActivity activity;

    public ChatRefreshTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChatActivity.refreshChat(activity);
    }
}
