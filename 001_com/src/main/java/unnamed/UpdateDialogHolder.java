package unnamed;

import android.app.Dialog;

/**
 * The one update dialog of the app (UpdateChecker shares it), so a check while it shows builds
 * no second one.
 */
public final class UpdateDialogHolder {

    /** The dialog last built; null before the first. */
    public Dialog dialog;

    /** Closes the dialog if it shows, and forgets it. */
    public void dismiss() {
        Dialog current = dialog;
        dialog = null;
        if (current != null && current.isShowing()) {
            try {
                current.dismiss();
            } catch (RuntimeException ignored) {
                // The screen the dialog belonged to is gone already.
            }
        }
    }
}
