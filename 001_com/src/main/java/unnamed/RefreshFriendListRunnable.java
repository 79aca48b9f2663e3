package unnamed;

import com.evmebex.android.group.activity.InvitationFriendActivity;

/**
 * Shows the user's friends in the picker again.
 */
public final class RefreshFriendListRunnable implements Runnable {

    private final InvitationFriendActivity activity;

    public RefreshFriendListRunnable(InvitationFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InvitationFriendActivity.reloadFriends(activity);
    }
}
