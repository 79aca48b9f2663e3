/*
 * Turns a tap on the friend list into message 22 on the main handler, with the tapped User as the
 * message object.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.main.fragment.MainFriendFragment;

public final class MainFriendItemClickListener implements AdapterView.OnItemClickListener {
	
	private MainFriendFragment fragment;

	public MainFriendItemClickListener(MainFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is not a friend, and position n maps to index n - 1, so the <= size bound
		// keeps the index in range. For example, with 4 friends, position 4 reads index 3. A null
		// entry at that index is ignored.
		if (MainFriendFragment.getFriends(fragment) != null && position <= MainFriendFragment.getFriends(fragment).size()) {
			if (position > 0) {
				User user = MainFriendFragment.getFriends(fragment).get(position - 1);
				if (user == null) {
					return;
				}
				if (fragment.getMainHandler() != null) {
					fragment.getMainHandler().obtainMessage(22, user).sendToTarget();
				}
			}
		}
	}
}
