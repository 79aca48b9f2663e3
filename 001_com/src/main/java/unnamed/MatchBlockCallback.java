/*
 * Handles the callback that MatchMessageBlockListener passes to R.uploadMatch. A local-cache hit
 * or an ArrayList result sends message 7 when getResultHandler is non-null. An ArrayList result is
 * then cached per user, stored as the activity's data list and redrawn through MatchListUpdateTask
 * on the UI thread. Any other result posts SetFailToastRunnable.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.find.activity.ManagerMatchDataActivity;

import java.util.ArrayList;

final class MatchBlockCallback implements ICacheCallback {

    final MatchMessageBlockListener parent;

    MatchBlockCallback(MatchMessageBlockListener matchmessageblocklistener) {
        parent = matchmessageblocklistener;
    }

    @Override
    public final void result(Object result, boolean isLocalCache, IVolleyRequestResult.ErrorMessage errorMessage) {
        if (((isLocalCache) || (result != null && result instanceof ArrayList))
                && ManagerMatchDataActivity.getResultHandler(parent.activity) != null) {
            ManagerMatchDataActivity.getSendHandler(parent.activity).sendEmptyMessage(7);
        }
        if ((result != null && result instanceof ArrayList)) {
            // The key is per user: a user id of 42 gives "match_manager_list42".
            CacheManager.getInstance().addCache(
                    new CacheData("match_manager_list"
                            + MyApplication.getInstance().getUserId2(), result));
            ManagerMatchDataActivity.setDataList(parent.activity, (ArrayList) result);
            parent.activity.runOnUiThread(new MatchListUpdateTask(this));
        } else {
            parent.activity.runOnUiThread(new SetFailToastRunnable(this));
        }
    }
}
