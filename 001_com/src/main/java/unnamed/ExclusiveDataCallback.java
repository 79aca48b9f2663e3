/*
 * Cache callback for the exclusive-data screen. On success, if getHandler is non-null, it sends
 * code 7 through getUiHandler. It then stores the returned data as the activity's list and
 * schedules a rebuild of the list on the UI thread.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.find.activity.ExclusiveDataActivity;

import java.util.ArrayList;

public final class ExclusiveDataCallback implements ICacheCallback {

	final ExclusiveDataActivity activity;
	
	/**
	 * <p>Description:构造函数</p>
	 * @param activity
	 */
	public ExclusiveDataCallback(ExclusiveDataActivity activity) {
		this.activity = activity;
	}
	@Override
	public void result(Object data, boolean success, IVolleyRequestResult.ErrorMessage errorMsg) {
		if (success) {
			if (ExclusiveDataActivity.getHandler(activity) != null) {
				ExclusiveDataActivity.getUiHandler(activity).sendEmptyMessage(7);
			}
		}
		// The data is stored on failure too, so a null result makes the refresh show the empty
		// layout.
		ExclusiveDataActivity.setUniqueDataList(activity, (ArrayList) data);
		activity.runOnUiThread(new ExclusiveDataRefreshRunnable(this));
	}
}
