/*
 * On click, closes the settings dialog and returns early without a network. It then sends message
 * 6, calls R.removeFromBlacklist for the viewed user, and opens InviteAddFriendActivity with that
 * user id as invite_user_id. Any exception is logged and shown as a failure toast. Message 7 is
 * sent in finally on every path past the network check.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.friends.InviteAddFriendActivity;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

public final class UserInfoRemoveBlacklistClickListener implements View.OnClickListener {

  private UserInfoSettingActivity activity;

  public UserInfoRemoveBlacklistClickListener(UserInfoSettingActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (UserInfoSettingActivity.getDialog(activity) != null) {
      UserInfoSettingActivity.getDialog(activity).dismiss();
    }
    // This returns before message 6 is sent, so no message 7 follows on this path.
    if (!SysUtils.isNetWorkConnected(activity)) {
      return;
    }
    try {
      if (UserInfoSettingActivity.getHandler17(
          activity) != null) {
        UserInfoSettingActivity.getHandler18(
            activity).sendEmptyMessage(6);
      }
      R.removeFromBlacklist(
          UserInfoSettingActivity.getUserId(activity));
      // The invite screen opens only if the blacklist call did not throw, and it gets the same
      // user id.
      Intent i = new Intent(activity, InviteAddFriendActivity.class);
      i.putExtra("invite_user_id",
          UserInfoSettingActivity.getUserId(activity));
      activity.startActivity(i);
    } catch (Exception e) {
      UserInfoSettingActivity.getLogUtils2(
          activity).e(e.getMessage());
      ToastUtil.show(activity,
          R.drawable.profile_my_invite_failed,
          "移出黑名单失败");
    } finally {
      // Sent in finally, so message 7 follows message 6 whether the try block succeeded or threw.
      if (UserInfoSettingActivity.getHandler19(
          activity) != null) {
        UserInfoSettingActivity.getHandler20(
             activity).sendEmptyMessage(7);
      }
    }
  }

}
