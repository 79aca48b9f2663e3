/*
 * Posted to the UI thread by OfflineFileDownloadCallback.onSuccess. When the downloaded position
 * is still the one on screen, it hides the loading bar, if there is one, and refreshes the gallery
 * adapter.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ShowSwitchBigImage;

final class DownloadCompleteRunnable implements Runnable {

    private OfflineFileDownloadCallback callback;

    DownloadCompleteRunnable(OfflineFileDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 当前下载的图片是正在查看的图片,就取消显示进度条
        if (callback.position != ShowSwitchBigImage.getCurrentIndex(callback.activity)) {
            return;
        }
        if (ShowSwitchBigImage.getLoadingBar(callback.activity) != null) {
            ShowSwitchBigImage.getLoadingBar(callback.activity).setVisibility(View.GONE);
        }
        if (ShowSwitchBigImage.getAdapter(callback.activity) != null) {
            ShowSwitchBigImage.getAdapter(callback.activity).notifyDataSetChanged();
        }
    }
}
