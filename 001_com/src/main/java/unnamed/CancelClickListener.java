/*
 * Click listener that dismisses the given action sheet; ActionSheetDialog attaches it to its
 * background view.
 */
package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private ActionSheetDialog dialog;
	
	CancelClickListener(ActionSheetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}

}
