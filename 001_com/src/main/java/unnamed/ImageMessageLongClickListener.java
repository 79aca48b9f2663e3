/*
 * Opens the chat activity's context menu for a long-pressed image message. It passes the message's
 * list position and a flag that is false for received messages and true otherwise.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.evmebex.android.chat.activity.ChatActivity;

final class ImageMessageLongClickListener implements View.OnLongClickListener {

    private MessageAdapter adapter;
    private EMMessage message;
    private int position;

    ImageMessageLongClickListener(final MessageAdapter adapter, final EMMessage message, final int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(final View view) {

        if (MessageAdapter.isReceived(this.message)) {
            ((ChatActivity) this.adapter.context).showContextMenu(this.position, EMMessage.Type.IMAGE, false);
        } else {
            ((ChatActivity) this.adapter.context).showContextMenu(this.position, EMMessage.Type.IMAGE, true);
        }
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

}
