package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.link.LoginHelper;

/**
 * Opens the profile of the friend whose row was tapped in a friend list.
 */
public final class FriendItemClickListener implements AdapterView.OnItemClickListener {

    private final Activity activity;

    public FriendItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof User) {
            LoginHelper.showUserInfo(activity, ((User) item).getUser_id(), false);
        }
    }
}
