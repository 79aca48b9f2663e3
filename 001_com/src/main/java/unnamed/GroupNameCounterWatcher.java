/*
 * Keeps a counter on the join-group screen in step with an edited text, writing the current length
 * over 20 after every change; the other two TextWatcher hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.evmebex.android.group.activity.ApplyJoinGroupActivity;

public final class GroupNameCounterWatcher implements TextWatcher {

	private ApplyJoinGroupActivity activity;
	
	/**
	 * <p>Description:构造函数</p>
	 * @param activity
	 */
	public GroupNameCounterWatcher(ApplyJoinGroupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		TextView counter = ApplyJoinGroupActivity.getCounterText(activity);
		// 20 is only displayed here and nothing limits input, so 23 characters shows "23/20".
		counter.setText(s.length() + "/" + 20);		
	}

}
