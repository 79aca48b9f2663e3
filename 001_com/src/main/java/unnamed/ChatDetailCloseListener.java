/*
 * Dismisses the chat detail activity's current dialog on tap.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatDetailActivity;

public final class ChatDetailCloseListener
        implements View.OnClickListener {
    private ChatDetailActivity activity;

    public ChatDetailCloseListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Skipped when no dialog is stored; the stored reference is kept.
        if (ChatDetailActivity.getDialog(activity) != null)
            ChatDetailActivity.getDialog(activity).dismiss();
    }
}
