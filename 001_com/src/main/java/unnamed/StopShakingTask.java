package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.evmebex.android.R;
import com.evmebex.android.lyl.activity.LYLActivity;

/**
 * Stops the net's shake and shows the still net again.
 */
public final class StopShakingTask implements Runnable {

	private final LYLActivity activity;

	public StopShakingTask(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		stop(activity);
	}

	static void stop(LYLActivity activity) {
		AnimationDrawable animation = LYLActivity.getShakeAnimation(activity);
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
		LYLActivity.getFishView(activity).setImageResource(R.drawable.main_blue);
	}
}
