/*
 * Chat SDK logout callback that SwitchEnvLogoutCallback uses to finish switching the server
 * environment. Only onSuccess acts: it sends message 7 to the SwitchEnvironmentActivity handler,
 * clears the MAN analytics account, rebuilds both service addresses from the typed server name,
 * clears the user session and opens the login selection screen. Errors and progress are ignored,
 * so a failed chat logout leaves the addresses unchanged.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.sdk.android.man.MANServiceProvider;
import com.easemob.EMCallBack;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.login.activity.LoginAndRegistSelectActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.secret.SwitchEnvironmentActivity;

/**
 * 聊天SDK注销回调
 *
 */
final class ChatLogoutCallback implements EMCallBack {

    private SwitchEnvLogoutCallback owner;

    ChatLogoutCallback(SwitchEnvLogoutCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(int code, String message) {
    }

    @Override
    public final void onProgress(int progress, String status) {
    }

    @Override
    public final void onSuccess() {
        if (SwitchEnvironmentActivity.getHandler(owner.activity) != null) {
            SwitchEnvironmentActivity.getActivityHandler(owner.activity).sendEmptyMessage(
                    7);
        }

        // 清除统计账号
        MANServiceProvider.getService().getMANAnalytics().updateUserAccount("", "");

        // 设置新的地址
        AppConstants.SERVICE_ADDR = "http://appv2."
                + SwitchEnvironmentActivity.getInputServer(owner.activity).getText()
                .toString() + ".service.example";
        // Both addresses read the same input text, so the app host and the H5 host carry one
        // environment name between their fixed prefixes and suffix.
        AppConstants.H5_SERVICE_ADDR = "http://h5v2."
                + SwitchEnvironmentActivity.getInputServer(owner.activity).getText()
                .toString() + ".service.example";

        // 跳转到登录页
        MyApplication.getInstance().stopped = false;
        MyApplication.getInstance();
        MyApplication.clearUserSession();
        // MainActivity is finished before the login screen starts with has_login set to false, and
        // the switch activity then finishes itself.
        AppManager.getAppManager().finishActivity(MainActivity.class);
        Intent intent = new Intent(owner.activity, LoginAndRegistSelectActivity.class);
        intent.putExtra("has_login", false);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}
