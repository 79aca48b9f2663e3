/*
 * Handles the avatar upload reply on the group management screen. It drops the upload service
 * reference first. On success a String result becomes the group's avatar URL and the group info
 * save starts, while any other result type ends silently. On failure it posts code 7 and then code
 * 1 carrying the error text to the screen's handlers.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.UploadAvatarService;
import com.evmebex.android.group.activity.GroupManageActivity;

public final class GroupManageAvatarCallback implements IVolleyRequestResult {
	private GroupManageActivity activity;
	
	public GroupManageAvatarCallback(GroupManageActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onRequestSuccess(boolean requestTag, Object _data,
			ErrorMessage _errorMsg) {
		GroupManageActivity.clearUploadService(activity, (UploadAvatarService) null);
		if(requestTag == true) {
        	if(_data == null || !(_data instanceof String)) {
				return;
			}
        	GroupManageActivity.setAvatarUrl(activity, (String) _data);
        	GroupManageActivity.callSaveGroupInfo(activity);
        } else {
        	if (GroupManageActivity.getHandler(activity) != null) {
    			GroupManageActivity.getBaseHandler(activity).sendEmptyMessage(7);
    		}
        	if(GroupManageActivity.getUiHandler(activity) != null) {
        		GroupManageActivity.getUiHandler(activity).obtainMessage(1, _errorMsg.getErrorMsg()).sendToTarget();
        	}
        }
	}

}
