package unnamed;

import com.evmebex.android.chat.activity.ChatActivity;

/**
 * Messages received while offline were stored: the conversation is reloaded.
 */
public final class OfflineMsgRunnable implements Runnable {

    private final ChatActivity activity;

    public OfflineMsgRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatActivity.loadConversationOf(activity);
    }
}
