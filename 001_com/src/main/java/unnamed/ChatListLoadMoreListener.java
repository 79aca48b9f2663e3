/*
 * Starts a chat-list refresh when the list's pull-refresh fires. It sends message 2 to the
 * fragment's main handler right away and message 6 to its message handler 8000 ms later, and skips
 * either handler that is null.
 */
package unnamed;

import com.evmebex.android.main.fragment.MainChatFragment;
import com.evmebex.android.widget.ChatListView;

public final class ChatListLoadMoreListener implements ChatListView.OnRefreshListener {
	private MainChatFragment fragment;
	
	public ChatListLoadMoreListener(MainChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		if (fragment.getMainHandler() != null) {
			fragment.getMainHandler().sendEmptyMessage(2);
		}
		if (MainChatFragment.getMessageHandler(fragment) != null) {
			MainChatFragment.getMessageHandler(fragment).sendEmptyMessageDelayed(6, 8000);
		}
	}
}
