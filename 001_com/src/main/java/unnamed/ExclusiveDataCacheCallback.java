/*
 * Receives cached or fetched exclusive data for ManagerExclusiveDataActivity. An ArrayList result
 * becomes the activity's unique data list, and a refresh is posted to the UI thread. Anything
 * else, null included, posts ExclusiveEmptyViewUpdater to hide the list. Unlike the block
 * callbacks, it writes nothing to CacheManager.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.find.activity.ManagerExclusiveDataActivity;

import java.util.ArrayList;

public final class ExclusiveDataCacheCallback implements ICacheCallback {
    final ManagerExclusiveDataActivity activity;

    public ExclusiveDataCacheCallback(ManagerExclusiveDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void result(Object result, boolean isLocalCache, IVolleyRequestResult.ErrorMessage errorMessage) {
        // A local-cache hit sends message 7 even when the result itself is not an ArrayList,
        // provided getLoadHandler is non-null.
        if (((isLocalCache) || (result != null && result instanceof ArrayList))
                && ManagerExclusiveDataActivity.getLoadHandler(activity) != null) {
            ManagerExclusiveDataActivity.getLoadMessageHandler(activity).sendEmptyMessage(7);
        }
        if (result != null && result instanceof ArrayList) {
            ManagerExclusiveDataActivity.setUniqueDataList(activity, (ArrayList) result);
            activity.runOnUiThread(new ExclusiveListRefreshTask(this));
        } else
            activity.runOnUiThread(new ExclusiveEmptyViewUpdater(this));

    }

}
