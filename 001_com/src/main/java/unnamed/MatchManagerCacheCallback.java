package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.find.activity.ManagerMatchDataActivity;

import java.util.ArrayList;

final class MatchManagerCacheCallback implements ICacheCallback {
	final AcceptMatchClickListener owner;

    MatchManagerCacheCallback(AcceptMatchClickListener owner){
    	this.owner = owner;
	}

    @Override
    public final void result(Object response, boolean isCache, IVolleyRequestResult.ErrorMessage errorMsg) {
		// Message code 7 is posted when the result is flagged isCache or is an ArrayList, so a
		// non-cache failure skips it.
		if ((isCache || (response != null && (response instanceof ArrayList))) && ManagerMatchDataActivity.getWorkerHandler(owner.activity) != null) {
			ManagerMatchDataActivity.getDispatchHandler(owner.activity).sendEmptyMessage(7);
		}
		if (response != null && (response instanceof ArrayList)) {
			// The cache key is "match_manager_list" followed by the user id, so id 42 gives
			// "match_manager_list42"; a null id appends the text null.
			CacheManager.getInstance().addCache(new CacheData<Object>("match_manager_list" + MyApplication.getInstance().getUserId2(), response));
        	ManagerMatchDataActivity.setDataList(owner.activity, (ArrayList) response);
            owner.activity.runOnUiThread(new MatchManagerRefreshRunnable(MatchManagerCacheCallback.this));
        } else {
            owner.activity.runOnUiThread(new MatchManagerFailToastRunnable(MatchManagerCacheCallback.this));
        }
	}
}
