/*
 * Click handler on a row for a user who liked the feed. It opens that user's profile screen with
 * the user's id, name and avatar, and passes need_finish as false.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.moments.activity.FeedLikesActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;

public final class FeedLikesUserClickListener implements View.OnClickListener {
    /**
     * Used only to reach the adapter's activity, which serves as both the Intent context and the
     * starter.
     */
    private FeedLikesActivity.FeedLikesAdapter holder;
    private V2UserInfo user;

    public FeedLikesUserClickListener(FeedLikesActivity.FeedLikesAdapter holder, V2UserInfo user) {
        this.holder=holder;
        this.user=user;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public final void onClick(View v) {
        // A null user makes the click do nothing.
        if (this.user != null) {
            Intent intent = new Intent(this.holder.activity, UserInfoActivity.class);
            intent.putExtra("user_id", this.user.getUser_id());
            intent.putExtra("name", this.user.getUsername());
            intent.putExtra("avatar", this.user.getAvatar());
            intent.putExtra("need_finish", false);
            this.holder.activity.startActivity(intent);
        }
    }
}
