package unnamed;

import com.evmebex.android.group.activity.GroupNameModifyActivity;

/**
 * Shows the loading dialog while the new group name is saved.
 */
public final class ShowNameProgressRunnable implements Runnable {

    private final GroupNameModifyActivity activity;

    public ShowNameProgressRunnable(GroupNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLoadingDialog(false);
    }
}
