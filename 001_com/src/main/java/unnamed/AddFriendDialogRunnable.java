/*
 * Runs on the UI thread after a successful friend add. It replaces any dialog stored on the chat
 * detail activity with a notice that the named user's friend request was accepted, whose single
 * confirm button is an AddFriendConfirmListener.
 */
package unnamed;

import com.evmebex.android.chat.activity.ChatDetailActivity;

final class AddFriendDialogRunnable implements Runnable {
    final AddFriendResultHandler callback;

    AddFriendDialogRunnable(AddFriendResultHandler callback) {
        this.callback = callback;
    }

    public final void run() {
        // The earlier dialog is dismissed and its stored reference cleared first, so the activity
        // keeps only the new one.
        if (ChatDetailActivity.getDialog(this.callback.holder.activity) != null) {
            ChatDetailActivity.getDialog(this.callback.holder.activity).dismiss();
            ChatDetailActivity.setDialog(this.callback.holder.activity, (CommonDialog) null);
        }

        ChatDetailActivity.setDialog(this.callback.holder.activity,
                (new CommonDialog.DialogBuilder(this.callback.holder.activity))
                        .setTitle("提示")
                        .setMessage("已通过\""
                                + this.callback.holder.inviteMsg.getNickname()
                                + "\"的好友申请")
                        .setSingleButton("确认",
                                new AddFriendConfirmListener(this)).create());

    }
}
