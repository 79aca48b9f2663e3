/*
 * Handles the group avatar upload reply during personal-group creation. It clears the upload
 * service reference and posts code 7 first. A success with a String result stores it as the avatar
 * URL and opens SetGroupTagActivity with the entered name, that URL and any tag id. A failure
 * posts code 1 carrying the error text.
 */
package unnamed;

import android.content.Intent;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.UploadAvatarService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.activity.CreatePersonalGroupActivity;
import com.evmebex.android.group.activity.SetGroupTagActivity;

public final class UploadGroupAvatarCallback implements IVolleyRequestResult {
	private CreatePersonalGroupActivity activity;

	public UploadGroupAvatarCallback(CreatePersonalGroupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRequestSuccess(boolean requestTag, Object _data,
			ErrorMessage _errorMsg) {
        CreatePersonalGroupActivity.clearUploadService(activity, (UploadAvatarService) null);
        if(CreatePersonalGroupActivity.getBaseHandler(activity) != null) {
            CreatePersonalGroupActivity.getBaseHandlerCopy(activity).sendEmptyMessage(7);
        }
        if(requestTag == true) {
        	if(_data == null || !(_data instanceof String)) {
				// A success whose data is null or not a String stops here without opening the next
				// screen.
				return;
			}
			CreatePersonalGroupActivity.setAvatarUrl(activity, (String) _data);
			Intent tagIntent = new Intent(activity, SetGroupTagActivity.class);
			tagIntent.putExtra("personal_group_name", CreatePersonalGroupActivity.getNameInput(activity).getText().toString());
			tagIntent.putExtra("personal_group_avatar", CreatePersonalGroupActivity.getAvatarUrl(activity));
			// tag_id is added only when the activity holds a non-empty tag id; otherwise the next
			// screen receives no such extra.
			if(!StringUtils.isEmptyOrNull(CreatePersonalGroupActivity.getTagId(activity))) {
				tagIntent.putExtra("tag_id", CreatePersonalGroupActivity.getTagId(activity));
			}
			activity.startActivity(tagIntent);
        } else {
            if(CreatePersonalGroupActivity.getHandler(activity) != null) {
                CreatePersonalGroupActivity.getHandler(activity).obtainMessage(1, _errorMsg.getErrorMsg()).sendToTarget();
            }
        }
	}

}
