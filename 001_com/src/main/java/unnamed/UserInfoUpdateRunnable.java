/*
 * Sets the add-friend area of UserInfoActivity for the viewed user. The whole layout is hidden
 * when the user id matches the logged-in id, ignoring case. Otherwise the layout is shown, and the
 * add button is hidden only if MyApplication's user map already holds that id.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.profile.activity.UserInfoActivity;

import java.util.HashMap;

public final class UserInfoUpdateRunnable implements Runnable {

	private UserInfoActivity activity;

	public UserInfoUpdateRunnable(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 自己，添加好友消失
		if ((UserInfoActivity.getUserId(activity) != null)
				&& UserInfoActivity.getUserId(activity).equalsIgnoreCase(
						MyApplication.getInstance().getUserId2())) {
			activity.findViewById(R.id.addfriend_layout).setVisibility(
					View.GONE);
			// 他人，添加好友显示
		} else {
			activity.findViewById(R.id.addfriend_layout).setVisibility(
					View.VISIBLE);
			// 已经存在，隐藏
			HashMap<String, User> userMap = MyApplication.getInstance()
					.getUserMap();
			// A null user map or an id missing from the map leaves the add button visible. A null
			// user id fails the self check above and is treated as another user.
			if ((userMap != null)
					&& userMap.containsKey(UserInfoActivity
							.getUserId(activity))) {
				UserInfoActivity.getAddFriendButton(activity).setVisibility(
						View.GONE);
			} else {
				UserInfoActivity.getAddFriendButton(activity).setVisibility(
						View.VISIBLE);
			}
		}
	}
}
