/*
 * Volley result handler for a chat request: it clears the application's pendingFlag on every
 * result, then posts either an error runnable carrying the ErrorMessage or a view-reset runnable
 * to the chat activity's UI thread.
 */
package unnamed;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;

public final class ChatRequestCallback implements IVolleyRequestResult {
    final ChatActivity activity;

    public ChatRequestCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object data, ErrorMessage errorMessage) {
        MyApplication.getInstance().pendingFlag = false;
        if (!result) {
            activity.runOnUiThread(new ChatErrorHandler(this, errorMessage));
        } else {
            activity.runOnUiThread(new ChatViewResetRunnable(this));
        }
    }
}
