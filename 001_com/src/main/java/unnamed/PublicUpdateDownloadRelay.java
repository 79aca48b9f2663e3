/*
 * Download listener that relays the update SDK's download start and end callbacks as
 * EventDownloadStart and EventDownloadEnd on the default EventBus, the same way the other relay
 * listeners do.
 */
package unnamed;

import com.evmebex.android.events.update.EventDownloadEnd;
import com.evmebex.android.events.update.EventDownloadStart;
import com.umeng.update.UmengDownloadListener;

import de.greenrobot.event.EventBus;

public final class PublicUpdateDownloadRelay implements UmengDownloadListener {

    public PublicUpdateDownloadRelay(UpdateChecker checker) {
        owner = checker;
    }

    @Override
    public final void OnDownloadEnd(int code, String msg) {
        // The code and message are dropped, so subscribers cannot tell a finished download from a
        // failed one.
        EventBus.getDefault().post(new EventDownloadEnd());
    }

    @Override
    public final void OnDownloadStart() {
        EventBus.getDefault().post(new EventDownloadStart());
    }

    @Override
    public final void OnDownloadUpdate(int i) {
    }

    private UpdateChecker owner;
}
