package unnamed;

import com.evmebex.android.find.activity.ManagerMatchDataActivity;

/**
 * Runs on the UI thread to redraw the match list after setDataList has stored the new data.
 */
final class MatchManagerRefreshRunnable implements Runnable {

    private MatchManagerCacheCallback callback;

    MatchManagerRefreshRunnable(MatchManagerCacheCallback callback){
    	this.callback = callback;
	}
    @Override
    public final void run() {
        ManagerMatchDataActivity.reloadData(callback.owner.activity);
    }

}
