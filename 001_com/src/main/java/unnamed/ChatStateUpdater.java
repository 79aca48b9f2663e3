/*
 * Runnable that hides the activity's toast layout and then loads the conversation, in that order.
 */
package unnamed;

import com.evmebex.android.chat.activity.ChatActivity;

public final class ChatStateUpdater
        implements Runnable {
    private ChatActivity activity;

    public ChatStateUpdater(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChatActivity.hideToastLayoutOf(activity);
        ChatActivity.loadConversationOf(activity);
    }
}
