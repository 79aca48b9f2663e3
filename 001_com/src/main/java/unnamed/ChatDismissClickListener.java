/*
 * Closes the dialog held by a ChatActivity when the view is clicked, and does nothing if that
 * activity currently has no dialog.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatActivity;

public final class ChatDismissClickListener implements View.OnClickListener {
	
	private ChatActivity activity;
	
	public ChatDismissClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (ChatActivity.getDialog(activity) != null) {
			ChatActivity.getDialog(activity).dismiss();
		}
	}

}
