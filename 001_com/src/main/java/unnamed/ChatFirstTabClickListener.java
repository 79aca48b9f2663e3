/*
 * Switches the chat screen's emoji panel to tab index 0 on tap.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatActivity;

public final class ChatFirstTabClickListener
        implements View.OnClickListener {
    private ChatActivity activity;

    public ChatFirstTabClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChatActivity.selectEmojiTabOf(activity, 0);
    }
}
