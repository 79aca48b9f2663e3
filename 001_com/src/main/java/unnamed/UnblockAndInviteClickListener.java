/*
 * On click it dismisses the UserInfoActivity dialog and, when the network is up, sends message 6
 * to the activity handler. It then passes the user id to R.removeFromBlacklist and opens
 * InviteAddFriendActivity with that id as invite_user_id. Failures are logged and toasted, and the
 * finally block sends message 7, so message 6 is followed by 7 on success and on failure.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.friends.InviteAddFriendActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;

/**
 * 移出黑名单并添加好友
 * 
 */
public final class UnblockAndInviteClickListener implements View.OnClickListener {

	private UserInfoActivity activity;

	public UnblockAndInviteClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 关闭对话框
		if (UserInfoActivity.getDialog(activity) != null) {
			UserInfoActivity.getDialog(activity).dismiss();
		}
		// 网络检测
		if (!SysUtils.isNetWorkConnected(activity)) {
			// Without a connection the method returns before the try block, so neither message 6
			// nor message 7 is sent.
			return;
		}
		try {
			if (UserInfoActivity.getRetryHandler(activity) != null) {
				UserInfoActivity.getSyncHandler(activity).sendEmptyMessage(6);
			}
			// 移出黑名单
			R.removeFromBlacklist(UserInfoActivity
					.getUserId(activity));
			// 邀请加好友
			Intent intent = new Intent(activity, InviteAddFriendActivity.class);
			intent.putExtra("invite_user_id",
					UserInfoActivity.getUserId(activity));
			activity.startActivity(intent);
		} catch (Exception e) {
			UserInfoActivity.getLogger(activity).e(e.getMessage());
			ToastUtil.show(activity, R.drawable.ic_failed, "移出黑名单失败");
		} finally {
			if (UserInfoActivity.getUpdateHandler(activity) != null) {
				UserInfoActivity.getAlphaHandler(activity).sendEmptyMessage(7);
			}
		}
	}

}
