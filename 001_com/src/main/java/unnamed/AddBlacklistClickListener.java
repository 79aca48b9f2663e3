/*
 * Click handler on the user settings screen. It closes the open dialog, stops if there is no
 * network, and shows progress. It then calls R.removeFromBlacklist for the viewed user and records
 * that user as a stranger in the application store and in the tag data. On success it posts
 * AddBlacklistAvatarRunnable to change the action icon. On any exception it logs and shows a
 * toast.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

public final class AddBlacklistClickListener implements View.OnClickListener {
	final UserInfoSettingActivity activity;

	public AddBlacklistClickListener(UserInfoSettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (UserInfoSettingActivity.getDialog(activity) != null) {
			UserInfoSettingActivity.getDialog(activity).dismiss();
		}

		MyApplication.getInstance();
		// Returning here, before showProgress, means this path sends no message 7.
		if (!MyApplication.checkNetworkConnected(activity)) {
			return;
		}

		this.activity.showProgress(true);

		try {

			R.removeFromBlacklist(UserInfoSettingActivity.getUserId(activity));
			// The stranger record copies id, name, avatar and game id from the activity, uses an
			// empty tag, and is stamped with the current time in milliseconds.
			final V2Stranger stranger = new V2Stranger();
			stranger.setUserId(UserInfoSettingActivity.getUserId(activity));
			stranger.setTag("");
			stranger.setNickName(UserInfoSettingActivity.getUserName(activity));
			stranger.setAvatar(UserInfoSettingActivity.getAvatarUrl(activity));
			stranger.setGameId(UserInfoSettingActivity.getGameId(activity));
			stranger.setLastUpdateTime(System.currentTimeMillis());
			MyApplication.getInstance().addStranger(stranger);
			TagUtils.updateStrangerTag(stranger, null);
			// Reached only if every step above completed without throwing, so the icon changes
			// only on full success.
			this.activity.runOnUiThread(new AddBlacklistAvatarRunnable(this));
		} catch (final Exception e) {
			UserInfoSettingActivity.getLogUtils4(activity).e(e.getMessage());
			ToastUtil.show(activity, "移出黑名单失败");
		} finally {
			// Because it sits in finally, message 7 is sent after both the success path and the
			// exception path.
			if (UserInfoSettingActivity.getHandler25(activity) != null) {
				UserInfoSettingActivity.getHandler26(activity).sendEmptyMessage(
						7);
			}
		}
	}

}
