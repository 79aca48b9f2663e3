package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;

/**
 * Caches the bound game roles of the user that the service returns, under the key that R and AppUtils read, and hands the
 * result to the cache callback (true when it came from the server).
 */
public final class BindGameCallback implements IVolleyRequestResult {
    private final ICacheCallback callback;

    public BindGameCallback(ICacheCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        if (isSuccess && result instanceof V2GameInfoResult) {
            CacheManager.getInstance().addCache(new CacheData<V2GameInfoResult>("roles_list_new" + MyApplication.getInstance().getUserId2(), (V2GameInfoResult) result, -1));
            callback.result(result, true, errorMessage);
        } else {
            callback.result(null, false, errorMessage);
        }
    }
}
