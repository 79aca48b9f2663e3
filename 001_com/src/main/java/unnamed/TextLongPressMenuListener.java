/*
 * On a long press of a text row, opens ChatActivity's menu with copy. The third flag is always
 * false, and the fourth is true only for messages the user sent.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.evmebex.android.chat.activity.ChatActivity;

final class TextLongPressMenuListener implements View.OnLongClickListener {
    private EMMessage message;
    private MessageAdapter adapter;
    private int position;

    TextLongPressMenuListener(MessageAdapter messageadapter, EMMessage emMessage, int i) {
        adapter = messageadapter;
        message = emMessage;
        position = i;
    }

    public boolean onLongClick(View view) {
        // Requires adapter.context to be a ChatActivity, or the cast throws.
        if (MessageAdapter.isReceived(message)) {
            ((ChatActivity) adapter.context).showContextMenuWithCopy(position, EMMessage.Type.TXT, false, false);
        } else {

            ((ChatActivity) adapter.context).showContextMenuWithCopy(position, EMMessage.Type.TXT, false, true);
        }
        return true;
    }
}
