package unnamed;

import com.evmebex.android.group.activity.GroupAvatarModifyActivity;

/**
 * Shows the loading dialog while the new group avatar uploads.
 */
public final class ShowAvatarProgressRunnable implements Runnable {

    private final GroupAvatarModifyActivity activity;

    public ShowAvatarProgressRunnable(GroupAvatarModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoadingDialog(false);
    }
}
