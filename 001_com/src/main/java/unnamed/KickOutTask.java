/*
 * Shows one of two notices on a BaseActivity, chosen by an action string compared ignoring case.
 * Both paths first call setAvatarCache with an empty string, and any other action does nothing.
 */
package unnamed;

import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;

public final class KickOutTask implements Runnable {

    private BaseActivity activity;
    private String action;

    public KickOutTask(BaseActivity newActivity, String newAction) {
        activity = newActivity;
        action = newAction;
    }

    @Override
    public final void run() {
        if (action.equalsIgnoreCase("account_removed")) {
            MyApplication.getInstance().setAvatarCache("");
            activity.showRemovedNotice();
        } else if (action.equalsIgnoreCase("isConflict")) {
            MyApplication.getInstance().setAvatarCache("");
            activity.showExpiredNotice();
        }
    }
}
