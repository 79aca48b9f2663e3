package unnamed;

import com.evmebex.android.group.activity.InvitationFriendActivity;

/**
 * Shows the loading dialog while the picked friends are added to the group.
 */
public final class ShowJoinProgressRunnable implements Runnable {

    private final InvitationFriendActivity activity;

    public ShowJoinProgressRunnable(InvitationFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoadingDialog(false);
    }
}
