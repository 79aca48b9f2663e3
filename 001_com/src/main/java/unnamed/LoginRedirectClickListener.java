/*
 * Click handler for the notice tracked by expiredNoticeShown. It resets that flag, dismisses the
 * dialog and clears MyApplication's stopped flag. It then starts the login-or-register screen with
 * has_login false, clears the user session, and finishes every activity AppManager tracks.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.login.activity.LoginAndRegistSelectActivity;

public final class LoginRedirectClickListener implements View.OnClickListener {

    private BaseActivity activity;

    public LoginRedirectClickListener(BaseActivity newActivity) {
        activity = newActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.expiredNoticeShown = false;
        activity.alertDialog.dismiss();
        MyApplication.getInstance().stopped = false;
        Intent intent = new Intent(activity, LoginAndRegistSelectActivity.class);
        intent.putExtra("has_login", false);
        activity.startActivity(intent);
        MyApplication.getInstance();
        MyApplication.clearUserSession();
        AppManager.getAppManager().finishAllActivity();
    }
}
