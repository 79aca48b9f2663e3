/*
 * After a successful upload, hides the progress bar with INVISIBLE, so it keeps its space, and
 * then rebinds the whole list through notifyDataSetChanged.
 */
package unnamed;

import android.view.View;

final class HideProgressRefreshTask implements Runnable {
    private UploadCallback callback;

    HideProgressRefreshTask(UploadCallback uploadcallback) {
        callback = uploadcallback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.INVISIBLE);
        callback.adapter.notifyDataSetChanged();
    }
}
