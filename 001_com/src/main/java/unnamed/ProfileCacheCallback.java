/*
 * Cache callback for the profile's game info that acts only when success is true. A null or
 * non-V2GameInfoResult object clears any stored info. A valid one is stored, and its max_actived,
 * max_bind and game list size become the fragment's load limit, load count and visible slots.
 * After either case, message 1 goes to the fragment's handler if there is one.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.main.fragment.MainProfileFragment;

public final class ProfileCacheCallback implements ICacheCallback {
	private MainProfileFragment fragment;
	
	public ProfileCacheCallback(MainProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void result(Object obj, boolean success, IVolleyRequestResult.ErrorMessage err) {
		if (success) {
			if (obj == null || !(obj instanceof V2GameInfoResult)) {
				if (MainProfileFragment.getGameInfo(fragment) != null) {
					MainProfileFragment.setGameInfo(fragment, (V2GameInfoResult) null);
				}
			} else {
				MainProfileFragment.setGameInfo(fragment, (V2GameInfoResult) obj);
				if (MainProfileFragment.getGameInfo(fragment) != null) {
					MainProfileFragment.setLoadLimit(fragment, MainProfileFragment.getGameInfo(fragment).getMax_actived());
					MainProfileFragment.setLoadCount(fragment, MainProfileFragment.getGameInfo(fragment).getMax_bind());
					if (MainProfileFragment.getGameInfo(fragment).getGameInfos() != null) {
						// Visible slots are updated only when the game list exists; otherwise the
						// previous count stays.
						MainProfileFragment.setVisibleSlots(fragment, MainProfileFragment.getGameInfo(fragment).getGameInfos().size());
					}
				}
			}
			if (MainProfileFragment.getHandler(fragment) != null) {
				MainProfileFragment.getHandler(fragment).sendEmptyMessage(1);
			}
		}
	}
}
