/*
 * Text watcher for the profile screen's input fields that, after every edit, passes isModified's
 * answer to updateSaveButton, so the save button follows whether anything has changed. The
 * before-change and on-change callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.evmebex.android.profile.activity.ProfileModifyActivity;

public final class ProfileTextWatcher implements TextWatcher {

    private ProfileModifyActivity activity;

    public ProfileTextWatcher(ProfileModifyActivity a) {
        this.activity = a;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The if/else passes false when nothing is modified and true otherwise, the same value
        // isModified returned.
        if (!ProfileModifyActivity.isModified(activity)) {
            ProfileModifyActivity.updateSaveButton(activity, false);
        } else {
            ProfileModifyActivity.updateSaveButton(activity, true);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
