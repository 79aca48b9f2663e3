/*
 * Dismisses the dialog currently stored on the chat detail activity and does nothing when none is
 * stored; the stored reference itself is left in place.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatDetailActivity;

final class DismissDialogClickListener implements View.OnClickListener {
    private BlacklistInviteClickListener holder;

    DismissDialogClickListener(BlacklistInviteClickListener holder) {
        this.holder = holder;
    }

    public final void onClick(View view) {
        if (ChatDetailActivity.getDialog(this.holder.activity) != null) {
            ChatDetailActivity.getDialog(this.holder.activity).dismiss();
        }

    }
}
