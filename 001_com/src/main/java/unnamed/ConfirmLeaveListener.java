package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.lyl.activity.LYLActivity;
import com.evmebex.android.lyl.activity.LYLBagListActivity;

/**
 * Confirms opening the prize bag while the fishing game is shaking: the shake stops and the bag
 * opens.
 */
public final class ConfirmLeaveListener implements View.OnClickListener {

	private final LYLActivity activity;

	public ConfirmLeaveListener(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LYLActivity.dismissDialogFor(activity);
		LYLActivity.cancelShaking(activity);
		activity.startActivity(new Intent(activity, LYLBagListActivity.class));
	}
}
