/*
 * UI-thread step that UserInfoCacheCallback posts when a cached result carries no profile list. It
 * hides the game rating, role, feed, tag, content and group sections and makes the loading view
 * visible.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.UserInfoActivity;

final class UserInfoVisibilityRunnable implements Runnable {

	private UserInfoCacheCallback owner;

	UserInfoVisibilityRunnable(UserInfoCacheCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// All six layouts must be non-null before any is hidden, so one missing layout leaves
		// every section as it was. The loading view is still shown if it exists.
		if ((UserInfoActivity.getRoleLayout(owner.activity) != null)
				&& (UserInfoActivity.getGroupLayout(owner.activity) != null)
				&& (UserInfoActivity.getTagLayout(owner.activity) != null)
				&& (UserInfoActivity.getFeedLayout(owner.activity) != null)
				&& (UserInfoActivity.getGameRatingLayout(owner.activity) != null)
				&& (UserInfoActivity.getContentLayout(owner.activity) != null)) {
			// 设置区域的隐藏、显示
			UserInfoActivity.getGameRatingLayout(owner.activity).setVisibility(
					View.GONE);
			UserInfoActivity.getRoleLayout(owner.activity).setVisibility(
					View.GONE);
			UserInfoActivity.getFeedLayout(owner.activity).setVisibility(
					View.GONE);
			UserInfoActivity.getTagLayout(owner.activity).setVisibility(
					View.GONE);
			UserInfoActivity.getContentLayout(owner.activity).setVisibility(
					View.GONE);
			UserInfoActivity.getGroupLayout(owner.activity).setVisibility(
					View.GONE);
		}
		if (UserInfoActivity.getLoadingView(owner.activity) != null) {
			UserInfoActivity.getLoadingView(owner.activity)
					.setVisibility(View.VISIBLE);
		}
	}

}
