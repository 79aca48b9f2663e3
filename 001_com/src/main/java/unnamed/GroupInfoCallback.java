/*
 * Receives the answer to a group-info query. A returned V2CreateGroupInfo is cached under a key
 * built from the group id and the current user id, then passed to an ICacheCallback. Every branch
 * calls the callback once, with the group on success and null otherwise, and always with true as
 * the second argument.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.group.activity.CreateGroupDetailActivity;

public final class GroupInfoCallback implements IVolleyRequestResult 
{

	private String groupId;
	
	private ICacheCallback callback;

	public GroupInfoCallback(String grpId, ICacheCallback callback) {
		groupId = grpId;
		this.callback = callback;
	}

	/**
	 * For the group detail screen: the loaded group is shown there, and with showLoading the
	 * screen shows its loading dialog until the answer.
	 */
	public GroupInfoCallback(final CreateGroupDetailActivity activity, final boolean showLoading) {
		// The group id comes from the screen's current group info; when the screen holds none, the
		// id is null and the cache key contains the text null.
		this(CreateGroupDetailActivity.getGroupInfo(activity) == null ? null
				: CreateGroupDetailActivity.getGroupInfo(activity).getGroup_id(), new ICacheCallback() {
			@Override
			public void result(Object data, boolean isSuccess, ErrorMessage errorMessage) {
				// The dialog closes on any answer, including a failed one, which pairs with the
				// open below.
				if (showLoading) {
					activity.dismissLoading();
				}
				// A null or non-group answer leaves the screen's data and views as they are.
				if (data instanceof V2CreateGroupInfo) {
					CreateGroupDetailActivity.setGroupInfo(activity, (V2CreateGroupInfo) data);
					CreateGroupDetailActivity.markGroupInfoLoaded(activity, true);
					CreateGroupDetailActivity.refreshGroupViews(activity);
				}
			}
		});
		if (showLoading) {
			activity.showLoadingDialog(true);
		}
	}
	
	public final void onRequestSuccess(boolean completed, Object result, ErrorMessage error) 
	{
		// When completed is false, error is dereferenced, so it must be non-null on that path.
		if (completed) {
			
			if (result == null || ! (result instanceof V2CreateGroupInfo)) {
				
				callback.result(null, true, error);
			} else {
				
				V2CreateGroupInfo data = (V2CreateGroupInfo) result;
				
				if (data != null) {
					
					// For example, group 42 and user 7 give personal_group_info_ley427;
					// fetchGroupInfo and getCachedGroupInfo read this same key.
					CacheData cacheData = new CacheData<V2CreateGroupInfo>("personal_group_info_ley" + groupId + MyApplication.getInstance().getUserId2(), data);
					
					CacheManager.getInstance().addCache(cacheData);
					
					callback.result(data, true, error);
				} else {
					
					callback.result(null, true, error);
				}
			}
		} else {
			error.getErrorCode();
			callback.result(null, true, error);
		}
	}
}
