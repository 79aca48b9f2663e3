/*
 * Runnable that applies a system mute message to the chat input. Type 1000 shows the muted banner,
 * type 1001 hides it, and any other type changes nothing.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.events.jpush.EventJPushSysMessage;

public final class ChatMuteUpdater
        implements Runnable {
    private ChatActivity activity;
    private EventJPushSysMessage message;

    public ChatMuteUpdater(ChatActivity activity, EventJPushSysMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        // The message must be non-null, since getType is read without a check.
        if (message.getType() == 1000) {
            ChatActivity.resetInputPanelsOf(activity);
            ChatActivity.getSysUnabledLayout(activity).setVisibility(View.VISIBLE);
            // The text reads "You are under a system mute...".
            ChatActivity.getTxtSysUnabledText(activity).setText("您处于系统禁言中...");
        } else if (message.getType() == 1001) {
            ChatActivity.resetInputPanelsOf(activity);
            ChatActivity.getSysUnabledLayout(activity).setVisibility(View.GONE);
        }
    }
}
