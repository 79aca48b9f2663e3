/*
 * Opens the sender's profile page with only the user id. Unlike the avatar listener, it passes no
 * cached name, avatar or need_finish flag. A null message ignores the tap.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.evmebex.android.profile.activity.UserInfoActivity;

// 点击后打开消息发送者的用户信息页
final class UserProfileClickListener implements View.OnClickListener {
    private MessageAdapter adapter;
    private EMMessage message;

    UserProfileClickListener(MessageAdapter messageAdapter, EMMessage emMessage) {
        this.adapter = messageAdapter;
        this.message = emMessage;
    }

    public void onClick(View view) {
        if (this.message != null) {
            Intent intent = new Intent(this.adapter.context, UserInfoActivity.class);
            intent.putExtra("user_id", this.message.getFrom());
            // Starts from adapter.context with no extra flags, so that context must be able to
            // start activities directly.
            this.adapter.context.startActivity(intent);
        }
    }
}
