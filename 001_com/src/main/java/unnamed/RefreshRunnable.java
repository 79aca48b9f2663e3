package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.friends.FriendListActivity;

import java.util.ArrayList;

/**
 * Reloads the friend list from the application's friends, sorted, and shows the empty text when
 * there are none.
 */
public final class RefreshRunnable implements Runnable {

    private final FriendListActivity activity;

    public RefreshRunnable(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList users = MyApplication.getInstance().getFriendList();
        if (users == null || users.isEmpty()) {
            FriendListActivity.getListView(activity).setVisibility(View.GONE);
            FriendListActivity.getSidebar(activity).setVisibility(View.GONE);
            FriendListActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
            return;
        }
        FriendListActivity.sortFriends(activity, users);
        FriendListActivity.setUsers(activity, users);
        FriendListActivity.getEmptyView(activity).setVisibility(View.GONE);
        FriendListActivity.getListView(activity).setVisibility(View.VISIBLE);
        FriendListActivity.getSidebar(activity).setVisibility(View.VISIBLE);
        FriendListAdapter adapter = FriendListActivity.getAdapter(activity);
        if (adapter == null) {
            adapter = new FriendListAdapter(activity, FriendListActivity.getListView(activity), users);
            FriendListActivity.setAdapter(activity, adapter);
            FriendListActivity.getListView(activity).setAdapter(adapter);
            FriendListActivity.getSidebar(activity).setListView(FriendListActivity.getListView(activity));
        } else {
            adapter.setItems(users);
        }
    }
}
