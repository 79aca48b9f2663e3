package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.group.activity.InvitationFriendActivity;

/**
 * Shows how many friends are picked on the picker's confirm button.
 */
public final class ShowSelectedCountRunnable implements Runnable {

    private final InvitationFriendActivity activity;

    public ShowSelectedCountRunnable(InvitationFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int count = InvitationFriendActivity.getSelectedIds(activity) == null ? 0
                : InvitationFriendActivity.getSelectedIds(activity).size();
        InvitationFriendActivity.getConfirmButton(activity).setText(
                activity.getString(R.string.common_dialog_ok) + "(" + count + ")");
    }
}
