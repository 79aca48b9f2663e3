/*
 * Receives the result of the FriendManager.deleteFriend call made by DeleteFriendClickListener. It
 * sends message 7 to the activity's handler, then shows a failure or a success toast with the
 * matching drawable.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class DeleteFriendCallback implements FriendManager.FriendActionCallback {

  private DeleteFriendClickListener parent;

  DeleteFriendCallback(DeleteFriendClickListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onResult(boolean success, String message) {
    // Message 7 goes out before the toast on both outcomes. The callback's message text is
    // ignored, and fixed texts are shown instead.
    if (UserInfoSettingActivity.getHandler23(
        this.parent.activity) != null) {
      UserInfoSettingActivity.getHandler24(
          this.parent.activity)
          .sendEmptyMessage(7);
    }
    if (!success) {
      ToastUtil.show(
          this.parent.activity,
          R.drawable.profile_my_invite_failed,
          "好友删除失败");
    } else {
      ToastUtil
          .show(this.parent.activity,
              R.drawable.profile_my_invite_succeed,
              "好友删除成功");
    }
  }

}
