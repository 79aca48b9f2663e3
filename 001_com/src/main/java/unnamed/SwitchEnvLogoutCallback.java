/*
 * Handles the server logout request made before an environment switch. It always clears the
 * activity's LogoutService reference. Only when the request succeeded does it start the chat SDK
 * logout, whose ChatLogoutCallback completes the switch; a failed request ends the flow with no
 * message to the user.
 */
package unnamed;

import com.easemob.chat.EMChatManager;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.LogoutService;
import com.evmebex.android.secret.SwitchEnvironmentActivity;

/**
 * 注销请求回调
 *
 */
public final class SwitchEnvLogoutCallback implements IVolleyRequestResult {

    final SwitchEnvironmentActivity activity;

    public SwitchEnvLogoutCallback(SwitchEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object object,
                                       ErrorMessage error) {
        // 清除注销对象
        SwitchEnvironmentActivity.setLogoutService(activity, (LogoutService) null);
        // 请求服务器成功
        if (result) {
            // 调用环信SDK注销
            EMChatManager.getInstance().logout(new ChatLogoutCallback(this));
        }
    }
}
