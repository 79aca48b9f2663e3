/*
 * Receives the result of a friend-accept action. It first sends message 7 to an activity handler.
 * On failure it shows a toast with the returned message. On success it gives the system message
 * type 2001, passes it to AppUtils.getSystemMessageList, and posts AcceptFriendDialogRunnable to
 * the UI thread.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class AcceptFriendRequestCallback implements FriendManager.FriendActionCallback {

  final BlockDialogConfirmListener holder;

  AcceptFriendRequestCallback(BlockDialogConfirmListener parent) {
    this.holder = parent;
  }

  @Override
  public final void onResult(boolean success, String message) {
    // This runs before the success check, so message 7 is sent on both outcomes.
    if (UserInfoSettingActivity.getHandler9(
        this.holder.blockListener.activity) != null) {
      UserInfoSettingActivity.getHandler10(
          this.holder.blockListener.activity).sendEmptyMessage(7);
    }
    if (!success) {
      ToastUtil.show(this.holder.blockListener.activity,
          R.drawable.profile_my_invite_failed,
          message);
    } else {
      this.holder.blockListener.systemMessage
          .setType(2001);
      AppUtils.getSystemMessageList(this.holder.blockListener.systemMessage);

      // The dialog work is posted rather than run inline, so it executes on the main thread
      // whichever thread delivers onResult.
      this.holder.blockListener.activity
          .runOnUiThread(new AcceptFriendDialogRunnable(this));
    }
  }
}
