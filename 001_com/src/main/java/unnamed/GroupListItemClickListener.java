/*
 * Opens the tapped group from the created-group list. With no user id set on the activity, a tap
 * updates the group's tag and opens the group chat; otherwise it opens the group info screen,
 * passing the id, title and avatar.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.activity.CreateGroupListActivity;
import com.evmebex.android.group.activity.PersonalGroupInfoActivity;

public final class GroupListItemClickListener implements AdapterView.OnItemClickListener {
	private CreateGroupListActivity activity;
	
	public GroupListItemClickListener(CreateGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps that arrive before the adapter exists are ignored.
		if(CreateGroupListActivity.getAdapter(activity) == null) {
			return;
		}
		Object itemObj = CreateGroupListActivity.getAdapter(activity).getItem(position);
		// Rows whose item is not a V2CreateGroupInfo do nothing.
		if(itemObj != null && itemObj instanceof V2CreateGroupInfo) {
			V2CreateGroupInfo groupInfo = (V2CreateGroupInfo) itemObj;
			if(groupInfo != null) {
				if(StringUtils.isEmptyOrNull(CreateGroupListActivity.getUserId(activity))) {
					// A null message is passed, so the SELF_GROUP tag is updated without tying it
					// to a chat message.
					TagUtils.updateGroupTag(groupInfo, null, V2TagWithState.TAGTYPE.SELF_GROUP);
					Intent lobbyIntent = new Intent(activity, ChatActivity.class);
		            lobbyIntent.putExtra("group_id", groupInfo.getGroup_id());
		            // Chat_Type 3 matches the value used to enter a group chat after an
		            // invitation.
		            lobbyIntent.putExtra("Chat_Type", 3);
		            activity.startActivity(lobbyIntent);
				} else {
					Intent infoIntent = new Intent(activity, PersonalGroupInfoActivity.class);
					infoIntent.putExtra("group_id", groupInfo.getGroup_id());
					infoIntent.putExtra("group_title", groupInfo.getTitle());
					infoIntent.putExtra("group_avatar", groupInfo.getAvatar());
					activity.startActivity(infoIntent);
				}
			}
		}
	}

}
