/*
 * Turns handler messages into toasts on the chat detail activity.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.core.utils.ToastUtil;

public final class ChatDetailMessageHandler
        implements Handler.Callback {
    private ChatDetailActivity activity;

    public ChatDetailMessageHandler(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg != null) {
            switch (msg.what) {
                // Only what 1 with a non-null obj is handled, shown through obj.toString(); other
                // codes are ignored.
                case 1:
                    if (msg.obj != null) {
                        ToastUtil.show(activity, msg.obj.toString());
                    }
                    break;
            }
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }
}
