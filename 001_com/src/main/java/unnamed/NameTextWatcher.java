package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.group.activity.GroupNameModifyActivity;

/**
 * Shows the typed length of the group name as it changes.
 */
public final class NameTextWatcher implements TextWatcher {

    private final GroupNameModifyActivity activity;

    public NameTextWatcher(GroupNameModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (GroupNameModifyActivity.getHandler(activity) != null) {
            GroupNameModifyActivity.getHandler(activity).obtainMessage(2, String.valueOf(s.length())).sendToTarget();
        }
    }
}
