/*
 * On click, closes the dialog held by the popup's owner; when no dialog exists it does nothing.
 */
package unnamed;

import android.view.View;

final class DismissPopupClickListener implements View.OnClickListener {

	private AddFriendClickListener popup;
	
	DismissPopupClickListener(AddFriendClickListener popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		if (popup.owner.dialog != null) {
			popup.owner.dialog.dismiss();
		}
	}

}
