/*
 * Completes logout after the chat service replies. On error it posts a what 2 failure text to the
 * settings handler. On success it closes the progress UI, clears the analytics user account and
 * resets the application's stopped flag and session. It then finishes MainActivity, opens the
 * login/register screen with has_login false and finishes the settings screen.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.easemob.EMCallBack;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.login.activity.LoginAndRegistSelectActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.SettingActivity;

final class LogoutEmCallback implements EMCallBack {
    private LogoutCallback owner;

    LogoutEmCallback(LogoutCallback owner) {
        super();
        this.owner = owner;
    }

    public final void onError(int code, String error) {
        if(SettingActivity.getHandler(this.owner.activity) != null) {
            SettingActivity.getHandler(this.owner.activity).obtainMessage(2, "登出失败").sendToTarget();
        }
    }

    public final void onProgress(int progress, String status) {
    }

    public final void onSuccess() {
        if(SettingActivity.getLogoutHandler(this.owner.activity) != null) {
            // Message 7 goes to the UI handler, but the check is on the logout handler being
            // non-null.
            SettingActivity.getUiHandler(this.owner.activity).sendEmptyMessage(7);
        }

        MANServiceProvider.getService().getMANAnalytics().updateUserAccount("", "");
        MyApplication.getInstance().stopped = false;
        MyApplication.getInstance().clearUserSession();
        // MainActivity is finished before the login screen starts, so it is not left in the back
        // stack under the new screen.
        AppManager.getAppManager().finishActivity(MainActivity.class);
        Intent intent = new Intent(this.owner.activity, LoginAndRegistSelectActivity.class);
        intent.putExtra("has_login", false);
        this.owner.activity.startActivity(intent);
        this.owner.activity.finish();
    }
}
