/*
 * Reports a settings failure by using one string resource twice. It posts the string as a what 2
 * message to the settings handler when there is one. It also shows the string in the version view,
 * which is made visible first.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.activity.SettingActivity;

public final class SettingErrorRunnable implements Runnable {
    private SettingActivity activity;
    public SettingErrorRunnable(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void run() {
        if(SettingActivity.getHandler(this.activity) != null) {
            SettingActivity.getHandler(this.activity).obtainMessage(2, this.activity.getString(2131296505)).sendToTarget();
        }
        SettingActivity.getVersionView(this.activity).setVisibility(View.VISIBLE);
        SettingActivity.getVersionView(this.activity).setText(this.activity.getString(2131296505));
    }
}
