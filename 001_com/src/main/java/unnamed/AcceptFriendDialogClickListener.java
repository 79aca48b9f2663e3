/*
 * Handles the confirm button of the friend-accepted dialog. It sends message 2 to the settings
 * activity's message handler, if one is set, and then dismisses the dialog. It reaches the
 * activity through the runnable, the callback and the block-listener chain.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class AcceptFriendDialogClickListener implements View.OnClickListener {

  private AcceptFriendDialogRunnable parent;

  AcceptFriendDialogClickListener(AcceptFriendDialogRunnable parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(View v) {
    // The null check comes first because calling obtainMessage on a missing handler would throw,
    // and the dismiss below would then never run.
    if (UserInfoSettingActivity.getMessageHandler(
        this.parent.parent.holder.blockListener.activity) != null) {
      UserInfoSettingActivity.getMessageHandler(
          this.parent.parent.holder.blockListener.activity)
          .obtainMessage(2).sendToTarget();
    }
    UserInfoSettingActivity.getDialog(
        this.parent.parent.holder.blockListener.activity)
        .dismiss();
  }

}
