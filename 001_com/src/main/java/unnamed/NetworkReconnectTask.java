/*
 * Runnable that checks connectivity and shows or hides the activity's network warning.
 */
package unnamed;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.core.utils.SysUtils;

public final class NetworkReconnectTask
        implements Runnable {
    private ChatActivity activity;

    public NetworkReconnectTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (SysUtils.isNetWorkConnected(activity) == true) {
            ChatActivity.showNetInvalidOf(activity, false);

            // The title update runs only once the network is back.
            ChatActivity.triggerTitleUpdate(activity);
        } else
            ChatActivity.showNetInvalidOf(activity, true);
    }
}
