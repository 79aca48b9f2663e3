/*
 * Closes the user settings activity's current dialog when its view is clicked. It does nothing
 * when no dialog is stored, and changes no other state.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.UserInfoSettingActivity;

public final class UserInfoDialogCancelListener implements View.OnClickListener {

  private UserInfoSettingActivity activity;

  public UserInfoDialogCancelListener(UserInfoSettingActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (UserInfoSettingActivity.getDialog(activity) != null) {
      UserInfoSettingActivity.getDialog(
          activity).dismiss();
    }
  }

}
