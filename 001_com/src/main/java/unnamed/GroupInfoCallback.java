package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

/**
 * Passes the queried group to the ICacheCallback with the second argument true, once per response.
 * It passes null on failure or when the result has an unexpected type.
 */
final class GroupInfoCallback implements IVolleyRequestResult 
{

	private String groupId;
	
	private ICacheCallback callback;

	public GroupInfoCallback(String grpId, ICacheCallback callback) {
		groupId = grpId;
		this.callback = callback;
	}
	
	public final void onRequestSuccess(boolean completed, Object result, ErrorMessage error) 
	{
		if (completed) {
			
			if (result == null || ! (result instanceof V2CreateGroupInfo)) {
				
				callback.result(null, true, error);
			} else {
				
				V2CreateGroupInfo data = (V2CreateGroupInfo) result;
				
				if (data != null) {
					
					// Only a valid result is cached, under the same key that fetchGroupInfo and
					// getCachedGroupInfo read.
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
