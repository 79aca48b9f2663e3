package unnamed;

import android.view.View;

import com.evmebex.android.friends.BlackListActivity;

public final class BlackListUpdateRunnable implements Runnable {

	private BlackListActivity activity;
	
	public BlackListUpdateRunnable(BlackListActivity activity){
		this.activity = activity;
	}
    @Override
    public final void run() {
        if (BlackListActivity.getBlackList(activity) == null || BlackListActivity.getBlackList(activity).size() <= 0) {
       	 BlackListActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
       	 BlackListActivity.getListView(activity).setVisibility(View.GONE);
        } else {
       	 BlackListActivity.getEmptyView(activity).setVisibility(View.GONE);
       	 BlackListActivity.getListView(activity).setVisibility(View.VISIBLE);
           // The adapter is created once and kept on the activity. Later runs reuse it, pass it
           // the current list through updateItems, and call notifyDataSetChanged to redraw the
           // rows.
           if (BlackListActivity.getBlackListAdapter(activity) == null) {
           	BlackListActivity.setBlackListAdapter(activity, new FriendListAdapter(activity, BlackListActivity.getListView(activity), BlackListActivity.getBlackList(activity)));
           }
           BlackListActivity.getListView(activity).setAdapter(BlackListActivity.getBlackListAdapter(activity));
           BlackListActivity.getBlackListAdapter(activity).updateItems(BlackListActivity.getBlackList(activity));
           BlackListActivity.getBlackListAdapter(activity).notifyDataSetChanged();
       }
    }

}
