/*
 * Logs the outcome of an image download through the adapter's logger and posts the matching UI
 * task for success, error or progress. Progress is forwarded only for image messages. The three
 * fields are package-visible so the posted tasks can read the message and the row's views.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

// 图片下载回调，在 UI 线程更新进度条和进度文字
final class ImageDownloadCallback implements EMCallBack {

    final MessageAdapter adapter;
    final EMMessage message;
    final MessageAdapter.ViewHolder holder;

    ImageDownloadCallback(MessageAdapter adapter, EMMessage message, MessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        adapter.logger.i("!!!received image:showDownloadImageProgress,download success.");
        adapter.activity.runOnUiThread(new ImageDownloadSuccessTask(this));
    }

    @Override
    public void onError(int code, String msg) {
        adapter.logger.e("!!!received image:showDownloadImageProgress,download fail," + msg);
        adapter.activity.runOnUiThread(new ImageDownloadErrorTask(this));
    }

    @Override
    public void onProgress(final int progress, String status) {
        // Progress for any non-image message is dropped here. Success is still posted for every
        // type, and the success task checks the type itself.
        if (message.getType() == EMMessage.Type.IMAGE) {
            adapter.activity.runOnUiThread(new ImageDownloadProgressTask(this, progress));
        }
    }


}
