/*
 * Receives the result of a group submission from the cache layer. A group info object is stored on
 * the manage screen, a toast is shown, the group avatar directory is deleted and the screen
 * finishes; any other result forwards the error text to the UI handler.
 */
package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.GroupManageActivity;

public final class GroupCreateResultCallback implements ICacheCallback {

	private GroupManageActivity activity;

	public GroupCreateResultCallback(GroupManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void result(Object data, boolean fromCache,
			IVolleyRequestResult.ErrorMessage errorMessage) {
		// Message 7 is sent only for results delivered from the cache.
		if (fromCache && GroupManageActivity.getBaseHandlerB(activity) != null)
			GroupManageActivity.getBaseHandlerC(activity)
					.sendEmptyMessage(7);
		if (data != null && data instanceof V2CreateGroupInfo) {
			GroupManageActivity.setGroupInfo(activity, (V2CreateGroupInfo) data);
			ToastUtil.show(activity, "提交成功");
			R.deleteFileOrDirectory(StoragePaths.personalGroupAvatarDir);
			activity.finish();
			return;
		}
		if (GroupManageActivity.getUiHandler(activity) != null && errorMessage != null)
			GroupManageActivity.getUiHandler(activity).obtainMessage(1,
					errorMessage.getErrorMsg()).sendToTarget();
	}
}
