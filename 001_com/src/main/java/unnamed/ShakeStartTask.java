package unnamed;

import android.graphics.drawable.AnimationDrawable;

import com.evmebex.android.R;
import com.evmebex.android.lyl.activity.LYLActivity;

/**
 * Starts a shake of the fishing game: the net shakes and the button waits.
 */
public final class ShakeStartTask implements Runnable {

	private final LYLActivity activity;

	public ShakeStartTask(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		LYLActivity.getResultText(activity).setText("");
		LYLActivity.getActionButton(activity).setEnabled(false);
		LYLActivity.getFishView(activity).setImageResource(R.drawable.lyl_shake);
		AnimationDrawable animation = LYLActivity.setShakeAnimation(activity,
				(AnimationDrawable) LYLActivity.getFishView(activity).getDrawable());
		animation.start();
	}
}
