package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmebex.android.main.activity.ActionListActivity;

/**
 * Messages to the action list screen: 1 shows the held actions (the loading view closes, the
 * adapter is made on the first call), 2 does the same and ends a running refresh.
 */
public final class ActionHandlerCallback implements Handler.Callback {

    private final ActionListActivity activity;

    public ActionHandlerCallback(ActionListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (activity.isFinishing() || (msg.what != 1 && msg.what != 2)) {
            return false;
        }
        if (msg.what == 2) {
            ActionListActivity.setRefreshing(activity, false);
            ActionListActivity.getListView(activity).refreshComplete();
        }
        activity.dismissLoading();
        ActionListActivity.ActionAdapter adapter = ActionListActivity.getAdapter(activity);
        if (adapter == null) {
            adapter = ActionListActivity.setAdapter(activity,
                    activity.new ActionAdapter(ActionListActivity.getActions(activity)));
            ActionListActivity.getListView(activity).setAdapter(adapter);
        } else {
            adapter.actions = ActionListActivity.getActions(activity);
            adapter.notifyDataSetChanged();
        }
        boolean empty = adapter.getCount() == 0;
        ActionListActivity.getEmptyView(activity).setVisibility(empty ? View.VISIBLE : View.GONE);
        return true;
    }
}
