/*
 * Decides whether an incoming message should raise a notification. Silent messages are dropped
 * first. The sender of a one-to-one chat, or the target of any other chat type, is then checked
 * against the app's disabled users or disabled groups. Only when the app is in the background does
 * it call the inherited notifyMessage.
 */
package unnamed;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SysUtils;

import java.util.List;

final class ChatNotifier extends AudioPlayerHolder {

    ChatNotifier(ChatModel chatModel) {

    }

    @Override
    public final synchronized void notifyIfBackground(EMMessage message) {
        if (EMChatManager.getInstance().isSlientMessage(message)) {
            return;
        } else {
            String userId;
            List<String> disableUserIds;
            if (message.getChatType() == ChatType.Chat) {
                userId = message.getFrom();
                disableUserIds = MyApplication.getInstance().getDisabledUsers();
            } else {
                userId = message.getTo();
                disableUserIds = MyApplication.getInstance().getDisabledGroups();
            }

            // A null disabled list counts as nothing disabled, so the message can still notify.
            if (disableUserIds == null || !disableUserIds.contains(userId)) {
                if (SysUtils.isBackground(context)) {
                    notifyMessage(message, false);
                }
            }
        }
    }
}
