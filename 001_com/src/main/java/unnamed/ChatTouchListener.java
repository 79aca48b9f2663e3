/*
 * On any touch of the chat list, hides the soft keyboard and collapses the input panels: the more
 * view, face container and button container are hidden and the emoticon toggle goes back to its
 * unchecked icon.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.evmebex.android.chat.activity.ChatActivity;

/**
 * 聊天界面列表滑动以及点击的回调
 */
public final class ChatTouchListener implements View.OnTouchListener {

	private ChatActivity activity;
	
	public ChatTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		ChatActivity.hideSoftKeyboardOf(activity);
		ChatActivity.getMoreView(activity).setVisibility(View.GONE);
		ChatActivity.getEmoticonsNormalIcon(activity).setVisibility(View.VISIBLE);
		ChatActivity.getEmoticonsCheckedIcon(activity).setVisibility(View.INVISIBLE);
		ChatActivity.getFaceContainer(activity).setVisibility(View.GONE);
		ChatActivity.getBtnContainer(activity).setVisibility(View.GONE);
		// Returning false leaves the touch unconsumed, so the list still scrolls and handles
		// clicks.
		return false;
	}

}
