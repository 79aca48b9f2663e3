/*
 * Switches the chat screen's emoji panel to tab index 1 on tap.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatActivity;

public final class ChatSecondTabClickListener
        implements View.OnClickListener {
    private ChatActivity activity;

    public ChatSecondTabClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChatActivity.selectEmojiTabOf(activity, 1);
    }
}
