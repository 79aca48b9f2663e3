/*
 * Dismisses the user settings activity's stored dialog on click. When the dialog is null, the
 * click is ignored and nothing else happens.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.UserInfoSettingActivity;

public final class UserInfoDialogCloseListener implements View.OnClickListener {

  private UserInfoSettingActivity activity;

  public UserInfoDialogCloseListener(UserInfoSettingActivity activity) {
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
