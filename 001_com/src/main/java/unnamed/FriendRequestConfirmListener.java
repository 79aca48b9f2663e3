/*
 * Confirm-button handler for the dialog that ShowFriendRequestDialogRunnable builds: it refreshes
 * the chat detail screen, then dismisses the dialog stored on the activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatDetailActivity;

final class FriendRequestConfirmListener implements View.OnClickListener {
    private ShowFriendRequestDialogRunnable dialogRunnable;

    FriendRequestConfirmListener(ShowFriendRequestDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    public final void onClick(View view) {
        // The activity is reached through callback.parent.holder, the chain back to the original
        // click holder.
        ChatDetailActivity.refreshDetail(this.dialogRunnable.callback.parent.holder.activity);
        ChatDetailActivity.getDialog(this.dialogRunnable.callback.parent.holder.activity).dismiss();
    }
}
