/*
 * Closes the settings screen's sheet and then calls onDismissConfirmed, so the confirm action runs
 * only after the sheet is gone.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.activity.SettingActivity;

public final class DismissAndConfirmClickListener implements View.OnClickListener {
    private SettingActivity activity;
    public DismissAndConfirmClickListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        SettingActivity.getSheet(this.activity).dismiss();
        SettingActivity.onDismissConfirmed(this.activity);
    }
}
