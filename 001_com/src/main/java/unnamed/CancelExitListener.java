package unnamed;

import android.view.View;

import com.evmebex.android.lyl.activity.LYLActivity;

/**
 * Keeps playing: closes the fishing game's leave dialog.
 */
public final class CancelExitListener implements View.OnClickListener {

	private final LYLActivity activity;

	public CancelExitListener(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LYLActivity.dismissDialogFor(activity);
	}
}
