/*
 * Accepts a group application shown as a system message. When the network is connected it sends
 * message 3 to the activity's handler, then calls applyToGroup with the message's group id, user
 * id and an empty string, giving the result to GroupApplyResultCallback.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.entity.GroupApplyMsg;
import com.evmebex.android.main.activity.SystemMessageActivity;

public final class GroupApplyAcceptListener implements View.OnClickListener {
	
	private GroupApplyMsg applyMsg;
	
	/**
	 * Read by GroupApplyResultCallback, which changes this message's type after a successful
	 * request.
	 */
	final SystemMessage message;
	
	final SystemMessageActivity.MessageAdapter owner;
	
	public GroupApplyAcceptListener(SystemMessageActivity.MessageAdapter owner, GroupApplyMsg msg, SystemMessage message) {
		this.owner = owner;
		this.applyMsg = msg;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		// With no connection the click has no further effect.
		if (MyApplication.getInstance().checkNetworkConnected(this.owner.activity)) {
			if (SystemMessageActivity.getHandler(owner.activity) != null) {
				SystemMessageActivity.getHandler(owner.activity).sendEmptyMessage(3);
			}
			PersonalGroupManager.applyToGroup(applyMsg.getGroup_id(), applyMsg.getUser_id(), "", new GroupApplyResultCallback(this));
		}
	}
}
