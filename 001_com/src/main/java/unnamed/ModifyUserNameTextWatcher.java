/*
 * Sends the name input's current length to the activity's handler as message 2 on every text
 * change, and ModifyUserNameHandler turns it into the "count/max" label. The before and after
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.profile.activity.ProfileModifyUserNameActivity;

public final class ModifyUserNameTextWatcher implements TextWatcher {

    private ProfileModifyUserNameActivity activity;

    public ModifyUserNameTextWatcher(ProfileModifyUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // The length is sent as a string because the handler calls toString on msg.obj; a null
        // sequence is reported as "0".
        if (s != null) {
            ProfileModifyUserNameActivity.getHandler(activity).obtainMessage(2,
                    s.length() + "").sendToTarget();
        } else {
            ProfileModifyUserNameActivity.getHandler(activity).obtainMessage(2,
                    "0").sendToTarget();
        }
    }
}
