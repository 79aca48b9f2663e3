/*
 * Handler.Callback for UserInfoSettingActivity. For what 1 it toasts msg.obj, skipping a null
 * object; for what 2 it asks the activity to refresh. Other codes do nothing, and returning false
 * lets the owning Handler's handleMessage run as well.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

/**
 * 处理消息的handler
 * 
 */
public final class UserInfoSettingMessageHandler implements Handler.Callback {

    private UserInfoSettingActivity activity;

    public UserInfoSettingMessageHandler(UserInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg != null) {
            // toast提示
            if (msg.what == 1) {
                if (msg.obj != null) {
                    ToastUtil.show(activity, msg.obj.toString());
                }
            } else if (msg.what == 2) {
                UserInfoSettingActivity.triggerRefresh(activity);
            }
        }
        return false;
    }
}
