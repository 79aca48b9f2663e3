package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.evmebex.android.chat.activity.ChatActivity;

final class MessageClickListener implements View.OnClickListener {

    private MessageAdapter adapter;
    private EMMessage message;
    private int position;

    MessageClickListener(final MessageAdapter adapter, final EMMessage message, final int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        // Nothing happens without both an activity and a message. Otherwise the tap calls requestResend
        // with the bound list position.
        if (this.adapter.activity != null && this.message != null) {
            // 点击事件都由activity处理
            final ChatActivity chatActivity = (ChatActivity) this.adapter.activity;
            this.message.getType();
            chatActivity.requestResend(this.position, this.message.getType());
        }
    }
}
