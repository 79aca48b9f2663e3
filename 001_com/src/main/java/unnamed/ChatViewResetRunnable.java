/*
 * Returns the chat screen, reached through the holder's activity, to its ready state: it hides the
 * muted-notice bar and the toast layout, then sets the load status to STATUS_READY.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatActivity;

final class ChatViewResetRunnable implements Runnable {
	private ChatRequestCallback holder;
	
	ChatViewResetRunnable(ChatRequestCallback param1){
		holder = param1;
	}
	
	@Override
	public final void run(){
		ChatActivity.getSysUnabledLayout(holder.activity).setVisibility(View.GONE);			// 隐藏掉禁言的通知栏
		ChatActivity.hideToastLayoutOf(holder.activity);
		ChatActivity.setLoadStatus(holder.activity, ChatActivity.LoadStatus.STATUS_READY);
	}
}
