/*
 * Follows the same caching flow as UniqueDataCallback, under the "unique_manager_list" key plus
 * the user id, but posts no refresh event. A successful code-0 response with ArrayList data is
 * cached and handed to the callback. A code-0 response with other data clears the entry, and every
 * other case only passes null.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;

import java.util.ArrayList;

public final class UniqueManagerCallback implements IVolleyRequestResult{
    private ICacheCallback callback;

    public UniqueManagerCallback(ICacheCallback callback){
        this.callback = callback;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object obj, ErrorMessage errMessage) {
        if (result){
            if (errMessage != null && errMessage.getErrorCode() == 0){
                if (obj != null && obj instanceof ArrayList) {
                    CacheManager.getInstance().addCache(new CacheData<Object>("unique_manager_list" + MyApplication.getInstance().getUserId2(), obj));
                    callback.result(obj, true, errMessage);
                }else{
                    // Here the callback runs before the stale entry is deleted.
                    callback.result(null, true, errMessage);
                    CacheManager.getInstance().deleteCache("unique_manager_list" + MyApplication.getInstance().getUserId2());
                }
            }else{
                callback.result(null,true,errMessage);
            }
        }else{
            callback.result(null,true,errMessage);
        }
    }

}
