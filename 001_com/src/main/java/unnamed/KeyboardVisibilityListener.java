/*
 * Watches layout changes on the set-password screen and reacts only to large shifts of the view's
 * bottom edge. A move down by more than 150 pixels posts message 6 and a move up by more than 150
 * posts message 7. LoginPasswordMessageHandler uses 6 to show the logo and bottom views and 7 to
 * hide them. Smaller changes post nothing.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.LoginSetPasswordActivity;

public final class KeyboardVisibilityListener implements View.OnLayoutChangeListener {
    private LoginSetPasswordActivity activity;

    public KeyboardVisibilityListener(LoginSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right,
                                     int bottom, int oldLeft, int oldTop, int oldRight,
                                     int oldBottom) {
        // For example, bottom 1100 after oldBottom 1800 gives a difference of -700, so the else
        // branch posts 7; the reverse change posts 6.
        if (bottom - oldBottom > 150) {
            if (LoginSetPasswordActivity.getHandler(this.activity) != null) {
                LoginSetPasswordActivity.getHandler(this.activity).obtainMessage(6).sendToTarget();
            }
        } else if (oldBottom - bottom > 150 && LoginSetPasswordActivity.getHandler(this.activity) != null) {
            LoginSetPasswordActivity.getHandler(this.activity).obtainMessage(7).sendToTarget();
        }
    }

}
