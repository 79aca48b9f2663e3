/*
 * Runs on the UI thread after the blacklist removal and friend add succeed. It replaces any stored
 * dialog with a notice that the named user's friend request was accepted, closed by a
 * FriendRequestConfirmListener.
 */
package unnamed;

import com.evmebex.android.chat.activity.ChatDetailActivity;

final class ShowFriendRequestDialogRunnable implements Runnable {
    final RemoveBlacklistResultHandler callback;

    ShowFriendRequestDialogRunnable(RemoveBlacklistResultHandler callback) {
        this.callback = callback;
    }

    public final void run() {
        // The previous dialog is dismissed and the stored reference cleared before the new one is
        // set, so the activity tracks only one dialog.
        if (ChatDetailActivity.getDialog(this.callback.parent.holder.activity) != null) {
            ChatDetailActivity.getDialog(this.callback.parent.holder.activity).dismiss();
            ChatDetailActivity.setDialog(this.callback.parent.holder.activity, (CommonDialog) null);
        }

        ChatDetailActivity.setDialog(this.callback.parent.holder.activity,
                (new CommonDialog.DialogBuilder(this.callback.parent.holder.activity))
                        .setTitle("提示")
                        .setMessage("已通过\""
                                + this.callback.parent.holder.inviteMsg.getNickname()
                                + "\"的好友申请")
                        .setSingleButton("确认",
                                new FriendRequestConfirmListener(this)).create());

    }
}
