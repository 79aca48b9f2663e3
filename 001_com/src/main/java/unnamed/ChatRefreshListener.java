package unnamed;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.widget.ChatListView;

import java.util.List;

/**
 * Pulling the chat list down loads the next 20 older messages from the local store and keeps the
 * row that was on top in view.
 */
public final class ChatRefreshListener implements ChatListView.OnRefreshListener {

    private final ChatActivity activity;

    public ChatRefreshListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        EMConversation conversation = ChatActivity.getConversation(activity);
        MessageAdapter adapter = ChatActivity.getChatAdapter(activity);
        if (conversation == null || adapter == null || ChatActivity.isLoading(activity)) {
            ChatActivity.getMessageList(activity).resetRefresh();
            return;
        }
        ChatActivity.setLoading(activity, true);
        List<EMMessage> messages = conversation.getAllMessages();
        String firstMsgId = messages == null || messages.isEmpty() ? null : messages.get(0).getMsgId();
        List<EMMessage> older;
        if (ChatActivity.getChatType(activity) == 3) {
            older = conversation.loadMoreGroupMsgFromDB(firstMsgId, 20);
        } else {
            older = conversation.loadMoreMsgFromDB(firstMsgId, 20);
        }
        int loaded = older == null ? 0 : older.size();
        if (loaded > 0) {
            adapter.refreshAndScrollTo(loaded - 1);
        }
        ChatActivity.getMessageList(activity).resetRefresh();
        ChatActivity.setLoading(activity, false);
    }
}
