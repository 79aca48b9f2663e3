package unnamed;

import android.view.View;

import com.evmebex.android.login.activity.LoginActivity;

/**
 * Closes the old code login's tip dialog so that another may show.
 */
public final class TipDialogButtonListener implements View.OnClickListener {

    private final LoginActivity activity;

    public TipDialogButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (LoginActivity.getTipDialog(activity) != null && LoginActivity.getTipDialog(activity).isShowing()) {
            LoginActivity.getTipDialog(activity).dismiss();
        }
        LoginActivity.setDialogShowing(activity, false);
    }
}
