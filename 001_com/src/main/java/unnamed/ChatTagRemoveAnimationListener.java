/*
 * Finishes a chat tag's swipe-delete once the row's collapse animation ends. It deletes the tag
 * while the main activity is alive and resets the row height. It then reloads the fragment's tag
 * list from the application's migrated tag states and hands the adapter update to
 * ChatTagAnimationEndRunnable on the UI thread. Finally it posts the visible tags on EventBus so
 * unread counts are refreshed.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.events.EventRefreshUnreadCount;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.fragment.MainChatFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public final class ChatTagRemoveAnimationListener implements Animation.AnimationListener {
	/**
	 * Package-private so that ChatTagAnimationEndRunnable can reach the fragment through its outer
	 * reference.
	 */
	final MainChatFragment fragment;
	private V2TagWithState state;
	private View view;
	
	public ChatTagRemoveAnimationListener(MainChatFragment fragment, V2TagWithState tag, View view) {
		this.fragment = fragment;
		state = tag;
		this.view = view;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// The activity is held through a reference whose target can be null. Deletion is skipped
		// when that target is gone or the activity is finishing, but the refresh steps below still
		// run.
		if (MainChatFragment.getActivityRef(fragment).get() != null && !((MainActivity)MainChatFragment.getActivityRef(fragment).get()).isFinishing()) {
			TagUtils.deleteTag((Activity)MainChatFragment.getActivityRef(fragment).get(), state);
		}
		// HeightCollapseAnimation shrinks this height toward zero, so it is set back to the full
		// item height here. Without this the view would stay collapsed.
		view.getLayoutParams().height = MainChatFragment.getItemHeight(fragment);
		view.requestLayout();
		MainChatFragment.setTagList(fragment, (ArrayList)MyApplication.getInstance().getMigratedTagStates().clone());
		if (MainChatFragment.getActivityRef(fragment).get() != null) {
			((MainActivity)MainChatFragment.getActivityRef(fragment).get()).runOnUiThread(new ChatTagAnimationEndRunnable(this));
		}
		EventBus.getDefault().post(new EventRefreshUnreadCount(MainChatFragment.getVisibleTags(fragment)));
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	
	@Override
	public final void onAnimationStart(Animation animation) {}
}
