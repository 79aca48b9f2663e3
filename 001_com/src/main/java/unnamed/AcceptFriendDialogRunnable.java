/*
 * Runs on the UI thread after a friend request is accepted. It replaces any dialog stored on the
 * settings activity with a single-button notice that names the inviter. Its confirm button is
 * AcceptFriendDialogClickListener, which later dismisses this same dialog.
 */
package unnamed;

import com.evmebex.android.profile.activity.UserInfoSettingActivity;
import com.evmebex.android.widget.CommonDialog;

final class AcceptFriendDialogRunnable implements Runnable {

  final AcceptFriendRequestCallback parent;

  AcceptFriendDialogRunnable(AcceptFriendRequestCallback parent) {
    this.parent = parent;
  }

  @Override
  public final void run() {
    if (UserInfoSettingActivity.getDialog(
        this.parent.holder.blockListener.activity) != null) {
      UserInfoSettingActivity.getDialog(
          this.parent.holder.blockListener.activity)
          .dismiss();
      // The old dialog is dismissed and its field cleared before the new one is stored, so the
      // activity never holds two dialogs.
      UserInfoSettingActivity.setDialog(
          this.parent.holder.blockListener.activity,
          (CommonDialog) null);
    }

    // The message reads roughly "accepted the friend request from" followed by the quoted
    // nickname. The dialog is stored on the activity so the button listener can look it up again.
    UserInfoSettingActivity.setDialog(
        this.parent.holder.blockListener.activity,
        new CommonDialog.DialogBuilder(
            this.parent.holder.blockListener.activity)
            .setTitle("提示")
            .setMessage(
                "已通过\"" + this.parent.holder.blockListener.inviteMsg
                    .getNickname() + "\"的好友申请")
            .setSingleButton("确认",
                new AcceptFriendDialogClickListener(this)).create());

  }
}
