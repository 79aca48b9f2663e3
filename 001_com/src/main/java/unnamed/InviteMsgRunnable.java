package unnamed;

import com.evmebex.android.chat.activity.ChatActivity;

/**
 * A friend invitation arrived: the invitation marker of the chat is updated.
 */
public final class InviteMsgRunnable implements Runnable {

    private final ChatActivity activity;

    public InviteMsgRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatActivity.updateInviteMsgVisibilityOf(activity);
    }
}
