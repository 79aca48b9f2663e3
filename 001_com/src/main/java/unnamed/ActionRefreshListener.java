package unnamed;

import com.evmebex.android.main.activity.ActionListActivity;
import com.evmebex.android.widget.PullToRefreshListView;

/**
 * Pull to refresh of the action list screen: reloads the list unless a reload is running.
 */
public final class ActionRefreshListener implements PullToRefreshListView.OnRefreshListener {

    private final ActionListActivity activity;

    public ActionRefreshListener(ActionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (ActionListActivity.isRefreshing(activity)) {
            return;
        }
        ActionListActivity.setRefreshing(activity, true);
        ActionRepository.requestActions(activity, new ActionReloadCallback(activity));
    }
}
