/*
 * Loads match data into ManagerMatchDataActivity. A local-cache hit or an ArrayList result
 * dismisses the loading dialog. The data list is then set to the result, or to null for anything
 * else, and reloadData runs on every call.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.find.activity.ManagerMatchDataActivity;

import java.util.ArrayList;

public final class ManagerMatchDataCacheCallback implements ICacheCallback {
    private ManagerMatchDataActivity activity;

    public ManagerMatchDataCacheCallback(ManagerMatchDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void result(Object result, boolean isLocalCache, IVolleyRequestResult.ErrorMessage errorMessage) {
        if (isLocalCache
                || (result != null && result instanceof ArrayList))
            activity.dismissLoadingDialog();
        if ((result != null && result instanceof ArrayList)) {
            ManagerMatchDataActivity.setDataList(activity,
                    (ArrayList) result);
        } else {
            // Setting null on failure means old data from an earlier load is not shown again.
            ManagerMatchDataActivity.setDataList(activity, (ArrayList) null);
        }
        // reloadData is called directly here, not through runOnUiThread as MatchBlockCallback
        // does.
        ManagerMatchDataActivity.reloadData(activity);
    }
}
