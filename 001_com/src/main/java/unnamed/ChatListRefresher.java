/*
 * Runnable that puts the chat adapter into its refreshing state, skipped when no adapter exists
 * yet.
 */
package unnamed;

import com.evmebex.android.chat.activity.ChatActivity;

public final class ChatListRefresher
        implements Runnable {
    private ChatActivity activity;

    public ChatListRefresher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (ChatActivity.getChatAdapter(activity) != null)
            ChatActivity.getChatAdapter(activity).setRefreshing(true);
    }
}
