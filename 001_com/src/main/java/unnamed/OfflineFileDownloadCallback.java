/*
 * Completes one image download started by the big-image viewer. On either outcome it removes key
 * from the activity's map of downloads in progress, under the activity's lock. A failure deletes
 * the partial file at localPath and, if the image is still on screen, posts code 4 after 2000 ms.
 * Success renames the file to drop the downloading marker and posts DownloadCompleteRunnable to
 * the UI thread.
 */
package unnamed;

import com.easemob.cloud.CloudOperationCallback;
import com.evmebex.android.chat.activity.ShowSwitchBigImage;
import com.evmebex.android.core.utils.StringUtils;

import java.io.File;

public final class OfflineFileDownloadCallback implements CloudOperationCallback {
    final ShowSwitchBigImage activity;
    final int position;
    /**
     * Identifies this download in the activity's downloading-messages map.
     */
    private String key;
    private String localPath;

    public OfflineFileDownloadCallback(ShowSwitchBigImage activity, int position, String key, String localPath) {
        this.activity = activity;
        this.position = position;
        this.key = key;
        this.localPath = localPath;
    }

    @Override
    public final void onError(final String error) {
        ShowSwitchBigImage.getLogger(activity).e(
                "offline file transfer error:" + error);
        if (!StringUtils.isEmptyOrNull(localPath)) {
            final File file = new File(localPath);
            // Only an existing regular file is deleted; a directory or a missing path is left
            // alone.
            if (!file.exists() || !file.isFile()) {
            } else {
                file.delete();
            }
        }
        // The map is read and changed under the activity's lock, so the check and the removal act
        // as one step.
        synchronized (ShowSwitchBigImage.getLock(activity)) {
            if (ShowSwitchBigImage.getDownloadingMessages(activity) != null
                    && ShowSwitchBigImage.getDownloadingMessages(activity).containsKey(key)) {
                ShowSwitchBigImage.getDownloadingMessages(activity).remove(key);
            }
        }
        // 当前下载的图片是正在查看的图片,就取消显示进度条
        if (position != ShowSwitchBigImage.getCurrentIndex(activity)) {
            return;
        }
        if (activity.handler4 != null) {
            activity.handler4.sendEmptyMessageDelayed(4, 2000);
        }
    }

    @Override
    public final void onProgress(final int progress) {
    }

    @Override
    public final void onSuccess(final String result) {
        ShowSwitchBigImage.getLogger(activity)
                .i("下载成功,index:" + position);
        synchronized (ShowSwitchBigImage.getLock(activity)) {
            if (ShowSwitchBigImage.getDownloadingMessages(activity) != null
                    && ShowSwitchBigImage.getDownloadingMessages(activity).containsKey(key)) {
                ShowSwitchBigImage.getDownloadingMessages(activity).remove(key);
            }
        }
        // 下载后,直接使用此本地路径
        final File file = new File(localPath);
        if (file.exists()) {
            // Every occurrence of "downloading" is removed from the path, so
            // /pics/a.jpgdownloading becomes /pics/a.jpg.
            file.renameTo(new File(localPath.replace("downloading", "")));
        }
        activity.runOnUiThread(new DownloadCompleteRunnable(this));
    }
}
