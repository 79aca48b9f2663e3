/*
 * Follows the same sequence as LoginRedirectClickListener, but for the notice tracked by
 * removedNoticeShown and without the has_login extra on the intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.login.activity.LoginAndRegistSelectActivity;

public final class LogoutClickListener implements View.OnClickListener {

    private BaseActivity activity;

    public LogoutClickListener(BaseActivity newActivity) {
        activity = newActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.removedNoticeShown = false;
        activity.alertDialog.dismiss();
        MyApplication.getInstance().stopped = false;
        Intent intent = new Intent(activity, LoginAndRegistSelectActivity.class);
        activity.startActivity(intent);
        MyApplication.getInstance();
        // The session is cleared after the login screen has been requested and before AppManager
        // finishes the activity stack.
        MyApplication.clearUserSession();
        AppManager.getAppManager().finishAllActivity();
    }
}
