/*
 * Closes the settings screen's sheet and does nothing else, as the plain counterpart of
 * DismissAndConfirmClickListener.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.activity.SettingActivity;

public final class DismissOnlyClickListener implements View.OnClickListener {
    private SettingActivity activity;
    public DismissOnlyClickListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // getSheet is dereferenced directly, so a sheet must exist when this fires.
        SettingActivity.getSheet(this.activity).dismiss();
    }
}
