/*
 * Click listener that dismisses the dialog held by UserInfoActivity when there is one; with no
 * dialog the click does nothing.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.UserInfoActivity;

public final class UserProfileDialogDismissListener implements View.OnClickListener {

	private UserInfoActivity activity;

	public UserProfileDialogDismissListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (UserInfoActivity.getDialog(activity) != null) {
			UserInfoActivity.getDialog(activity).dismiss();
		}
	}

}
