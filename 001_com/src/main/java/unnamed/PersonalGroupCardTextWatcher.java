/*
 * Reports the current length of the group card text after each change by posting message 2, with
 * the length as a string, to the activity's tip handler; only onTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.group.activity.SetPersonalGroupCardActivity;

public final class PersonalGroupCardTextWatcher implements TextWatcher {

	private SetPersonalGroupCardActivity activity;

	public PersonalGroupCardTextWatcher(SetPersonalGroupCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null)
			SetPersonalGroupCardActivity.getTipHandler(activity)
					.obtainMessage(2, "" + s.length()).sendToTarget();
		else
			SetPersonalGroupCardActivity.getTipHandler(activity)
					.obtainMessage(2, "0").sendToTarget();
	}

}
