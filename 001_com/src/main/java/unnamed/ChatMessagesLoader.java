/*
 * Runnable that binds the chat adapter to the message list and fills the adapter's message array
 * from its conversation. It then caches user info for each message, refreshes the list and scrolls
 * to the end.
 */
package unnamed;

import com.easemob.chat.EMMessage;
import com.evmebex.android.chat.activity.ChatActivity;

public final class ChatMessagesLoader implements Runnable {
    private ChatActivity activity;

    public ChatMessagesLoader(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ChatActivity.getMessageList(this.activity).setAdapter(ChatActivity.getChatAdapter(this.activity));

        MessageAdapter msgAdapter = ChatActivity.getChatAdapter(this.activity);
        msgAdapter.messages = msgAdapter.conversation.getAllMessages().toArray(new EMMessage[msgAdapter.conversation.getMsgCount()]);
        // Walks indices from the last message down to 0; with an empty conversation the loop body
        // never runs.
        for (int i = msgAdapter.messages.length - 1; i >= 0; --i) {
            EMMessage emmsg = msgAdapter.conversation.getMessage(i);
            msgAdapter.cacheUserInfo(emmsg);
        }

        msgAdapter.notifyDataSetChanged();

        // Selecting getCount() places the list at its bottom, so the newest message shows.
        ChatActivity.getMessageList(this.activity).setSelection(ChatActivity.getChatAdapter(this.activity).getCount());
    }
}
