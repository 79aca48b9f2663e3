/*
 * Opens the profile screen when a contact row is clicked, passing the user id, name and avatar;
 * the activity used to start it is reached through the contact adapter.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.group.activity.GroupPhoneContactsActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;

public final class UserInfoClickListener implements android.view.View.OnClickListener {

	private GroupPhoneContactsActivity.ContactAdapter holder;
	private V2UserInfo userInfo;
	private String userId;

	public UserInfoClickListener(GroupPhoneContactsActivity.ContactAdapter holder, V2UserInfo userInfo, String userId) {
		this.holder = holder;
		this.userInfo = userInfo;
		this.userId = userId;
	}

	@Override
	public final void onClick(View view) {
		// With null user info the click does nothing.
		if (userInfo != null) {
			Intent intent = new Intent(GroupPhoneContactsActivity.ContactAdapter.getActivity(holder),
					UserInfoActivity.class);
			// The id comes from the constructor argument, not from the user info object.
			intent.putExtra("user_id", userId);
			intent.putExtra("name", userInfo.getUsername());
			intent.putExtra("avatar", userInfo.getAvatar());
			GroupPhoneContactsActivity.ContactAdapter.getActivity(holder).startActivity(intent);
		}

	}
}
