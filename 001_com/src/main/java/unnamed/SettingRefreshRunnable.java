/*
 * Calls refresh(false) on the settings screen when run, so a refresh can be handed to
 * runOnUiThread, a handler or a thread as a Runnable.
 */
package unnamed;

import com.evmebex.android.main.activity.SettingActivity;

public final class SettingRefreshRunnable implements Runnable {
    private SettingActivity activity;
    public SettingRefreshRunnable(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        this.activity.refresh(false);
    }
}
