/*
 * Confirm-button handler for the dialog that AddFriendDialogRunnable builds: it refreshes the chat
 * detail screen, then dismisses the dialog stored on the activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatDetailActivity;

final class AddFriendConfirmListener implements View.OnClickListener {
    private AddFriendDialogRunnable dialogRunnable;

    AddFriendConfirmListener(AddFriendDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    public final void onClick(View view) {
        // The activity is reached through dialogRunnable.callback.holder, the chain back to the
        // original click holder.
        ChatDetailActivity.refreshDetail(this.dialogRunnable.callback.holder.activity);
        ChatDetailActivity.getDialog(this.dialogRunnable.callback.holder.activity).dismiss();
    }
}
