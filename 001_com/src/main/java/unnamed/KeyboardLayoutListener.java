/*
 * Watches layout changes of a root view on the phone validation screen. It signals the activity's
 * handler when the bottom edge jumps by more than 150 pixels.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.LoginValidatePhoneActivity;

public final class KeyboardLayoutListener implements View.OnLayoutChangeListener {
    private LoginValidatePhoneActivity activity;

    public KeyboardLayoutListener(final LoginValidatePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(final View root, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        // bottom edge moved by more than 150px: send 2 when it grew, 3 when it shrank
        if (bottom - oldBottom > 150) {
            // Example: oldBottom 1000 and bottom 1800 give 800, so message 2 is sent. A change of
            // exactly 150 sends nothing, and so does a null handler.
            if (LoginValidatePhoneActivity.getHandler(this.activity) != null) {
                LoginValidatePhoneActivity.getHandler(this.activity).obtainMessage(2).sendToTarget();
            }
        } else if (oldBottom - bottom > 150) {
            if (LoginValidatePhoneActivity.getHandler(this.activity) != null) {
                LoginValidatePhoneActivity.getHandler(this.activity).obtainMessage(3).sendToTarget();
            }
        }
    }
}
