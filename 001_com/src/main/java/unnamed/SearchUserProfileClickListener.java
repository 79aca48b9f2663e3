/*
 * Opens the user-info screen for a user search result through the adapter's host context. It
 * passes the user's id, username and avatar from the stored record, with need_finish set to false.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2SearchUserState;
import com.evmebex.android.profile.activity.UserInfoActivity;

final class SearchUserProfileClickListener implements View.OnClickListener {
    private SearchResultAdapter owner;

    /**
     * The record captured at bind time. The tapped view is not read.
     */
    private V2SearchUserState state;

    SearchUserProfileClickListener(SearchResultAdapter paramSearchResultAdapter,
                              V2SearchUserState paramV2SearchUserState) {
        this.owner = paramSearchResultAdapter;
        this.state = paramV2SearchUserState;
    }

    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(this.owner.hostContext, UserInfoActivity.class);
        localIntent.putExtra("user_id", this.state.getUser_id());
        localIntent.putExtra("name", this.state.getUsername());
        localIntent.putExtra("avatar", this.state.getAvatar());
        localIntent.putExtra("need_finish", false);
        this.owner.hostContext.startActivity(localIntent);
    }
}
