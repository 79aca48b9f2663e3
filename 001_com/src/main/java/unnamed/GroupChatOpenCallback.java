/*
 * Ends an asynchronous chat call that the invite callback started: it sends message 3 to the
 * contacts screen's handler, opens the chat screen for that screen's group and finishes the
 * contacts screen. onError and onSuccess run the same steps, so the chat opens after a failure
 * too.
 */
package unnamed;

import android.content.Intent;

import com.easemob.EMCallBack;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.group.activity.GroupPhoneContactsActivity;

final class GroupChatOpenCallback implements EMCallBack {
	
	/**
	 * Gives access to the contacts screen through the invite callback's activity field.
	 */
	private GroupInviteRequestCallback owner;

	GroupChatOpenCallback(GroupInviteRequestCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(int i, String s) {
		if (GroupPhoneContactsActivity.getHandler(owner.activity) != null)
			GroupPhoneContactsActivity.getHandler(owner.activity).sendEmptyMessage(3);
		Intent intent = new Intent(owner.activity, ChatActivity.class);
		intent.putExtra("group_id", GroupPhoneContactsActivity.getGroupId(owner.activity));
		// The value 3 is passed as is under the chat type key, next to the group id; onSuccess
		// builds the same intent.
		intent.putExtra("Chat_Type", 3);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}

	@Override
	public final void onProgress(int i, String s) {
	}

	@Override
	public final void onSuccess() {
		if (GroupPhoneContactsActivity.getHandler(owner.activity) != null)
			GroupPhoneContactsActivity.getHandler(owner.activity).sendEmptyMessage(3);
		Intent intent = new Intent(owner.activity, ChatActivity.class);
		intent.putExtra("group_id", GroupPhoneContactsActivity.getGroupId(owner.activity));
		intent.putExtra("Chat_Type", 3);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
