/*
 * Handles a tap that closes the current dialog. When the network is connected, it then calls
 * R.removeFromBlacklist with the chat's user id, followed by FriendManager.addFriendFromInvite
 * with a RemoveBlacklistResultHandler. Without a connection, only the dialog is closed.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;

final class RemoveBlacklistClickListener implements View.OnClickListener {
    final BlacklistInviteClickListener holder;

    RemoveBlacklistClickListener(BlacklistInviteClickListener holder) {
        this.holder = holder;
    }

    public final void onClick(View view) {
        if (ChatDetailActivity.getDialog(this.holder.activity) != null) {
            ChatDetailActivity.getDialog(this.holder.activity).dismiss();
        }

        if (SysUtils.isNetWorkConnected(this.holder.activity)) {
            try {
                R.removeFromBlacklist(ChatDetailActivity.getUserId(this.holder.activity));
                // Skipped when the previous call throws; in that case the exception is logged and
                // a failure toast is shown instead.
                FriendManager.addFriendFromInvite(this.holder.activity, this.holder.inviteMsg,
                        this.holder.systemMessage, new RemoveBlacklistResultHandler(this));

            } catch (Exception e) {
                ChatDetailActivity.getLogger(this.holder.activity)
                        .e(e.getMessage());

                ToastUtil.show(this.holder.activity, 2130837819, "移出黑名单失败");

            } finally {
                // Because this sits in finally, message 7 goes to the remove handler after either
                // outcome, but only when the network check passed.
                if (ChatDetailActivity.getRemoveHandler(this.holder.activity) != null) {
                    ChatDetailActivity.getRemoveHandlerInstance(this.holder.activity)
                            .sendEmptyMessage(7);
                }

            }

        }

    }
}
