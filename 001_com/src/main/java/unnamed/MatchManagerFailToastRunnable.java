package unnamed;

import com.evmebex.android.core.utils.ToastUtil;

/**
 * Shows a fixed failure toast when the upload response is not a list.
 */
final class MatchManagerFailToastRunnable implements Runnable {

	private MatchManagerCacheCallback callback;

    MatchManagerFailToastRunnable(MatchManagerCacheCallback callback){
    	this.callback = callback;
	}
    @Override
    public final void run() {
        ToastUtil.show(callback.owner.activity, "设置失败");
    }

}
