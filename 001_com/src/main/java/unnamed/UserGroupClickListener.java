/*
 * Opens PersonalGroupInfoActivity for the V2CreateGroupInfo bound to this listener, passing its
 * id, title and avatar as the group_id, group_title and group_avatar extras. The info is fixed at
 * construction, so each group entry needs its own listener.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;

public final class UserGroupClickListener implements View.OnClickListener {

	private UserInfoActivity activity;
	private V2CreateGroupInfo info;

	public UserGroupClickListener(UserInfoActivity activity,
			V2CreateGroupInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, PersonalGroupInfoActivity.class);
		intent.putExtra("group_id", info.getGroup_id());
		intent.putExtra("group_title", info.getTitle());
		intent.putExtra("group_avatar",
				info.getAvatar());
		activity.startActivity(intent);
	}

}
