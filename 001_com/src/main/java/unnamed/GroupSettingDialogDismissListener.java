/*
 * Click handler that closes the settings activity's dialog when one is held and otherwise does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.group.activity.SettingPersonalGroupActivity;

/**
 * 关闭对话框的点击监听器.
 */
public final class GroupSettingDialogDismissListener implements View.OnClickListener {
    private SettingPersonalGroupActivity activity;

    public GroupSettingDialogDismissListener(SettingPersonalGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check lets this listener run without throwing after the dialog reference is
        // gone.
        if (SettingPersonalGroupActivity.getDialog(activity) != null) {
            SettingPersonalGroupActivity.getDialog(activity).dismiss();
        }
    }
}
