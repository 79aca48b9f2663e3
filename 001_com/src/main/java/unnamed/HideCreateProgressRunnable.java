package unnamed;

import com.evmebex.android.group.activity.InvitationFriendActivity;

/**
 * Hides the loading dialog of the picker.
 */
public final class HideCreateProgressRunnable implements Runnable {

    private final InvitationFriendActivity activity;

    public HideCreateProgressRunnable(InvitationFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
    }
}
