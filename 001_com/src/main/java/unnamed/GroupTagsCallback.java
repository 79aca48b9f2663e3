/*
 * Handles the tag-and-category answer. A V2GroupTagsResult is cached per user and handed to the
 * callback, while any other answer deletes that cache entry. Every path ends in exactly one
 * callback call, and it passes null except on success.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2GroupTagsResult;

final class GroupTagsCallback implements IVolleyRequestResult 
{

	private ICacheCallback callback;
	
	public GroupTagsCallback(ICacheCallback ca) {
		this.callback = ca;
	}
	
	public final void onRequestSuccess(boolean completed, Object result, ErrorMessage error) 
	{
		if (completed) {
			
			if (result == null || ! (result instanceof V2GroupTagsResult)) {
			
				// With the entry gone, the next fetchTagCategory reports no cached copy before its
				// network request.
				CacheManager.getInstance().deleteCache("group_personal_tag_category" + MyApplication.getInstance().getUserId2());
				
			} else {
				V2GroupTagsResult data = (V2GroupTagsResult) result;
				
				CacheData cacheData = new CacheData<V2GroupTagsResult>("group_personal_tag_category" + MyApplication.getInstance().getUserId2(), data);
				
				CacheManager.getInstance().addCache(cacheData);
				
				callback.result(data, true, error);
				// Returning skips the shared null report at the end.
				return;
			}
		} else {
			error.getErrorCode();
		}
		// Reached from both the bad-answer branch and the failure branch.
		callback.result(null, true, error);
	}
}
