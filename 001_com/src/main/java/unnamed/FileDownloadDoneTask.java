/*
 * Runs on the UI thread after a finished download and hides the row's progress bar and percent
 * text with GONE, so they take no layout space.
 */
package unnamed;

import android.view.View;

final class FileDownloadDoneTask implements Runnable {
    private FileDownloadCallback callback;

    FileDownloadDoneTask(FileDownloadCallback filedownloadcallback) {
        callback = filedownloadcallback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.GONE);
        callback.holder.textView.setVisibility(View.GONE);
    }
}
