package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;

/**
 * Caches the match managers after an upload that the service returns, under the key that R reads first, and hands the
 * result to the cache callback (true when it came from the server).
 */
public final class UploadMatchManagerResultCallback implements IVolleyRequestResult {
    private final ICacheCallback callback;

    public UploadMatchManagerResultCallback(ICacheCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        if (isSuccess && result != null) {
            CacheManager.getInstance().addCache(new CacheData<Object>("upload_match_manager" + MyApplication.getInstance().getUserId2(), result));
            callback.result(result, true, errorMessage);
        } else {
            callback.result(null, false, errorMessage);
        }
    }
}
