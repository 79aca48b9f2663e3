package unnamed;

import android.os.Handler;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.FishTryService;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.lyl.activity.LYLActivity;

/**
 * Receives the catch of one try of the fishing game (FishTryService) with the tries left. A failed
 * try ends the shake at once.
 */
public final class FishPlayCallback implements IVolleyRequestResult {

	private final LYLActivity activity;

	public FishPlayCallback(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
		if (isSuccess && result instanceof FishTryService.FishTryResult) {
			FishTryService.FishTryResult tryResult = (FishTryService.FishTryResult) result;
			LYLActivity.setChances(activity, tryResult.getCount());
			LYLActivity.setTryResult(activity, tryResult);
			return;
		}
		if (errorMessage != null && errorMessage.getErrorMsg() != null && !errorMessage.getErrorMsg().isEmpty()) {
			ToastUtil.show(activity, errorMessage.getErrorMsg());
		}
		Handler handler = LYLActivity.getHandler(activity);
		if (handler != null) {
			handler.sendEmptyMessage(HandleMessageCallback.MSG_CANCEL);
		}
	}
}
