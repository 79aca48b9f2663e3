/*
 * Caches ArrayList data from a successful code-0 response under "upload_unique_manager" plus the
 * user id and hands it to the callback. Unlike the other unique callbacks, a code-0 response
 * without list data leaves any cached entry in place. Every other case passes null.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;

import java.util.ArrayList;

public final class UploadUniqueManagerCallback implements IVolleyRequestResult{
    private ICacheCallback callback;

    public UploadUniqueManagerCallback(ICacheCallback callback){
        this.callback = callback;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object obj, ErrorMessage errMessage) {
        // The second callback argument is true on every path, even after a failed request, so
        // callers have to check the data or the ErrorMessage.
        if (result){
            if (errMessage != null && errMessage.getErrorCode() == 0){
                if (obj != null && obj instanceof ArrayList) {
                    CacheManager.getInstance().addCache(new CacheData<Object>("upload_unique_manager" + MyApplication.getInstance().getUserId2(), obj));
                    callback.result(obj, true, errMessage);
                }else{
                    callback.result(null, true, errMessage);
                }
            }else{
                callback.result(null,true,errMessage);
            }
        }else{
            callback.result(null,true,errMessage);
        }
    }

}
