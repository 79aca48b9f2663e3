/*
 * Runs after the role list is re-read from cache: it posts message 7 to the activity's role
 * handler when one exists, then asks the activity to refresh its role list, whatever the cache
 * read returned.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.profile.activity.AllBindRoleActivity;

public final class BindRoleCacheRefreshCallback implements ICacheCallback{

    private AllBindRoleActivity activity;

    public BindRoleCacheRefreshCallback(AllBindRoleActivity activity) {
        this.activity = activity;
    }

   @Override
   public final void result(Object result, boolean isSuccess, IVolleyRequestResult.ErrorMessage errorMessage) {
    if (AllBindRoleActivity.getRoleHandler(activity) != null) {
        AllBindRoleActivity.getRoleHandler(activity).sendEmptyMessage(7);
    }
    // Called even when the handler is null, so the list refresh never depends on the handler.
    AllBindRoleActivity.callRefreshRoleList(activity);
}
}
