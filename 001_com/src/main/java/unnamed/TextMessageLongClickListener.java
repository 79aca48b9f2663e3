package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.evmebex.android.chat.activity.ChatActivity;

/**
 * Handles long presses on text message bubbles to show the message menu.
 * The menu options depend on whether the message is sent or received.
 */
final class TextMessageLongClickListener implements View.OnLongClickListener {

    /**
     * Adapter, message and list position are captured when the listener is created, so the menu
     * acts on the row it was bound to.
     */
    private MessageAdapter adapter;
    private EMMessage message;
    private int position;

    TextMessageLongClickListener(final MessageAdapter adapter, final EMMessage message, final int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View view) {
        // Received messages open the menu with false and sent messages with true. The cast
        // requires the adapter's context to be a ChatActivity.
        if (MessageAdapter.isReceived(message)) {
            ((ChatActivity) this.adapter.context).showContextMenu(this.position, EMMessage.Type.TXT, false);
        } else {
            ((ChatActivity) this.adapter.context).showContextMenu(this.position, EMMessage.Type.TXT, true);
        }
        // Returning true consumes the long press, so no ordinary click fires afterwards.
        return true;
    }

}
