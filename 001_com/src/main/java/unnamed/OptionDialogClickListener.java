/*
 * Confirm handler for quitting a group: it dismisses the settings activity's dialog, then calls
 * quitGroup on that activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.SettingPersonalGroupActivity;

/**
 * 在对话框中点击确定退群的事件监听器.
 */
public final class OptionDialogClickListener implements View.OnClickListener {
    private SettingPersonalGroupActivity activity;

    public OptionDialogClickListener(SettingPersonalGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // quitGroup runs only when a dialog was present to dismiss.
        if (SettingPersonalGroupActivity.getDialog(activity) != null) {
            SettingPersonalGroupActivity.getDialog(activity).dismiss();
            SettingPersonalGroupActivity.quitGroup(activity);
        }
    }
}
