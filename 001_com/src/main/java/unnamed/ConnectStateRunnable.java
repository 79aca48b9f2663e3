package unnamed;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.core.utils.SysUtils;

/**
 * The network connection changed: the old chat screen shows its "network unavailable" bar while
 * there is no connection and hides it again once connected.
 */
public final class ConnectStateRunnable implements Runnable {

    private final ChatActivity activity;

    public ConnectStateRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChatActivity.showNetInvalidOf(activity, !SysUtils.isNetWorkConnected(activity));
    }
}
