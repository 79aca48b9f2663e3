/*
 * Handles the reply to a role-unbind request for AllBindRoleActivity. Every reply first posts
 * message 7 to the activity's role handler; failures then post message 1 carrying the server's
 * error text or a fixed fallback text, which BindRoleHandler shows as a toast. Only isSuccess true
 * with error code 0 changes state: the user's cached role list is rewritten or cleared, the
 * profile detail is requested, the list is reloaded from cache through
 * BindRoleCacheRefreshCallback, and EventSyncBindRoleList is posted.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.profile.activity.AllBindRoleActivity;

public final class BindRoleDeleteCallback implements IVolleyRequestResult{

    private AllBindRoleActivity activity;

    public BindRoleDeleteCallback(AllBindRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object result, IVolleyRequestResult.ErrorMessage errorMessage) {
        // Sent before any branch so it fires on success and failure alike;
        // BindRoleDeleteConfirmListener posts message 6 just before starting the request.
        if (AllBindRoleActivity.getRoleHandler(activity) != null) {
            AllBindRoleActivity.getRoleHandler(activity).sendEmptyMessage(7);
        }
        if (isSuccess) {
            // A transport success still counts as a failure when errorMessage is null or its code
            // is non-zero; for example isSuccess true with code 3 posts that reply's error text,
            // or the fallback if it has none.
            if (errorMessage == null || errorMessage.getErrorCode() != 0) {
                if (errorMessage == null || errorMessage.getErrorMsg() == null) {
                    if (AllBindRoleActivity.getRoleHandler(activity) != null) {
                        AllBindRoleActivity.getRoleHandler(activity).obtainMessage(1, "删除失败").sendToTarget();
                    }
                } else if (AllBindRoleActivity.getRoleHandler(activity) != null) {
                    AllBindRoleActivity.getRoleHandler(activity).obtainMessage(1, errorMessage.getErrorMsg()).sendToTarget();
                }
            } else {
                // A null result clears the user's cached role list; a non-null result of another
                // type leaves the cache as it was.
                if (result != null) {
                    if (result instanceof V2GameInfoResult) {
                        AppUtils.cacheRolesList(MyApplication.getInstance().getUserId2(), (V2GameInfoResult) result);
                    }
                } else {
                    R.clearRolesCache(MyApplication.getInstance().getUserId2());
                }
                R.requestProfileDetail(this.activity);
                // Reads the cache written just above, so it has to come after the cache update.
                AppUtils.getRolesListFromCache(MyApplication.getInstance().getUserId2(), new BindRoleCacheRefreshCallback(this.activity));
                org.greenrobot.eventbus.EventBus.getDefault().post(new com.evmebex.android.events.EventSyncBindRoleList());
            }
        } else if (errorMessage == null || errorMessage.getErrorMsg() == null) {
            if (AllBindRoleActivity.getRoleHandler(activity) != null) {
                AllBindRoleActivity.getRoleHandler(activity).obtainMessage(1, "删除失败").sendToTarget();
            }
        } else if (AllBindRoleActivity.getRoleHandler(activity) != null) {
            AllBindRoleActivity.getRoleHandler(activity).obtainMessage(1, errorMessage.getErrorMsg()).sendToTarget();
        }
    }
}
