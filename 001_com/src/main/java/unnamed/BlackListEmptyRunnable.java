package unnamed;

import android.view.View;

import com.evmebex.android.friends.BlackListActivity;

/**
 * Shows the empty view and hides the list, whatever the list currently holds.
 */
public final class BlackListEmptyRunnable implements Runnable {
	private BlackListActivity activity;
	
	public BlackListEmptyRunnable(BlackListActivity activity){
		this.activity = activity;
	}
    @Override
    public final void run() {
		  BlackListActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
          BlackListActivity.getListView(activity).setVisibility(View.GONE);
    }

}
