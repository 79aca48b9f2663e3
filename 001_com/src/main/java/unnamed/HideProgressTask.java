/*
 * After a failed upload, only hides the progress bar with INVISIBLE; the list is not refreshed.
 */
package unnamed;

import android.view.View;

final class HideProgressTask implements Runnable {
    private UploadCallback callback;

    HideProgressTask(UploadCallback uploadcallback) {
        callback = uploadcallback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.INVISIBLE);
    }
}
