/*
 * Reacts to the result of the character-deletion request. On success with error code 0 it updates
 * or clears the roles cache for the current user, calls R.setJPushVersionTag and finishes the
 * activity. Every other outcome posts message 3 to the activity's handler, carrying either the
 * server's error text or a fixed fallback string.
 */
package unnamed;

import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.profile.activity.MyGameInfoActivity;

public final class DeleteGameInfoCallback implements IVolleyRequestResult {
    private MyGameInfoActivity activity;

    public DeleteGameInfoCallback(MyGameInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestSuccess(boolean success, Object obj, IVolleyRequestResult.ErrorMessage errorMessage) {
        // Message 2 is sent before any branch is chosen, so it goes out for success and failure
        // alike.
        if (MyGameInfoActivity.getHandler(activity) != null) {
            MyGameInfoActivity.getHandler(activity).sendEmptyMessage(2);
        }
        if (success) {
            if (errorMessage != null && errorMessage.getErrorCode() == 0) {
                // A result of any type other than V2GameInfoResult updates nothing, while a null
                // result clears the cached roles.
                if (obj != null) {
                    if (obj instanceof V2GameInfoResult) {
                        AppUtils.cacheRolesList(MyApplication.getInstance().getUserId2(), (V2GameInfoResult) obj);
                    }
                } else {
                    R.clearRolesCache(MyApplication.getInstance().getUserId2());
                }
                R.setJPushVersionTag(activity, new EmptyTagAliasCallback(this));
                activity.finish();
            } else if (errorMessage != null && errorMessage.getErrorMsg() != null) {
                if (MyGameInfoActivity.getHandler(activity) != null) {
                    MyGameInfoActivity.getHandler(activity).obtainMessage(3, errorMessage.getErrorMsg()).sendToTarget();
                }
            } else if (MyGameInfoActivity.getHandler(activity) != null) {
                MyGameInfoActivity.getHandler(activity).obtainMessage(3, "删除失败").sendToTarget();
            }
        } else if (errorMessage != null && errorMessage.getErrorMsg() != null) {
            // When success is false the server's message is used if present, otherwise the same
            // fallback text as above.
            if (MyGameInfoActivity.getHandler(activity) != null) {
                MyGameInfoActivity.getHandler(activity).obtainMessage(3, errorMessage.getErrorMsg()).sendToTarget();
            }
        } else if (MyGameInfoActivity.getHandler(activity) != null) {
            MyGameInfoActivity.getHandler(activity).obtainMessage(3, "删除失败").sendToTarget();
        }
    }
}
