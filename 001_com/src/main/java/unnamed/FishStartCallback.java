package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.FishCountService;
import com.evmebex.android.lyl.activity.LYLActivity;

/**
 * Receives today's tries of the fishing game (FishCountService).
 */
public final class FishStartCallback implements IVolleyRequestResult {

	private final LYLActivity activity;

	public FishStartCallback(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
		LYLActivity.updateCount(activity,
				isSuccess && result instanceof FishCountService.Result ? (FishCountService.Result) result : null);
	}
}
