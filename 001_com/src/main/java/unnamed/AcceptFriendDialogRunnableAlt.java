/*
 * Runs on the UI thread after a friend request is accepted. It closes and clears any dialog stored
 * on the settings activity, then stores a new single-button notice that names the inviter.
 * AcceptFriendDialogClickListenerAlt handles its confirm button.
 */
package unnamed;

import com.evmebex.android.profile.activity.UserInfoSettingActivity;
import com.evmebex.android.widget.CommonDialog;

final class AcceptFriendDialogRunnableAlt implements Runnable {
  final AcceptFriendRequestCallbackAlt parent;

  AcceptFriendDialogRunnableAlt(AcceptFriendRequestCallbackAlt parent) {
    this.parent = parent;
  }

  @Override
  public final void run() {
    // The dialog is dismissed and set to null first, so the replaced dialog is not left open.
    if (UserInfoSettingActivity.getDialog(this.parent.holder.activity) != null) {
      UserInfoSettingActivity.getDialog(this.parent.holder.activity)
          .dismiss();
      UserInfoSettingActivity.setDialog(this.parent.holder.activity,
          (CommonDialog) null);
    }

    // The nickname comes from the holder's inviteMsg and is placed in quotes inside the fixed
    // notice text.
    UserInfoSettingActivity.setDialog(this.parent.holder.activity,
        new CommonDialog.DialogBuilder(this.parent.holder.activity)
            .setTitle("提示")
            .setMessage(
                "已通过\"" + this.parent.holder.inviteMsg.getNickname() + "\"的好友申请")
            .setSingleButton("确认",
                new AcceptFriendDialogClickListenerAlt(this)).create());
  }
}
