/*
 * Handles the confirm button: it dismisses the confirmation dialog, sends message 1 to the
 * activity's handler when one exists, and only then calls unbindGameCharacter.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.MyGameInfoActivity;

final class DeleteConfirmListener implements View.OnClickListener {
	private DeleteCharacterClickListener parent;
	
	DeleteConfirmListener(DeleteCharacterClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick(View v) {
	    MyGameInfoActivity.getShareHelper(parent.activity).dismiss();
	    // The handler can be null, in which case no message is sent but the unbind still runs.
	    if (MyGameInfoActivity.getHandler(parent.activity) != null) {
	        MyGameInfoActivity.getHandler(parent.activity).sendEmptyMessage(1);
	    }
	    MyGameInfoActivity.unbindGameCharacter(parent.activity);
	}
}
