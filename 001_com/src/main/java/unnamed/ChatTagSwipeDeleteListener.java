/*
 * Handles a tap on the delete item of a chat tag row. It first logs the tapped tag's name.
 * Offline, it shows an error toast; online, it finds the tag and its row view and passes both to
 * the fragment's animateItem.
 */
package unnamed;

import com.evmebex.android.widget.swipemenulistview.SwipeMenu;
import android.app.Activity;
import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.ErrorCode;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.fragment.MainChatFragment;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuListView;

public final class ChatTagSwipeDeleteListener implements SwipeMenuListView.OnMenuItemClickListener {
	private MainChatFragment fragment;
	
	public ChatTagSwipeDeleteListener(MainChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onMenuItemClick(int position, SwipeMenu menu, int index) {
		try {
			MainChatFragment.getTagLogger(fragment).i("点击'删除',index=" + position + ",name=" + ((V2TagWithState)MainChatFragment.getVisibleTags(fragment).get(position)).getTaginfo().getName());
			// Offline taps only report the error parsed from code 1000. Both the reference and its
			// target are checked because the toast needs a live activity.
			if (!SysUtils.isNetWorkConnected(MyApplication.getInstance().getApplicationContext())) {
				if (MainChatFragment.getActivityRef(fragment) != null && MainChatFragment.getActivityRef(fragment).get() != null) {
					ToastUtil.show((Activity)MainChatFragment.getActivityRef(fragment).get(), ErrorCode.parse(1000));
				}
			} else {
				V2TagWithState state = (V2TagWithState)MainChatFragment.getVisibleTags(fragment).get(position);
				// getChildAt counts only the children that are laid out, so the adapter position
				// is shifted by the first visible position and then by 2. For example, position 7
				// with first visible position 5 gives child 4.
				View view = MainChatFragment.getTagListView(fragment).getChildAt(position - MainChatFragment.getTagListView(fragment).getFirstVisiblePosition() + 2);
				MainChatFragment.animateItem(fragment, view, position, state);
			}
		} catch (Exception e) {
			// Any exception from the log call, the list lookups or the animation is logged here
			// instead of leaving the click callback.
			MainChatFragment.getFragmentLogger(fragment).e(e.getMessage());
		}
	}
}
