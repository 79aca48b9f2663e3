package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.activity.StrangerListActivity;

/**
 * Shows the strangers of the local cache in the hello list again.
 */
public final class RefreshStrangerListRunnable implements Runnable {

    private final StrangerListActivity activity;

    public RefreshStrangerListRunnable(StrangerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StrangerListAdapter adapter = StrangerListActivity.getStrangerAdapter(activity);
        if (adapter == null) {
            adapter = StrangerListActivity.setStrangerAdapter(activity,
                    new StrangerListAdapter(activity, MyApplication.getInstance().getStrangers()));
            StrangerListActivity.getStrangerList(activity).setAdapter(adapter);
        } else {
            adapter.setData(MyApplication.getInstance().getStrangers());
            adapter.notifyDataSetChanged();
        }
    }
}
