/*
 * It sends message 4 to the activity's handler before looking at the result. On success it sets
 * the message type to 2006, passes the message to AppUtils.getSystemMessageList, stores
 * R.getSystemMessages() as the activity's list and posts message 2. On failure it posts message 1
 * carrying the error text.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.main.activity.SystemMessageActivity;

/**
 * Result of the request started by GroupApplyAcceptListener. It reads that listener's owner and
 * message.
 */
final class GroupApplyResultCallback implements IVolleyRequestResult {
	
	private GroupApplyAcceptListener listener;
	
	GroupApplyResultCallback(GroupApplyAcceptListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onRequestSuccess(boolean success, Object data, ErrorMessage errMessage) {
		if (SystemMessageActivity.getHandler(listener.owner.activity) != null) {
			SystemMessageActivity.getHandler(listener.owner.activity).sendEmptyMessage(4);
		}
		if (success) {
			// The message object is changed in place before the list calls that follow.
			listener.message.setType(2006);
			
			AppUtils.getSystemMessageList(listener.message);
			
			SystemMessageActivity.setMessages(listener.owner.activity, R.getSystemMessages());
			
			if (SystemMessageActivity.getHandler(listener.owner.activity) != null) {
				SystemMessageActivity.getHandler(listener.owner.activity).obtainMessage(2).sendToTarget();
			}
		} else {
			if (SystemMessageActivity.getHandler(listener.owner.activity) != null) {
				// errMessage is dereferenced here, so a failed result must come with one.
				SystemMessageActivity.getHandler(listener.owner.activity).obtainMessage(1, errMessage.getErrorMsg()).sendToTarget();
			}
		}
	}

}
