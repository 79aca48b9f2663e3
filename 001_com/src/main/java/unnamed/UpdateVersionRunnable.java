/*
 * Shows the version from an update response in the settings version view. UpdateCheckListener runs
 * it on the UI thread.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.activity.SettingActivity;
import com.umeng.update.UpdateResponse;

final class UpdateVersionRunnable implements Runnable {
    private UpdateCheckListener owner;
    private UpdateResponse response;

    UpdateVersionRunnable(UpdateCheckListener owner, UpdateResponse response) {
        super();
        this.owner = owner;
        this.response = response;
    }

    public final void run() {
        // A null or empty version leaves the view unchanged, including its visibility. A version
        // such as "2.3.0" is shown as is.
        if(this.response != null && this.response.version != null && !this.response.version.equalsIgnoreCase("")){
            SettingActivity.getVersionView(this.owner.activity).setVisibility(View.VISIBLE);
            SettingActivity.getVersionView(this.owner.activity).setText(this.response.version);
        }
    }
}
