/*
 * Handles the response for one group's details. A V2CreateGroupInfo result is written to the
 * cache, replaces the in-memory copy through PersonalGroupManager and triggers a tag refresh
 * before it is passed to the caller's ICacheCallback. Any other outcome hands null to that
 * callback.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

final class PersonalGroupInfoCallback implements IVolleyRequestResult {

	private String userId;
	private ICacheCallback callback;
	
	/**
	 * userId becomes part of the cache key; callback must not be null because every branch calls
	 * it.
	 */
	PersonalGroupInfoCallback(String userId,ICacheCallback callback) {
		this.userId = userId;
		this.callback = callback;
	}
	
	
	@Override
	public final void onRequestSuccess(boolean successed, Object result,
			ErrorMessage errorMessage) {
		if(successed){
			if(result!=null && result instanceof V2CreateGroupInfo){
				final V2CreateGroupInfo group = (V2CreateGroupInfo) result;
				//更新cache
				CacheData<V2CreateGroupInfo> cData = new CacheData<V2CreateGroupInfo>("personal_group_info_ley"+userId+MyApplication.getInstance().getUserId2(),group);
				// The key is personal_group_info_ley plus this userId plus the current user id
				// from MyApplication, so the same group cached under two accounts gets two
				// entries.
				CacheManager.getInstance().addCache(cData);
				//更新内存
				PersonalGroupManager.replaceGroup(group);
				PersonalGroupManager.refreshTags();
				callback.result(group, true, errorMessage);
			}else{
				// Every branch passes true as the flag, so only a null first argument tells the
				// caller that no group arrived.
				callback.result(null, true, errorMessage);
			}
			
		}else{
			errorMessage.getErrorCode();
			callback.result(null, true, errorMessage);
		}
	}
	
}
