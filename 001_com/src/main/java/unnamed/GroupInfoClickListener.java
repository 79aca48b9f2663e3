/*
 * Opens the group info screen for a group search result, passing its id, title and avatar. Only
 * groups of type 1 open it; a tap on any other type does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;

final class GroupInfoClickListener implements View.OnClickListener {
    private V2CreateGroupInfo info;

    /**
     * Supplies the host context that starts the activity.
     */
    private SearchResultAdapter owner;

    GroupInfoClickListener(SearchResultAdapter paramSearchResultAdapter,
                           V2CreateGroupInfo paramV2CreateGroupInfo) {
        this.owner = paramSearchResultAdapter;
        this.info = paramV2CreateGroupInfo;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.info.getType() == 1) {
            Intent localIntent = new Intent(this.owner.hostContext, PersonalGroupInfoActivity.class);
            localIntent.putExtra("group_id", this.info.getGroup_id());
            localIntent.putExtra("group_title", this.info.getTitle());
            localIntent.putExtra("group_avatar", this.info.getAvatar());
            this.owner.hostContext.startActivity(localIntent);
        }
    }
}
