/*
 * Handles the server's logout reply. It first clears the settings screen's logout service. On
 * success it logs out of the chat service through LogoutEmCallback. On failure it shows the error
 * as a toast on the UI thread and writes it to the log.
 */
package unnamed;

import com.easemob.chat.EMChatManager;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.main.activity.SettingActivity;

public final class LogoutCallback implements IVolleyRequestResult {
    final SettingActivity activity;
    public LogoutCallback(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onRequestSuccess(boolean success, Object result, ErrorMessage errorMessage) {
        SettingActivity.setLogoutService(null);
        if(success) {
            EMChatManager.getInstance().logout(new LogoutEmCallback(this));
        } else {
            this.activity.runOnUiThread(new LogoutErrorToastRunnable(this, errorMessage));
            // The error object is joined into the log text through its toString.
            SettingActivity.getLogger(this.activity).e("登出服务器失败:" + errorMessage);
        }
    }
}
