package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.friends.FriendListActivity;
import com.evmebex.android.main.activity.AddFriendActivity;

/**
 * "Add friend" in the friend list's menu: closes the menu and opens the add-friend screen.
 */
public final class AddFriendListener implements View.OnClickListener {

    private final FriendListActivity activity;

    public AddFriendListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (FriendListActivity.getPopupMenu(activity) != null) {
            FriendListActivity.getPopupMenu(activity).dismiss();
        }
        activity.startActivity(new Intent(activity, AddFriendActivity.class));
    }
}
