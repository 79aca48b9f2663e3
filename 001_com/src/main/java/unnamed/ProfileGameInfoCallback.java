/*
 * Handles the server reply to a game-info request on the profile page. On failure it sends message
 * 2 with the server's error text, or with a fixed fallback text when there is none. On success it
 * sends message 4, stores or clears the returned info and updates the related cache. It then
 * requests fresh profile details and reloads the roles.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.main.fragment.MainProfileFragment;

public final class ProfileGameInfoCallback implements IVolleyRequestResult {
	
	private MainProfileFragment fragment;
	
	public ProfileGameInfoCallback(MainProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRequestSuccess(boolean success, Object result, ErrorMessage err) {
		if (success) {
			// A reply counts as a success only if success is true and the error object is non-null
			// with code 0. For example, success true with err null still takes this failure branch
			// and sends the fallback text.
			if (err == null || err.getErrorCode() != 0) {
				if (err != null && err.getErrorMsg() != null) {
					if (MainProfileFragment.getHandler(this.fragment) != null) {
						MainProfileFragment.getHandler(this.fragment).obtainMessage(2, err.getErrorMsg()).sendToTarget();
					}
				} else if (MainProfileFragment.getHandler(this.fragment) != null) {
					MainProfileFragment.getHandler(this.fragment).obtainMessage(2, "设置失败").sendToTarget();
				}
			} else {
				if (MainProfileFragment.getHandler(this.fragment) != null) {
					MainProfileFragment.getHandler(this.fragment).sendEmptyMessage(4);
				}
				if (result == null || !(result instanceof V2GameInfoResult)) {
					MainProfileFragment.setGameInfo(this.fragment, (V2GameInfoResult) null);
					R.clearRolesCache(MyApplication.getInstance().getUserId2());
				} else {
					MainProfileFragment.setGameInfo(this.fragment, (V2GameInfoResult) result);
					// A valid result is cached under "roles_list_new" followed by the current user
					// id, together with the stored info.
					CacheManager.getInstance().addCache(new CacheData("roles_list_new" + MyApplication.getInstance().getUserId2(), MainProfileFragment.getGameInfo(this.fragment), -1L));
				}
				R.requestProfileDetail(MyApplication.getInstance().getApplicationContext());
				// Runs after both the stored and the cleared case, so the roles reload either way.
				MainProfileFragment.reloadRoles(this.fragment);
			}
		} else if (err != null && err.getErrorMsg() != null) {
			if (MainProfileFragment.getHandler(this.fragment) != null) {
				MainProfileFragment.getHandler(this.fragment).obtainMessage(2, err.getErrorMsg()).sendToTarget();
			}
		} else if (MainProfileFragment.getHandler(this.fragment) != null) {
			MainProfileFragment.getHandler(this.fragment).obtainMessage(2, "设置失败").sendToTarget();
		}
	}
}
