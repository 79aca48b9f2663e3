/*
 * Result handler for a group share request. It keeps the preview title, content, image URL and
 * target group so that the success path can post the share message and update the group tag. It
 * clears the application's pendingFlag and then runs ShareGroupErrorRunnable or
 * ShareGroupSuccessRunnable on the UI thread.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.main.activity.ShareGroupSelectActivity;

public final class ShareGroupResultCallback implements IVolleyRequestResult {
	
	final String title;
	
	final String content;
	
	final String imageUrl;
	
	final V2CreateGroupInfo groupInfo;
	
	final ShareGroupSelectActivity activity;

	public ShareGroupResultCallback(ShareGroupSelectActivity activity, String title, String content, String imageUrl, V2CreateGroupInfo groupInfo) {
		this.activity = activity;
		this.title = title;
		this.content = content;
		this.imageUrl = imageUrl;
		this.groupInfo = groupInfo;
	}

	@Override
	public final void onRequestSuccess(boolean success, Object data, ErrorMessage errMessage) {
		// Cleared for every result; the error path sets it again only for code -86.
		MyApplication.getInstance().pendingFlag = false;
		if (!success) {
			// Both result paths show toasts and finish activities, so they are posted through
			// runOnUiThread.
			activity.runOnUiThread(new ShareGroupErrorRunnable(this, errMessage));
		} else {
			activity.runOnUiThread(new ShareGroupSuccessRunnable(this));
		}
	}

}
