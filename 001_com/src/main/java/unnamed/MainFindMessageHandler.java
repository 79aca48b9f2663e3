/*
 * Dispatches handler messages for the find fragment. Codes 1 to 5 each call one update method on
 * the fragment; null messages and any other code do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.main.fragment.MainFindFragment;

public final class MainFindMessageHandler implements Handler.Callback {
	
	private MainFindFragment fragment;
	
	public MainFindMessageHandler(MainFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		
		if (msg != null) {
			switch (msg.what) {
				case 1:
					MainFindFragment.updateMatchDot(fragment);
					break;
				case 2:
					MainFindFragment.updateFeedCount(fragment);
					break;
				case 3:
					MainFindFragment.updateFriendDot(fragment);
					break;
				case 4:
					MainFindFragment.updateFeedAvatar(fragment);
					break;
				case 5:
					MainFindFragment.updateMatchCount(fragment);
					break;
			}
		}
		
		// Returning false tells the Handler the message was not consumed, so its own handleMessage
		// still runs afterwards.
		return false;
	}
}
