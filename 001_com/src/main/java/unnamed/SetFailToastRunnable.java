package unnamed;

import com.evmebex.android.core.utils.ToastUtil;

/**
 * Shows a fixed failure toast on the owner's parent activity.
 */
final class SetFailToastRunnable implements Runnable {

	private MatchBlockCallback owner;

	SetFailToastRunnable(MatchBlockCallback owner){
		this.owner = owner;
	}
	@Override
	public final void run() {
		ToastUtil.show(owner.parent.activity, "设置失败");
	}

}
