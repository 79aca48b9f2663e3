/*
 * Handles the item on a profile game row's swipe menu. Offline, it sends message 2 with a network
 * error text. Online, it reads ids from the tapped entry when the game info, its list and that
 * entry exist. It then asks the fragment to unactivate the role for the selected index and the
 * stored role id.
 */
package unnamed;

import com.evmebex.android.widget.swipemenulistview.SwipeMenu;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.main.fragment.MainProfileFragment;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuListView;

public final class ProfileGameSwipeListener implements SwipeMenuListView.OnMenuItemClickListener {
	private MainProfileFragment fragment;
	
	public ProfileGameSwipeListener(MainProfileFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onMenuItemClick(int position, SwipeMenu menu, int index) {
		if (!SysUtils.isNetWorkConnected(MyApplication.getInstance().getApplicationContext())) {
			if (MainProfileFragment.getHandler(this.fragment) != null) {
				MainProfileFragment.getHandler(this.fragment).obtainMessage(2, "网络不给力").sendToTarget();
			}
		} else {
			if (MainProfileFragment.getGameInfo(fragment) != null && MainProfileFragment.getGameInfo(fragment).getGameInfos() != null && MainProfileFragment.getGameInfo(fragment).getGameInfos().get(position) != null) {
				MainProfileFragment.setRoleId(fragment, ((V2GameInfoEntity) MainProfileFragment.getGameInfo(fragment).getGameInfos().get(position)).getGame_id());
				MainProfileFragment.setRoleId(fragment, ((V2GameInfoEntity) MainProfileFragment.getGameInfo(fragment).getGameInfos().get(position)).getHero_id());
			}
			// This call runs even when no entry was read. In that case the role id left over from
			// earlier is used. The index comes from getSelectedIndex, not from the tapped
			// position.
			MainProfileFragment.unactivateRole(fragment, MainProfileFragment.getSelectedIndex(fragment), MainProfileFragment.getRoleId(fragment));
		}
	}
}
