/*
 * Click handler that closes the profile screen's confirm dialog and finishes the screen, leaving
 * every pending change unsaved.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.ProfileModifyActivity;

public final class DialogExitClickListener implements View.OnClickListener {

    private ProfileModifyActivity activity;

    public DialogExitClickListener(ProfileModifyActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        ProfileModifyActivity.getConfirmDialog(activity).dismiss();
        activity.finish();
    }

}
