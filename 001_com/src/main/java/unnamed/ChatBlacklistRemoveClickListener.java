/*
 * Handles the confirm button that takes the chat user off the blacklist and opens
 * InviteAddFriendActivity for that user id. It runs only with a network connection.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.friends.InviteAddFriendActivity;

public final class ChatBlacklistRemoveClickListener
        implements View.OnClickListener {
    private ChatDetailActivity activity;

    public ChatBlacklistRemoveClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed, but its reference is left set.
        if (ChatDetailActivity.getDialog(activity) != null)
            ChatDetailActivity.getDialog(activity).dismiss();

        if (SysUtils.isNetWorkConnected(activity)) {
            try {
                R.deleteUserFromBlackList(ChatDetailActivity.getUserId(activity));

                // Because this comes after the call on R, the activity is not started if that call
                // throws.
                Intent intent = new Intent(activity, InviteAddFriendActivity.class);
                intent.putExtra("invite_user_id", ChatDetailActivity.getUserId(activity));

                activity.startActivity(intent);
            } catch (Exception e) {
                ChatDetailActivity.getLogger(activity).e(e.getMessage());

                // The toast reads "failed to remove from blacklist".
                ToastUtil.show(activity, R.drawable.popup_not_ok, "移出黑名单失败");
            } finally {
                // The finally block runs on success and on failure, so message 7 goes out in both
                // cases when the request view exists.
                if (ChatDetailActivity.getRequestView(activity) != null)
                    ChatDetailActivity.getHandler3(activity).sendEmptyMessage(7);
            }
        }
    }
}
