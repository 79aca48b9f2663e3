/*
 * Forwards the result of an automatic update check to the settings screen, passing true as the
 * first argument so the screen can tell it apart from a manual check.
 */
package unnamed;

import com.evmebex.android.main.activity.SettingActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public final class AutoUpdateListener implements UmengUpdateListener {
    private SettingActivity activity;
    public AutoUpdateListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onUpdateReturned(int status, UpdateResponse response) {
        this.activity.handleUpdateResult(true, status, response);
    }
}
