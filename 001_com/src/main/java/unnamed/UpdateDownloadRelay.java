/*
 * Download listener installed by UpdateChecker.checkUpdate that relays the update SDK's download
 * start and end as events on the default EventBus and ignores progress updates.
 */
package unnamed;

import com.evmebex.android.events.update.EventDownloadEnd;
import com.evmebex.android.events.update.EventDownloadStart;
import com.umeng.update.UmengDownloadListener;

import de.greenrobot.event.EventBus;

final class UpdateDownloadRelay implements UmengDownloadListener {
    private UpdateChecker owner;

    UpdateDownloadRelay(UpdateChecker checker) {
        owner = checker;
    }

    @Override
    public final void OnDownloadEnd(int code, String msg) {
        // The result code and message are dropped, so subscribers only learn that the download
        // stopped.
        EventBus.getDefault().post(new EventDownloadEnd());
    }

    @Override
    public final void OnDownloadStart() {
        EventBus.getDefault().post(new EventDownloadStart());
    }

    @Override
    public final void OnDownloadUpdate(int i) {
    }
}
