/*
 * Receives the result of a friend-accept action for BlockUserClickListener. It always sends
 * message 7 first. On failure it shows the returned message as a toast. On success it sets the
 * system message to type 2001, hands it to AppUtils.getSystemMessageList, and posts the notice
 * dialog to the UI thread.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class AcceptFriendRequestCallbackAlt implements FriendManager.FriendActionCallback {

  final BlockUserClickListener holder;

  AcceptFriendRequestCallbackAlt(BlockUserClickListener parent) {
    this.holder = parent;
  }

  @Override
  public final void onResult(boolean success, String message) {
    if (UserInfoSettingActivity.getHandler15(this.holder.activity) != null) {
      UserInfoSettingActivity.getHandler16(this.holder.activity)
          .sendEmptyMessage(7);
    }
    // The callback's message is shown only on failure; the success path uses the dialog instead.
    if (!success) {
      ToastUtil.show(this.holder.activity, R.drawable.profile_my_invite_failed,
          message);
    } else {
      this.holder.systemMessage
          .setType(2001);
      AppUtils.getSystemMessageList(this.holder.systemMessage);

      // Posting to the UI thread keeps the dialog creation on the main thread.
      this.holder.activity.runOnUiThread(new AcceptFriendDialogRunnableAlt(this));
    }
  }
}
