/*
 * Click listener that closes the dialog held by UserInfoSettingActivity when one exists. A null
 * dialog makes the click do nothing, and the activity's reference to the dialog is not cleared.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.UserInfoSettingActivity;

public final class SettingDialogDismissListener implements View.OnClickListener {

    private UserInfoSettingActivity activity;

    public SettingDialogDismissListener(UserInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (UserInfoSettingActivity.getDialog(activity) != null) {
            UserInfoSettingActivity.getDialog(activity).dismiss();
        }
    }

}
