package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.friends.BlackListActivity;
import com.evmebex.android.friends.FriendListActivity;

/**
 * "My blacklist" in the friend list's menu: closes the menu and opens the blacklist.
 */
public final class ViewBlacklistListener implements View.OnClickListener {

    private final FriendListActivity activity;

    public ViewBlacklistListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (FriendListActivity.getPopupMenu(activity) != null) {
            FriendListActivity.getPopupMenu(activity).dismiss();
        }
        activity.startActivity(new Intent(activity, BlackListActivity.class));
    }
}
