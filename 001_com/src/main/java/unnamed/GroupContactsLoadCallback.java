/*
 * Handles the result of loading the user's friend contacts for the group contacts screen. A
 * returned list is stored on the activity and cached under a key built from the user id, then the
 * screen's handler is told to refresh; a failure forwards the error text to that handler.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.services.entitys.FriendContactEntity;
import com.evmebex.android.group.activity.GroupPhoneContactsActivity;

import java.util.ArrayList;

public final class GroupContactsLoadCallback implements IVolleyRequestResult {

	private GroupPhoneContactsActivity activity;

	public GroupContactsLoadCallback(GroupPhoneContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRequestSuccess(boolean success, Object response,
			ErrorMessage errorMessage) {
		// Message 3 goes out before any branch, so it is sent on success and on failure alike.
		if (GroupPhoneContactsActivity.getHandler(activity) != null)
			GroupPhoneContactsActivity.getHandler(activity).sendEmptyMessage(3);
		if (success) {
			if (response != null && response instanceof ArrayList<?>) {
				GroupPhoneContactsActivity.setContacts(activity, (ArrayList<FriendContactEntity>) response);
				// The cache key is "friend_contacts" plus the user id, and the expiry is -1L; a
				// success whose response is not a list deletes that same key instead.
				CacheManager.getInstance().addCache(
						new CacheData<ArrayList<FriendContactEntity>>("friend_contacts"
								+ MyApplication.getInstance().getUserId2(),
								GroupPhoneContactsActivity.getContacts(activity), -1L));
			} else {
				CacheManager.getInstance().deleteCache("friend_contacts"
						+ MyApplication.getInstance().getUserId2());
			}
			if (GroupPhoneContactsActivity.getHandler(activity) != null)
				GroupPhoneContactsActivity.getHandler(activity).sendEmptyMessage(
						4);
		} else {
			if (GroupPhoneContactsActivity.getHandler(activity) != null
					&& errorMessage != null)
				GroupPhoneContactsActivity.getHandler(activity)
						.obtainMessage(1, errorMessage.getErrorMsg())
						.sendToTarget();
		}
	}

}
