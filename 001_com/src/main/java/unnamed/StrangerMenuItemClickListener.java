package unnamed;

import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.main.activity.StrangerListActivity;
import com.evmebex.android.widget.swipemenulistview.SwipeMenu;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuListView;

/**
 * The delete item of a stranger row: the stranger leaves the local cache and the list is shown
 * again.
 */
public final class StrangerMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    private final StrangerListActivity activity;

    public StrangerMenuItemClickListener(StrangerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        StrangerListAdapter adapter = StrangerListActivity.getStrangerAdapter(activity);
        V2Stranger stranger = adapter == null ? null : adapter.getItem(position);
        if (stranger != null) {
            FriendManager.removeStranger(stranger.getUserId());
            StrangerListActivity.refresh(activity);
        }
    }
}
