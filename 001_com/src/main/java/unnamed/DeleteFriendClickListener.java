/*
 * Confirms friend deletion on the user settings screen. It closes the dialog and returns early
 * without a network. It then sends message 6 to the activity's handler and asks FriendManager to
 * delete the viewed user, with DeleteFriendCallback receiving the result.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

public final class DeleteFriendClickListener implements View.OnClickListener {
  final UserInfoSettingActivity activity;

  public DeleteFriendClickListener(UserInfoSettingActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (UserInfoSettingActivity.getDialog(activity) != null) {
      UserInfoSettingActivity.getDialog(
          this.activity).dismiss();
    }
    MyApplication.getInstance();
    // With no network, nothing is sent and no request starts; only the dialog has been closed.
    if (!MyApplication.checkNetworkConnected(activity)) {
      return;
    }
    try {
      // Message 6 goes out before the request. DeleteFriendCallback sends message 7 later, not
      // this method.
      if (UserInfoSettingActivity.getHandler21(
          this.activity) != null) {
        UserInfoSettingActivity.getHandler22(
            this.activity)
            .sendEmptyMessage(6);
      }
      FriendManager.deleteFriend(
          activity,
          UserInfoSettingActivity.getUserId(activity),
          new DeleteFriendCallback(this));
    } catch (Exception e) {
      // Only exceptions thrown while starting the request land here. Results that arrive later go
      // through the callback.
      UserInfoSettingActivity.getLogUtils3(activity)
          .e(e.getMessage());
      ToastUtil.show(activity,
          R.drawable.profile_my_invite_failed,
          "好友删除失败");
    }
  }

}
