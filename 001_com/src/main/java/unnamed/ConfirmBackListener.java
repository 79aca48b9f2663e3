package unnamed;

import android.view.View;

import com.evmebex.android.lyl.activity.LYLActivity;

/**
 * Confirms leaving the fishing game with the back key while it is shaking: the shake stops and the
 * page closes.
 */
public final class ConfirmBackListener implements View.OnClickListener {

	private final LYLActivity activity;

	public ConfirmBackListener(LYLActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LYLActivity.dismissDialogFor(activity);
		LYLActivity.cancelShaking(activity);
		activity.finish();
	}
}
