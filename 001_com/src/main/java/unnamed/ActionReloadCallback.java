package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2ActionInfo;
import com.evmebex.android.main.activity.ActionListActivity;

import java.util.ArrayList;

/**
 * A reload of the action list screen (pull to refresh or a pushed action): the server's list
 * replaces the shown one, and the refresh ends (message 2) whether or not it succeeded.
 */
public final class ActionReloadCallback implements IVolleyRequestResult {

    private final ActionListActivity activity;

    public ActionReloadCallback(ActionListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        if (isSuccess && result instanceof ArrayList) {
            ActionListActivity.setActions(activity,
                    ActionListActivity.deduplicateActions(activity, (ArrayList<V2ActionInfo>) result));
        }
        ActionListActivity.getHandler(activity).sendEmptyMessage(2);
    }
}
