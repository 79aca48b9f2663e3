/*
 * Handles a tap on an invite message in the chat detail screen, and does nothing without a network
 * connection. If the other user is blacklisted, it offers to remove them in a confirm dialog.
 * Otherwise it signals the activity's handler and asks FriendManager to add the friend from the
 * invite and system message.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.entity.InviteMsg;

public final class BlacklistInviteClickListener
        implements View.OnClickListener {
    final ChatDetailActivity activity;
    final InviteMsg inviteMsg;
    final SystemMessage systemMessage;

    public BlacklistInviteClickListener(ChatDetailActivity activity,
                                        InviteMsg inviteMsg,
                                        SystemMessage message) {
        this.activity = activity;
        this.inviteMsg = inviteMsg;
        this.systemMessage = message;
    }

    @Override
    public final void onClick(View view) {
        MyApplication.getInstance();
        if (MyApplication.checkNetworkConnected(activity)) {
            if (ChatDetailActivity.isUserBlacklisted(activity, ChatDetailActivity.getUserId(activity))) {
                // Any dialog still showing is dismissed and its reference cleared before the new
                // one is stored, so the activity tracks one dialog at a time.
                if ((ChatDetailActivity.getDialog(activity) != null) && (ChatDetailActivity.getDialog(activity).isShowing())) {
                    ChatDetailActivity.getDialog(activity).dismiss();
                    ChatDetailActivity.setDialog(activity, (CommonDialog) null);
                }

                // The dialog reads "Prompt" / "You have blacklisted this user, remove them from
                // the blacklist?"; confirm goes to RemoveBlacklistClickListener and cancel to
                // DismissDialogClickListener.
                ChatDetailActivity.setDialog(activity, new CommonDialog.DialogBuilder(activity).setTitle("提示").
                        setMessage("你已拉黑对方，是否将其移出黑名单？").
                        setRightButton("确定", new RemoveBlacklistClickListener(this)).
                        setLeftButton("取消", new DismissDialogClickListener(this)).
                        create());
            } else {
                if (ChatDetailActivity.getBlacklistPanel(activity) != null) {
                    // Message 6 is sent only when the blacklist panel exists.
                    ChatDetailActivity.getBlacklistHandler(activity).sendEmptyMessage(6);
                }
                // The result comes back through AddFriendResultHandler, which is given this
                // listener.
                FriendManager.addFriendFromInvite(activity, this.inviteMsg, this.systemMessage, new AddFriendResultHandler(this));
            }
        }
    }
}
