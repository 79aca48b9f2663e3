package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2ActionInfo;
import com.evmebex.android.main.activity.ActionListActivity;

import java.util.ArrayList;

/**
 * The first load of the action list screen: the server's list replaces the cached one shown
 * meanwhile; on a failure the cached list stays. Either way the list is shown (message 1).
 */
public final class ActionLoadCallback implements IVolleyRequestResult {

    private final ActionListActivity activity;

    public ActionLoadCallback(ActionListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        if (isSuccess && result instanceof ArrayList) {
            ActionListActivity.setActions(activity,
                    ActionListActivity.deduplicateActions(activity, (ArrayList<V2ActionInfo>) result));
        }
        ActionListActivity.getHandler(activity).sendEmptyMessage(1);
    }
}
