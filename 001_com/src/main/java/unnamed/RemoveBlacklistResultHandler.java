/*
 * Receives the friend-action result started by RemoveBlacklistClickListener. It signals the
 * activity's result handler with code 7, then shows the failure text. On success it instead sets
 * the system message type to 2001, passes the message to AppUtils.getSystemMessageList and posts
 * ShowFriendRequestDialogRunnable to the UI thread.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.core.utils.ToastUtil;

final class RemoveBlacklistResultHandler implements FriendManager.FriendActionCallback {
    final RemoveBlacklistClickListener parent;

    RemoveBlacklistResultHandler(RemoveBlacklistClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(boolean success, String msg) {
        // The signal is sent before success is checked, so it goes out on both outcomes.
        if (ChatDetailActivity.getResultHandler(this.parent.holder.activity) != null) {
            ChatDetailActivity.getResultHandlerInstance(this.parent.holder.activity)
                    .sendEmptyMessage(7);
        }

        if (!success) {
            ToastUtil.show(this.parent.holder.activity, 2130837819, msg);

        } else {
            this.parent.holder.systemMessage.setType(2001);
            AppUtils.getSystemMessageList(this.parent.holder.systemMessage);
            this.parent.holder.activity.runOnUiThread(new ShowFriendRequestDialogRunnable(this));
        }

    }
}
