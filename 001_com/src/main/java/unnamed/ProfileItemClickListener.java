/*
 * Handles taps on the profile's game list, using position - 1 as the adapter index. A type 0 item
 * sends message 18 to the main handler, and a type 1 item sends message 19 with its
 * V2GameInfoEntity. Before either message, a non-empty event string is added to RightCache: from
 * the overall game info for type 0, or from the entry for type 1.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.main.fragment.MainProfileFragment;

public final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
	
	private MainProfileFragment fragment;
	
	public ProfileItemClickListener(MainProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is ignored, and the <= getCount() bound keeps position - 1 within range. For
		// example, 3 items allow positions 1 to 3, which map to indexes 0 to 2.
		if (MainProfileFragment.getGameAdapter(fragment) != null && position <= MainProfileFragment.getGameAdapter(fragment).getCount()) {
			if (position - 1 >= 0) {
				if (MainProfileFragment.getGameAdapter(fragment).getItemViewType(position - 1) == 0) {
					if (MainProfileFragment.getGameInfo(fragment) != null && !StringUtils.isEmptyOrNull(MainProfileFragment.getGameInfo(fragment).getEvent())) {
						RightCache.getInstance().add(MainProfileFragment.getGameInfo(fragment).getEvent());
					}
					if (fragment.getMainHandler() != null) {
						fragment.getMainHandler().sendEmptyMessage(18);
					}
				} else {
					if (MainProfileFragment.getGameAdapter(fragment).getItemViewType(position - 1) == 1) {
						V2GameInfoEntity gameInfo = (V2GameInfoEntity) MainProfileFragment.getGameAdapter(fragment).getItem(position - 1);
						if (gameInfo != null && !StringUtils.isEmptyOrNull(gameInfo.getEvent())) {
							RightCache.getInstance().add(gameInfo.getEvent());
						}
						if (gameInfo != null) {
							if (fragment.getMainHandler() != null) {
								fragment.getMainHandler().obtainMessage(19, gameInfo).sendToTarget();
							}
						}
					}
				}
			}
		}
	}
}
