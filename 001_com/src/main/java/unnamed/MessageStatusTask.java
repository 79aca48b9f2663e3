/*
 * Refreshes a sent message's row from its status once sending settles. It touches views, so it
 * must run on the UI thread.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.evmebex.android.R;
import com.evmebex.android.core.utils.ToastUtil;

final class MessageStatusTask implements Runnable {
    private EMMessage message;
    private MessageAdapter adapter;
    private MessageAdapter.ViewHolder holder;

    MessageStatusTask(MessageAdapter messageadapter, EMMessage emMessage,
                      MessageAdapter.ViewHolder viewholder) {
        adapter = messageadapter;
        message = emMessage;
        holder = viewholder;
    }

    public void run() {
        // Video rows hide their text view whatever the status is.
        if (message.getType() == EMMessage.Type.VIDEO) {
            holder.textView.setVisibility(View.GONE);
        }
        System.out.println("message status : " + message.status);
        if (message.status == EMMessage.Status.SUCCESS) {
        } else if (message.status == EMMessage.Status.FAIL) {
            // -2001：消息含敏感词，按发送成功处理
            if (message.getError() == -2001) {
                holder.progressBar.setVisibility(View.GONE);
                adapter.updateMessageStatue(message, EMMessage.Status.SUCCESS);
                adapter.logger.i("发送了敏感词,已做处理");
                return;
            } else {
                ToastUtil.show(adapter.activity, adapter.activity.getString(R.string.send) +
                        adapter.activity.getString(R.string.failure));
            }
        }
        // Reached for SUCCESS, for failures other than -2001, and for any other status, so all of
        // these rebind the list.
        adapter.notifyDataSetChanged();
    }
}
