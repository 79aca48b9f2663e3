/*
 * Handles the cache callback that BlockMessageClickListener passes to R.requestUploadUnique. A
 * non-null ArrayList result is cached per user, stored as the activity's unique data list, and
 * followed by a BlockMessageRefreshTask posted to the UI thread. Any other result, null included,
 * posts a BlockFailedToastTask instead. Both follow-up tasks reach the activity through
 * parent.parent.activity.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.find.activity.ManagerExclusiveDataActivity;

import java.util.ArrayList;

final class BlockMessageCallback implements ICacheCallback {
    final BlockMessageClickListener parent;

    BlockMessageCallback(BlockMessageClickListener blockmessageclicklistener) {
        parent = blockmessageclicklistener;
    }

    @Override
    public final void result(Object result, boolean isLocalCache, IVolleyRequestResult.ErrorMessage errorMessage) {
        // Message 7 goes out for a local-cache hit or an ArrayList result, but only when
        // getResultHandler returns a handler.
        if (((isLocalCache) || (result != null && result instanceof ArrayList))
                && ManagerExclusiveDataActivity
                        .getResultHandler(parent.parent.activity) != null) {
            ManagerExclusiveDataActivity
                    .getSendHandler(parent.parent.activity)
                    .sendEmptyMessage(7);
        }
        if (result != null && result instanceof ArrayList) {
            // The key is per user: a user id of 42 gives "unique_manager_list42".
            CacheManager
                    .getInstance()
                    .addCache(
                            new CacheData("unique_manager_list"
                                    + MyApplication.getInstance().getUserId2(),
                                    result));

            ManagerExclusiveDataActivity.setUniqueDataList(
                    parent.parent.activity, (ArrayList) result);
            // Posting through runOnUiThread keeps the list refresh on the UI thread, whichever
            // thread delivers the result.
            parent.parent.activity.runOnUiThread(new BlockMessageRefreshTask(this));
        } else
            parent.parent.activity.runOnUiThread(new BlockFailedToastTask(this));

    }
}
