package unnamed;

import android.view.View;

/**
 * Click listener that dismisses the given action sheet; ActionSheetDialog attaches it to the
 * cancel view.
 */
final class DismissClickListener implements View.OnClickListener {
	private ActionSheetDialog dialog;
	
	DismissClickListener(ActionSheetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
