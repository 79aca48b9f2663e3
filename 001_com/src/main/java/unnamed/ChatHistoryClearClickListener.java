/*
 * Clears the chat history with the current user after confirmation. In order it closes the dialog,
 * clears the cached last message for the user's tag, and deletes the Easemob conversation. It then
 * raises ChatActivity's static load flag, shows a toast and marks the activity's result as
 * changed.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.ToastUtil;

public final class ChatHistoryClearClickListener
        implements View.OnClickListener {
    private ChatDetailActivity activity;

    public ChatHistoryClearClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ChatDetailActivity.getDialog(activity) != null) {
            ChatDetailActivity.getDialog(activity).dismiss();
        }
        if (ChatDetailActivity.getDeleteFriendView(activity) != null) {
            // Message 6 is sent only when the delete-friend view exists.
            ChatDetailActivity.getHandler(activity).sendEmptyMessage(6);
        }

        V2TagWithState tag = MyApplication.getInstance().getTagStateByGroup(ChatDetailActivity.getUserId(activity));

        // A missing tag state is skipped here, but putTagFirst is still called with it.
        if (tag != null) {
            tag.setMessageNull();
        }
        TagUtils.putTagFirst(tag);

        EMChatManager.getInstance().deleteConversation(ChatDetailActivity.getUserId(activity), false);

        ChatActivity.conversationLoadPending = true;

        if (ChatDetailActivity.getAcceptView(activity) != null) {
            // Message 7 is sent only when the accept view exists.
            ChatDetailActivity.getHandler2(activity).sendEmptyMessage(7);
        }

        // The toast reads "chat history cleared".
        ToastUtil.show(activity, R.drawable.popup_ok, "聊天记录已清空");

        ChatDetailActivity.markResultChanged(activity, true);
    }
}
