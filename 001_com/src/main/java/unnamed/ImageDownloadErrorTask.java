/*
 * When an image download fails, hides the row's progress bar and percent text. It then refreshes
 * the list so the row is rebound from the message's current state.
 */
package unnamed;

import android.view.View;

final class ImageDownloadErrorTask implements Runnable {
    private ImageDownloadCallback callback;

    ImageDownloadErrorTask(ImageDownloadCallback imagedownloadcallback) {
        callback = imagedownloadcallback;
    }

    @Override
    public void run() {
        callback.holder.progressBar.setVisibility(View.GONE);
        callback.holder.textView.setVisibility(View.GONE);
        callback.adapter.notifyDataSetChanged();
    }
}
