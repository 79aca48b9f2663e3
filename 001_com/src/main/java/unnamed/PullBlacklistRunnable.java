/*
 * Does the blacklisting work on the background thread started by PullBlacklistClickListener. For a
 * non-empty user id, it logs the id and calls R.addToBlacklist. It then removes the user from
 * FriendManager's stranger cache, deletes the chat conversation for that id, and posts
 * PullBlacklistImageRunnable to the UI thread.
 */
package unnamed;

import com.easemob.chat.EMChatManager;
import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

final class PullBlacklistRunnable implements Runnable {
	final PullBlacklistClickListener parent;

	PullBlacklistRunnable(PullBlacklistClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		try {

			// An empty or null id skips all the work but still reaches the finally block, so
			// message 7 is sent either way.
			if (!StringUtils.isEmptyOrNull(UserInfoSettingActivity
					.getUserId(parent.activity))) {
				UserInfoSettingActivity.getLogUtils5(parent.activity)
						.i("拉黑:"
								+ UserInfoSettingActivity.getUserId(parent.activity));
				// The steps run in order. An exception at any step skips the rest, including the
				// icon change.
				R.addToBlacklist(UserInfoSettingActivity
						.getUserId(parent.activity));

				FriendManager.removeFromStrangerCache(UserInfoSettingActivity
						.getUserId(parent.activity));
				EMChatManager.getInstance().deleteConversation(
						UserInfoSettingActivity.getUserId(parent.activity));
				parent.activity.runOnUiThread(new PullBlacklistImageRunnable(
									PullBlacklistRunnable.this));
							}
				
		} catch (final Exception e) {
        UserInfoSettingActivity.getLogUtils6(parent.activity).e(e.getMessage());
        ToastUtil.show(parent.activity, "拉黑失败");
      } finally {
			// In finally, so message 7 follows the success path, the empty-id path and the
			// exception path alike.
			if (UserInfoSettingActivity.getHandler27(parent.activity) != null) {
				UserInfoSettingActivity.getHandler28(parent.activity).sendEmptyMessage(
						7);
        }
      }
	}

}
