/*
 * Confirm handler for the disband dialog: it closes the settings activity's dialog, then starts
 * the group dissolve on that activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.SettingPersonalGroupActivity;

/**
 * 在解散群聊的提示对话框中点确定的事件监听器.
 */
public final class ActionDialogClickListener implements View.OnClickListener {
    private SettingPersonalGroupActivity activity;

    public ActionDialogClickListener(SettingPersonalGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when no dialog is held, so dissolveGroup runs only after a real dismiss.
        if (SettingPersonalGroupActivity.getDialog(activity) != null) {
            SettingPersonalGroupActivity.getDialog(activity).dismiss();
            SettingPersonalGroupActivity.dissolveGroup(activity);
        }
    }
}
