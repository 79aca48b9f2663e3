/*
 * Handler callback for the group contacts screen that maps message codes to UI work: 1 shows
 * msg.obj as a toast, 2 turns loading on, 3 dismisses the progress dialog, and 4 refreshes the
 * adapter from the contacts list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.services.entitys.FriendContactEntity;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.GroupPhoneContactsActivity;

import java.util.ArrayList;

final public class GroupPhoneContactsHandler implements Handler.Callback {

	private GroupPhoneContactsActivity activity;

	public GroupPhoneContactsHandler(GroupPhoneContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg != null)
			switch (msg.what) {
			case 1:
				if (msg.obj != null)
					ToastUtil.show(activity, msg.obj.toString());
				break;
			case 2:
				activity.setLoading(true);
				break;
			case 3:
				activity.dismissProgressDialog();
				break;
			case 4:
				// The adapter receives a shallow clone, so later adds or removes on the activity's
				// list leave the list already handed over unchanged.
				if (GroupPhoneContactsActivity.getAdapter(activity) != null
						&& GroupPhoneContactsActivity.getContacts(activity) != null)
					GroupPhoneContactsActivity.getAdapter(activity)
							.updateList(
									(ArrayList<FriendContactEntity>) GroupPhoneContactsActivity
											.getContacts(activity).clone());
				break;
			default:
				return false;
			}
		return false;
	}
}
