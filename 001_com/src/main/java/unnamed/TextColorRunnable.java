/*
 * Runnable that sets the profile screen's save view text color from one of two color resources,
 * chosen by the highlighted flag fixed at construction, so each instance always applies the same
 * color. Nothing happens when the save view is null.
 */
package unnamed;

import com.evmebex.android.profile.activity.ProfileModifyActivity;

public final class TextColorRunnable implements Runnable {

    private ProfileModifyActivity activity;

    private boolean highlighted;

    public TextColorRunnable(ProfileModifyActivity a, boolean highlighted) {
        this.activity = a;
        this.highlighted = highlighted;
    }

    @Override
    public final void run() {
        // true picks one color resource and false the other; both branches check the save view for
        // null first.
        if (highlighted) {
            if (ProfileModifyActivity.getSaveView(activity) != null) {
                ProfileModifyActivity.getSaveView(activity).setTextColor(activity.getResources()
                        .getColor(2131099676));
            }
        } else {
            if (ProfileModifyActivity.getSaveView(activity) != null) {
                ProfileModifyActivity.getSaveView(activity).setTextColor(activity.getResources()
                        .getColor(2131099708));
            }
        }
    }

}
