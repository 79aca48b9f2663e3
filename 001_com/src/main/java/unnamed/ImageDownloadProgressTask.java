/*
 * Shows the download percentage and removes the indicators once it reaches 100.
 */
package unnamed;

import android.view.View;

final class ImageDownloadProgressTask implements Runnable {
    private ImageDownloadCallback callback;
    private int progress;

    ImageDownloadProgressTask(ImageDownloadCallback imagedownloadcallback, int i) {
        callback = imagedownloadcallback;
        progress = i;
    }

    @Override
    public void run() {
        callback.holder.textView.setText(progress + "%");
        // Only exactly 100 hides the indicators, while the list is refreshed on every update. At
        // 57 the text reads "57%" and stays visible; at 100 both views are gone.
        if (progress == 100) {
            callback.holder.progressBar.setVisibility(View.GONE);
            callback.holder.textView.setVisibility(View.GONE);
        }
        callback.adapter.notifyDataSetChanged();
    }
}
