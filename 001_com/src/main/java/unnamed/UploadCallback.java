/*
 * Error posts HideProgressTask and success posts HideProgressRefreshTask, both through
 * runOnUiThread. Progress reports are ignored. adapter and holder are package-visible so these
 * tasks can reach them.
 */
package unnamed;

import com.easemob.EMCallBack;

// 回调结束后在 UI 线程隐藏进度条，成功时刷新列表
final class UploadCallback implements EMCallBack {

    final MessageAdapter adapter;
    final MessageAdapter.ViewHolder holder;


    UploadCallback(MessageAdapter adapter, MessageAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onError(int code, String errorMsg) {
        adapter.activity.runOnUiThread(new HideProgressTask(this));
    }

    @Override
    public void onProgress(int progress, String status) {

    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new HideProgressRefreshTask(this));
    }
}
