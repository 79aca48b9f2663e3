/*
 * Receives a cached role list and hands it to the owning AllBindRoleActivity: a V2GameInfoResult
 * is stored as-is, and anything else, including null, is stored as null, so the activity never
 * holds a value of the wrong type.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.profile.activity.AllBindRoleActivity;

    public final class BindRoleCacheCallback implements ICacheCallback{

    private AllBindRoleActivity activity;

    public BindRoleCacheCallback(AllBindRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void result(Object result, boolean isSuccess, IVolleyRequestResult.ErrorMessage errorMessage) {
    // isSuccess and errorMessage play no part here; only the result's type decides the branch.
    if (result != null && (result instanceof V2GameInfoResult)) {
        AllBindRoleActivity.setGameInfoResult(activity,(V2GameInfoResult) result);
    } else {
        AllBindRoleActivity.setGameInfoResult(activity,(V2GameInfoResult) null);
    }
}

}
