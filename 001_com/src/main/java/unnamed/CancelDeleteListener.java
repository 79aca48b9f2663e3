/*
 * Handles the left button of the delete-character confirmation by dismissing the dialog that
 * DeleteCharacterClickListener stored through setShareHelper, leaving the stored reference in
 * place.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.MyGameInfoActivity;

final class CancelDeleteListener implements View.OnClickListener {
	private DeleteCharacterClickListener parent;
	
	CancelDeleteListener(DeleteCharacterClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(View v) {
	    MyGameInfoActivity.getShareHelper(parent.activity).dismiss();
	}
}
