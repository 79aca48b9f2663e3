/*
 * Runs on the UI thread after a failed transfer. It hides the progress bar and percent text, shows
 * the failure icon, and raises a toast.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.ToastUtil;

final class FileDownloadErrorTask implements Runnable {
    private FileDownloadCallback callback;

    FileDownloadErrorTask(FileDownloadCallback filedownloadcallback) {
        callback = filedownloadcallback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.GONE);
        callback.holder.textView.setVisibility(View.GONE);
        callback.holder.failIcon.setVisibility(View.VISIBLE);
        // The toast text is the send and failure string resources joined with no separator between
        // them.
        ToastUtil.show(callback.adapter.activity, callback.adapter.activity.getString(R.string.send) +
                callback.adapter.activity.getString(R.string.failure));
    }
}
