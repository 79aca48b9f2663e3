/*
 * Opens UserInfoActivity for the user whose avatar was tapped, started from the adapter's context.
 * It passes user_id, the username as "name", the avatar and need_finish=false as extras.
 * UserListAdapter.bindView attaches a new instance to each row's avatar.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.profile.activity.UserInfoActivity;

final class UserListProfileClickListener implements View.OnClickListener {
    private User user;
    private UserListAdapter adapter;

    UserListProfileClickListener(UserListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, UserInfoActivity.class);
        intent.putExtra("user_id", this.user.getUser_id());
        intent.putExtra("name", this.user.getUsername());
        intent.putExtra("avatar", this.user.getAvatar());
        intent.putExtra("need_finish", false);
        this.adapter.context.startActivity(intent);
    }
}
