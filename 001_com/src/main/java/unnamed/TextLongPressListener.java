/*
 * On a long press of a text row, asks the ChatActivity to show its context menu for the row's
 * position. The last flag is false for received messages and true for messages the user sent.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.evmebex.android.chat.activity.ChatActivity;

final class TextLongPressListener implements View.OnLongClickListener {
    private int position;
    private MessageAdapter adapter;
    private EMMessage message;


    TextLongPressListener(MessageAdapter messageadapter, EMMessage message, int position) {
        this.adapter = messageadapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The cast requires adapter.context to be a ChatActivity; any other context throws
        // ClassCastException.
        if (MessageAdapter.isReceived(message)) {
            ((ChatActivity) adapter.context).showContextMenu(position, EMMessage.Type.TXT, false);
        } else {
            ((ChatActivity) adapter.context).showContextMenu(position, EMMessage.Type.TXT, true);
        }

        // Returning true marks the long press as handled, so no click follows it.
        return true;
    }
}
