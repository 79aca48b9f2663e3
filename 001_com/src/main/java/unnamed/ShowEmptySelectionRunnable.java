package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.group.activity.InvitationFriendActivity;

/**
 * Shows the plain confirm button when no friend is picked.
 */
public final class ShowEmptySelectionRunnable implements Runnable {

    private final InvitationFriendActivity activity;

    public ShowEmptySelectionRunnable(InvitationFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InvitationFriendActivity.getConfirmButton(activity).setText(activity.getString(R.string.common_dialog_ok));
    }
}
