/*
 * A Handler.Callback that calls uploadData on its BiEventTracker for every message, whatever its
 * what code. It returns false so the Handler's own handleMessage still runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class PollingHandlerCallback implements Handler.Callback {
    private BiEventTracker poller;

    PollingHandlerCallback(BiEventTracker messagepoller) {
        this.poller = messagepoller;
    }

    @Override
    public final boolean handleMessage(Message message) {
        this.poller.uploadData();
        return false;
    }
}
