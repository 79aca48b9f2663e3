/*
 * Handles the update-check reply for the settings screen. Replies that arrive after the screen
 * starts finishing, or when there is no update holder, are dropped. Status 0 with a response
 * caches it through UpdateChecker and shows its version on the UI thread. Any other reply shows a
 * fixed error string in the version view.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.activity.SettingActivity;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public final class UpdateCheckListener implements UmengUpdateListener {
    final SettingActivity activity;
    public UpdateCheckListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onUpdateReturned(int status, UpdateResponse response) {
        if(!this.activity.isFinishing()) {
            if(SettingActivity.getUpdateHolder(this.activity) == null) {
                return;
            }

            // For example, status 1, or status 0 with a null response, skips this block and
            // reaches the error display below.
            if(status == 0 && response != null) {
                UpdateChecker.cacheUpdate(response);
                this.activity.runOnUiThread(new UpdateVersionRunnable(this, response));
                return;
            }

            SettingActivity.getVersionView(this.activity).setVisibility(View.VISIBLE);
            SettingActivity.getVersionView(this.activity).setText(this.activity.getString(2131296505));
        }
    }
}
