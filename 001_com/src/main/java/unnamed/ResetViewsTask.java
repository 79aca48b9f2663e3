package unnamed;

import com.evmebex.android.lyl.activity.LYLActivity;

/**
 * Makes the fishing game's button usable again after a shake.
 */
public final class ResetViewsTask implements Runnable {

	private final LYLActivity activity;

	public ResetViewsTask(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		LYLActivity.getActionButton(activity).setEnabled(true);
	}
}
