/*
 * Opens the user profile of a message's sender. The sender id is always sent; a nickname and
 * avatar URL are added only when a UserInfo is stored in the tapped view's tag. A null message
 * does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.evmebex.android.profile.activity.UserInfoActivity;

/**
 * 点击后打开用户信息页，带上 View 标签中缓存的昵称和头像
 */
final class UserAvatarClickListener implements android.view.View.OnClickListener {
    private EMMessage message;
    private MessageAdapter adapter;

    UserAvatarClickListener(MessageAdapter messageadapter, EMMessage message) {
        adapter = messageadapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (message != null) {
            Intent intent = new Intent(adapter.context, UserInfoActivity.class);
            intent.putExtra("user_id", message.getFrom());
            // This tag key must be the same one used when the UserInfo was attached. If the key
            // matches nothing, or the object is of another type, only the user id is passed.
            Object object = v.getTag(167772164);
            if (object != null && object instanceof MessageAdapter.UserInfo) {
                MessageAdapter.UserInfo user = (MessageAdapter.UserInfo) object;
                intent.putExtra("name", user.nickname);
                intent.putExtra("avatar", user.avatarUrl);
            }
            // need_finish is set only for one-to-one chats; group and other chat types leave it
            // out.
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                intent.putExtra("need_finish", true);
            }
            adapter.context.startActivity(intent);
        }
    }
}
