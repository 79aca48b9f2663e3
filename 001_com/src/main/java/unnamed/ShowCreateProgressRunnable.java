package unnamed;

import com.evmebex.android.group.activity.InvitationFriendActivity;

/**
 * Shows the loading dialog while the new group is created.
 */
public final class ShowCreateProgressRunnable implements Runnable {

    private final InvitationFriendActivity activity;

    public ShowCreateProgressRunnable(InvitationFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoadingDialog(false);
    }
}
