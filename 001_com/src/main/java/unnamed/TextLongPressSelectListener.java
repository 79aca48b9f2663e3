/*
 * On a long press of a text row, shows ChatActivity's menu with copy for this position. It makes
 * the same calls as the menu listener, passing true as the last flag only when the message was
 * sent by the user.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.evmebex.android.chat.activity.ChatActivity;

final class TextLongPressSelectListener implements View.OnLongClickListener {
    private EMMessage message;
    private int position;
    private MessageAdapter adapter;

    TextLongPressSelectListener(MessageAdapter messageadapter, EMMessage message, int position) {
        this.adapter = messageadapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (MessageAdapter.isReceived(message)) {
            ((ChatActivity) adapter.context).showContextMenuWithCopy(position, EMMessage.Type.TXT, false, false);
        } else {
            ((ChatActivity) adapter.context).showContextMenuWithCopy(position, EMMessage.Type.TXT, false, true);
        }
        // Consumes the long press so that no click fires afterwards.
        return true;
    }
}
