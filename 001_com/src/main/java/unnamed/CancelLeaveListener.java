package unnamed;

import android.view.View;

import com.evmebex.android.lyl.activity.LYLActivity;

/**
 * Keeps playing: closes the fishing game's leave dialog.
 */
public final class CancelLeaveListener implements View.OnClickListener {

	private final LYLActivity activity;

	public CancelLeaveListener(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LYLActivity.dismissDialogFor(activity);
	}
}
