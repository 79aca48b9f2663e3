/*
 * Reports one file transfer from the chat SDK back to a single chat row. On success it first drops
 * the key from the adapter's sendingIds. On error it shows the fail icon, and on progress it
 * updates the percent text. Every view change is posted through runOnUiThread, so the holder's
 * views are touched only on the main thread.
 */
package unnamed;

import com.easemob.EMCallBack;

final class FileDownloadCallback implements EMCallBack {

    final MessageAdapter adapter;
    private String key;
    final MessageAdapter.ViewHolder holder;


    FileDownloadCallback(MessageAdapter adapter, String key, MessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.key = key;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {

        // The key is removed before the UI task is posted, and only on success; onError leaves
        // sendingIds as it is.
        if (adapter.sendingIds != null && adapter.sendingIds.containsKey(key)) {
            adapter.sendingIds.remove(key);
        }
        adapter.activity.runOnUiThread(new FileDownloadDoneTask(this));
    }

    @Override
    public void onError(int code, String error) {
        adapter.activity.runOnUiThread(new FileDownloadErrorTask(this));
    }

    @Override
    public void onProgress(final int progress, String status) {
        adapter.activity.runOnUiThread(new FileDownloadProgressTask(this, progress));
    }


}
