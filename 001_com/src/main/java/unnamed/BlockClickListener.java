/*
 * Blocks the user shown in UserInfoSettingActivity on click. It dismisses the activity's dialog,
 * shows a loading dialog and calls FriendManager.banFriend with the activity's user id, and
 * BlockResultCallback receives the outcome.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

/**
 * 执行拉黑操作
 * 
 */
public final class BlockClickListener implements View.OnClickListener {
	final UserInfoSettingActivity activity;

	public BlockClickListener(UserInfoSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (UserInfoSettingActivity.getDialog(activity) != null) {
			UserInfoSettingActivity.getDialog(activity).dismiss();
		}

		// 网络检测
		MyApplication.getInstance();
		// With no connection the click ends after dismissing the dialog, so no loading dialog is
		// shown and no ban is requested.
		if (MyApplication.checkNetworkConnected(activity)) {

			// 加载进度loading
			activity.showLoadingDialog(true);

			// 加入黑名单并删除好友
			FriendManager.banFriend(activity,
					UserInfoSettingActivity.getUserId(activity),
					new BlockResultCallback(this));
		}
	}
}
