package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.ActionListActivity;

/**
 * A new action was pushed while the action list is open: it counts as seen, and the list shows
 * that it is reloading until the reload ends.
 */
public final class ActionEventRunnable implements Runnable {

    private final ActionListActivity activity;

    public ActionEventRunnable(ActionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        MyApplication.getInstance().onActionListOpened();
        ActionListActivity.setRefreshing(activity, true);
        activity.showLoading();
    }
}
