package unnamed;

import android.view.View;

import com.evmebex.android.lyl.activity.LYLActivity;

/**
 * Keeps playing: closes the fishing game's leave dialog.
 */
public final class CancelBackListener implements View.OnClickListener {

	private final LYLActivity activity;

	public CancelBackListener(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LYLActivity.dismissDialogFor(activity);
	}
}
