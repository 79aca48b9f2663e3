/*
 * Caches a successful list response under a per-user key and forwards it to the caller's
 * ICacheCallback; any other outcome gives that callback null.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;

import java.util.ArrayList;

public final class RecognizeListCallback implements IVolleyRequestResult {

	
	private ICacheCallback callback;
	
	public RecognizeListCallback(ICacheCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onRequestSuccess(boolean successed, Object result,ErrorMessage errorMessage) {
		if(successed){
			// Success also needs a non-null errorMessage with code 0; a null errorMessage leads to
			// the null result below.
			if(errorMessage!=null && errorMessage.getErrorCode()==0){
				// Any ArrayList passes, an empty one included, and is cached as it is; a non-list
				// result removes the cached entry so a later read cannot return an outdated list.
				if(result!=null && (result instanceof ArrayList)){
					// The key is maybe_recognize_key followed by the current user id, the same key
					// that is deleted in the else branch.
					CacheData<Object> cData = new CacheData<Object>("maybe_recognize_key" + MyApplication.getInstance().getUserId2(), result);
					CacheManager.getInstance().addCache(cData);
					callback.result(result, true, errorMessage);
				}else{
					//删除缓存
					CacheManager.getInstance().deleteCache("maybe_recognize_key" + MyApplication.getInstance().getUserId2());
					callback.result(null, true, errorMessage);
				}
				
				
				
			}else{
				callback.result(null, true, errorMessage);
			}
		}else{
			callback.result(null, true, errorMessage);
		}
	}
	
}
