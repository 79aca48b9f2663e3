/*
 * Handles the confirm button of the friend-accepted dialog. It sends message 2 to the settings
 * activity's message handler when one exists and always dismisses the stored dialog. The activity
 * is reached through the runnable's callback holder.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class AcceptFriendDialogClickListenerAlt implements View.OnClickListener {
  private AcceptFriendDialogRunnableAlt parent;

  AcceptFriendDialogClickListenerAlt(AcceptFriendDialogRunnableAlt parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(View v) {
    // Without this check a missing handler would throw here and skip the dismiss call.
    if (UserInfoSettingActivity.getMessageHandler(this.parent.parent.holder.activity) != null) {
      UserInfoSettingActivity.getMessageHandler(
          this.parent.parent.holder.activity).obtainMessage(2).sendToTarget();
    }
    UserInfoSettingActivity.getDialog(this.parent.parent.holder.activity)
        .dismiss();
  }
}
