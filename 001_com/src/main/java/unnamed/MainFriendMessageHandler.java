/*
 * Applies friend-fragment UI updates from handler messages. Message 1 shows the list and its
 * sidebar, binds the adapter and loads a clone of the friend list into it, then attaches the
 * sidebar to the list. Message 2 refreshes the red badge and message 3 the contact badge. Other
 * codes are ignored, and false is always returned.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.main.fragment.MainFriendFragment;

import java.util.ArrayList;

public final class MainFriendMessageHandler implements Handler.Callback {
	private MainFriendFragment fragment;
	
	public MainFriendMessageHandler(MainFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg != null) {
			if (msg.what == 1) {
				MainFriendFragment.getListView(fragment).setVisibility(View.VISIBLE);
				MainFriendFragment.getSidebar(fragment).setVisibility(View.VISIBLE);
				// The adapter is built only when none exists yet, from the activity, the list view
				// and the current friends. Later messages reuse it and only replace its items.
				if (MainFriendFragment.getAdapter(fragment) == null) {
					MainFriendFragment.setFriendAdapter(fragment, new IndexedFriendListAdapter((Context) MainFriendFragment.getActivityRef(fragment).get(), MainFriendFragment.getListView(fragment), MainFriendFragment.getFriends(fragment)));
				}
				MainFriendFragment.getListView(fragment).setAdapter(MainFriendFragment.getAdapter(fragment));
				MainFriendFragment.getAdapter(fragment).setItems((ArrayList) MainFriendFragment.getFriends(fragment).clone());
				MainFriendFragment.getSidebar(fragment).setListView(MainFriendFragment.getListView(fragment));
			} else if (msg.what == 2) {
				MainFriendFragment.refreshRedBadge(fragment);
			} else {
				if (msg.what == 3) {
					MainFriendFragment.refreshContactBadge(fragment);
				}
			}
		}
		return false;
	}
}
