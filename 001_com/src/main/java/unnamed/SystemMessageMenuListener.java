/*
 * Handles a tap on the swipe menu's item. It looks up the message at the row position through the
 * adapter, stores the list returned by R.removeSystemMessage as the activity's messages, and
 * refreshes the screen.
 */
package unnamed;

import com.evmebex.android.widget.swipemenulistview.SwipeMenu;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.main.activity.SystemMessageActivity;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuListView;

public final class SystemMessageMenuListener implements SwipeMenuListView.OnMenuItemClickListener {
    private SystemMessageActivity activity;

    public SystemMessageMenuListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuItemClick(int position, SwipeMenu menu, int index) {
        SystemMessageActivity.getLog(activity).i("点击'删除',index=" + position);
        SystemMessage msg = (SystemMessage) SystemMessageActivity.getAdapter(activity).getItem(position);

        // A null item skips both the list replacement and the refresh.
        if (msg != null) {
            SystemMessageActivity.setMessages(activity, R.removeSystemMessage(msg));
            SystemMessageActivity.refreshMessages(activity);
        }
    }
}
