/*
 * Opens the chat activity's context menu for a long-pressed text message at its list position,
 * passing false for received messages and true otherwise.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.evmebex.android.chat.activity.ChatActivity;

final class TextMessageLongClickHandler implements View.OnLongClickListener {


    private MessageAdapter adapter;
    private EMMessage message;
    private int position;


    TextMessageLongClickHandler(MessageAdapter adapter, EMMessage message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    public final boolean onLongClick(View view) {
        if (MessageAdapter.isReceived(this.message)) {
            ((ChatActivity) this.adapter.context).showContextMenu(this.position, EMMessage.Type.TXT, false);
        } else {
            ((ChatActivity) this.adapter.context).showContextMenu(this.position, EMMessage.Type.TXT, true);
        }

        // Returning true consumes the long press, so the view's click listener does not fire as
        // well.
        return true;
    }
}
