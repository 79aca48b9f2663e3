/*
 * onSuccess and onError do the same work: drop msgId from the adapter's sendingIds if present,
 * then call updateSendedView for this message and row. Progress reports are ignored. The message
 * is treated the same way whether sending succeeded or failed.
 */
package unnamed;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

// 无论成功或失败，都从发送中列表移除并刷新该条消息
final class PendingRemoveCallback implements EMCallBack {
    private EMMessage message;
    private String msgId;
    private MessageAdapter adapter;
    private MessageAdapter.ViewHolder holder;

    PendingRemoveCallback(MessageAdapter messageadapter, String messageid, EMMessage message,
                          MessageAdapter.ViewHolder viewholder) {
        this.adapter = messageadapter;
        msgId = messageid;
        this.message = message;
        holder = viewholder;
    }

    @Override
    public void onError(int code, String error) {
        // The null and containsKey checks make a missing map or an absent id a no-op, but the view
        // update below still runs.
        if (adapter.sendingIds != null && adapter.sendingIds.containsKey(msgId)) {
            adapter.sendingIds.remove(msgId);
        }
        adapter.updateSendedView(message, holder);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        if (adapter.sendingIds != null && adapter.sendingIds.containsKey(msgId)) {
            adapter.sendingIds.remove(msgId);
        }
        adapter.updateSendedView(message, holder);
    }

}
