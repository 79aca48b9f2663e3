package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.evmebex.android.chat.activity.ChatActivity;

/**
 * A long press on a image message opens the message menu of its row; the report entry is
 * hidden for the user's own messages.
 */
final class ImageMessageLongClickHandler implements View.OnLongClickListener {

    private final MessageAdapter adapter;
    private final EMMessage message;
    private final int position;

    ImageMessageLongClickHandler(MessageAdapter adapter, EMMessage message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.context instanceof ChatActivity) {
            ((ChatActivity) adapter.context).showContextMenu(position, EMMessage.Type.IMAGE, !MessageAdapter.isReceived(message));
        }
        return true;
    }
}
