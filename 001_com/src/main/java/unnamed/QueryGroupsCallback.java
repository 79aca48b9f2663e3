/*
 * Handles the reply to the user-groups query: it clears the query service reference and posts code
 * 7 to the activity's handler. On success it rebuilds the list through refreshGroupsFor; on
 * failure it toasts the server's error text if one came back.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.QueryUserGroupsService;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.CreateGroupListActivity;

public final class QueryGroupsCallback implements IVolleyRequestResult {
	private CreateGroupListActivity activity;

	public QueryGroupsCallback(CreateGroupListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRequestSuccess(boolean requestTag, Object _data,
			ErrorMessage _errorMsg) {
		CreateGroupListActivity.clearQueryService(activity, (QueryUserGroupsService) null);
		if(CreateGroupListActivity.getHandler(activity) != null) {
			CreateGroupListActivity.getHandlerRef(activity).sendEmptyMessage(7);
		}
		if(requestTag) {
			CreateGroupListActivity.refreshGroupsFor(activity);
		} else {
			if(_errorMsg != null) {
				ToastUtil.show(activity, _errorMsg.getErrorMsg());
			}
		}
	}

}
