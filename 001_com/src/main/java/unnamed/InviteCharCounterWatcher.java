package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.friends.InviteAddFriendActivity;

/**
 * Shows the current length over a fixed 20, e.g. "7/20". Nothing here limits input beyond 20.
 */
public final class InviteCharCounterWatcher implements TextWatcher {
	private InviteAddFriendActivity activity;

	public InviteCharCounterWatcher(InviteAddFriendActivity activity){
		this.activity = activity;
	}
	@Override
	public final void afterTextChanged(Editable s) {
		InviteAddFriendActivity.getCounterView(activity).setText(s.length() + "/20");
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
