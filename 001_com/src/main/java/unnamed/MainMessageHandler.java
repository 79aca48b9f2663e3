/*
 * Dispatches main-screen messages by their what value: 2 updates the message badge, 3 refreshes
 * messages, and 4 refreshes them with the true flag. Other values are ignored, and false is
 * returned every time.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.main.activity.MainActivity;

public final class MainMessageHandler
    implements Handler.Callback {

    public MainMessageHandler(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 2:
                activity.updateMessageBadge();
                break;

            case 3:
                MainActivity.refreshMessages(activity);
                break;

            case 4:
                // The last case has no break, but nothing follows it, so nothing falls through.
                MainActivity.refreshMessages(activity, true);
        }

        return false;
    }

    private MainActivity activity;
}
