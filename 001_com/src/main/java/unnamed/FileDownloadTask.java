/*
 * Bundles one HttpFileManager.downloadFile call with its URL, target path, headers and callback,
 * so the call can run as a Runnable, for example on a background thread.
 */
package unnamed;

import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;
import com.evmebex.android.chat.activity.ShowSwitchBigImage;

import java.util.Map;

public final class FileDownloadTask implements Runnable {
    private HttpFileManager manager;
    private String url;
    private String path;
    private Map headers;
    private CloudOperationCallback callback;

    public FileDownloadTask(ShowSwitchBigImage activity, HttpFileManager manager, String url, String path, Map headers,
            CloudOperationCallback callback) {
        this.manager = manager;
        this.url = url;
        this.path = path;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Progress and the final outcome arrive through callback, such as an
        // OfflineFileDownloadCallback, not through run.
        this.manager.downloadFile(this.url, this.path, this.headers, this.callback);
    }
}
