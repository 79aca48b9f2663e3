/*
 * Receives the outcome of a friend action started from a BlacklistInviteClickListener. It signals
 * the activity's handler, then either shows the failure text or records the system message and
 * posts AddFriendDialogRunnable to the UI thread.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.core.utils.ToastUtil;

final class AddFriendResultHandler implements FriendManager.FriendActionCallback {
    final BlacklistInviteClickListener holder;

    AddFriendResultHandler(BlacklistInviteClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onResult(boolean success, String msg) {
        // Message 7 is sent before success is checked, so it goes out on both outcomes.
        if (ChatDetailActivity.getAddHandler(this.holder.activity) != null) {
            ChatDetailActivity.getAddHandlerInstance(this.holder.activity)
                    .sendEmptyMessage(7);
        }

        if (!success) {
            ToastUtil.show(this.holder.activity, 2130837819, msg);

        } else {
            this.holder.systemMessage.setType(2001);
            // The message's type is changed to 2001 before it is passed on.
            AppUtils.getSystemMessageList(this.holder.systemMessage);
            this.holder.activity.runOnUiThread(new AddFriendDialogRunnable(this));
        }

    }
}
