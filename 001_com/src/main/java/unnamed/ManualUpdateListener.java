/*
 * Forwards the result of a manually started update check to the settings screen, passing false as
 * the first argument where AutoUpdateListener passes true.
 */
package unnamed;

import com.evmebex.android.main.activity.SettingActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public final class ManualUpdateListener implements UmengUpdateListener {
    private SettingActivity activity;
    public ManualUpdateListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onUpdateReturned(int status, UpdateResponse response) {
        this.activity.handleUpdateResult(false, status, response);
    }
}
