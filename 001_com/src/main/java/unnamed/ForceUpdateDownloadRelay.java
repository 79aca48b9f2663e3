/*
 * Download listener installed by UpdateChecker.forceCheckUpdate that turns the update SDK's
 * download start and end callbacks into EventDownloadStart and EventDownloadEnd posts on the
 * default EventBus.
 */
package unnamed;

import com.evmebex.android.events.update.EventDownloadEnd;
import com.evmebex.android.events.update.EventDownloadStart;
import com.umeng.update.UmengDownloadListener;

import de.greenrobot.event.EventBus;

final class ForceUpdateDownloadRelay implements UmengDownloadListener {
    private UpdateChecker owner;

    ForceUpdateDownloadRelay(UpdateChecker checker) {
        owner = checker;
    }

    @Override
    public final void OnDownloadEnd(int code, String msg) {
        // The result code and message are not forwarded, so subscribers learn only that the
        // download stopped.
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
