/*
 * On a successful download, hides the progress bar and text only for image messages, but refreshes
 * the list for every message type.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;

final class ImageDownloadSuccessTask implements Runnable {
    private ImageDownloadCallback callback;

    ImageDownloadSuccessTask(ImageDownloadCallback imagedownloadcallback) {
        callback = imagedownloadcallback;
    }

    @Override
    public void run() {
        if (callback.message.getType() == EMMessage.Type.IMAGE) {
            callback.holder.progressBar.setVisibility(View.GONE);
            callback.holder.textView.setVisibility(View.GONE);
        }
        callback.adapter.notifyDataSetChanged();
    }
}
