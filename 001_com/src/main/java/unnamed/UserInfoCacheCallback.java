/*
 * Receives user profile data from the cache layer for UserInfoActivity. When the result is cached
 * or a V2UserInfoAndGameInfoList arrives, it sends message 7. A valid list is stored on the
 * activity and UserInfoRefreshRunnable rebinds the views. A cached result without a list runs
 * UserInfoVisibilityRunnable instead.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2UserInfoAndGameInfoList;
import com.evmebex.android.profile.activity.UserInfoActivity;

/**
 * 拉取用户信息的缓存回调
 */
public final class UserInfoCacheCallback implements ICacheCallback {

	final UserInfoActivity activity;

	public UserInfoCacheCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void result(Object obj, boolean cached,
			IVolleyRequestResult.ErrorMessage errorMsg) {
		try {
			// For example, cached true with a null obj sends message 7 and then runs the
			// visibility runnable, while cached false with a null obj does nothing at all.
			if (cached || ((obj != null) && (obj instanceof V2UserInfoAndGameInfoList))) {
				// 关闭dialog
				if (UserInfoActivity.getRefreshHandler(activity) != null) {
					UserInfoActivity.getDialogHandler(activity)
							.sendEmptyMessage(7);
				}
			}

			// 成功返回数据
			if ((obj != null) && (obj instanceof V2UserInfoAndGameInfoList)) {
				// 存储V2UserInfoAndGameInfoList的引用
				UserInfoActivity.setUserInfoAndGameInfo(activity,
						(V2UserInfoAndGameInfoList) obj);
				activity.runOnUiThread(new UserInfoRefreshRunnable(this));
			} else {
				// 无数据，刷新界面
				if (cached) {
					activity.runOnUiThread(new UserInfoVisibilityRunnable(this));
				}
			}
		} catch (Exception e) {
			UserInfoActivity.getLogUtils(activity).e(e.getMessage());
		}
	}

}
