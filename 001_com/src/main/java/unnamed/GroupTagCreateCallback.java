/*
 * Handles the reply to creating a personal group from the tag screen. It clears the stored create
 * request and sends message 7; a group info reply is then added to the group manager, tags are
 * refreshed, the group tag is updated, and the completion screen opens with title, gouhao, group
 * id and share url before this screen finishes. A failure sends an error text to the tip handler.
 */
package unnamed;

import android.content.Intent;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.group.activity.CreateGroupCompleteActivity;
import com.evmebex.android.group.activity.SetGroupTagActivity;

public final class GroupTagCreateCallback implements IVolleyRequestResult {

	private SetGroupTagActivity activity;

	public GroupTagCreateCallback(SetGroupTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRequestSuccess(boolean success, Object response,
			ErrorMessage errorMessage) {
		// Runs first so the create request is released on every outcome.
		SetGroupTagActivity.clearCreateService(activity, null);
		if (SetGroupTagActivity.getUiHandler(activity) != null)
			SetGroupTagActivity.getBaseHandler(activity).sendEmptyMessage(7);
		if (success) {
			if (response != null && response instanceof V2CreateGroupInfo) {
				V2CreateGroupInfo data = (V2CreateGroupInfo) response;
				PersonalGroupManager.addGroup(data);
				PersonalGroupManager.refreshTags();
				TagUtils.updateGroupTag(data,
						null, V2TagWithState.TAGTYPE.SELF_GROUP);
				Intent intent = new Intent(activity,
						CreateGroupCompleteActivity.class);
				intent.putExtra("personal_group_name", data.getTitle());
				intent.putExtra("personal_group_gouhao", data.getGouhao());
				intent.putExtra("personal_group_id", data.getGroup_id());
				intent.putExtra("personal_group_shareurl", data.getShareurl());
				activity.startActivity(intent);
				activity.finish();
			}
			// A success without a group info object ends here and sends no message.
			return;
		}
		if (SetGroupTagActivity.getTipHandler(activity) != null) {
			if (errorMessage != null && errorMessage.getErrorMsg() != null)
				SetGroupTagActivity.getTipHandler(activity).obtainMessage(1,
						errorMessage.getErrorMsg()).sendToTarget();
			else
				SetGroupTagActivity.getTipHandler(activity).obtainMessage(
						1, "创建群失败").sendToTarget();
		}
	}
}
