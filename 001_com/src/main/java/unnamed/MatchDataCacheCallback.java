package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.services.entitys.MatchDataEntity;
import com.evmebex.android.find.activity.MatchDataActivity;

/**
 * Stores the response as the match data. A null or non-MatchDataEntity response sets it to null,
 * which the renderer shows as the empty view.
 */
public final class MatchDataCacheCallback implements ICacheCallback {
	private MatchDataActivity activity;

	public MatchDataCacheCallback(MatchDataActivity activity){
		this.activity = activity;
	}
	@Override
	public final void result(Object response, boolean isCache, IVolleyRequestResult.ErrorMessage errorMsg) {
		 if (response != null && (response instanceof MatchDataEntity)) {
	            MatchDataActivity.setMatchData(activity, (MatchDataEntity) response);
	        } else {
	        	MatchDataActivity.setMatchData(activity, (MatchDataEntity) null);
	        }
	}

}
