/*
 * Handler callback for the group settings screen: message 1 shows its obj as a toast, and message
 * 2 redraws the group details.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.SettingPersonalGroupActivity;

/**
 * 群资料界面Handler callback内部类.
 */
public final class SettingHandlerCallback implements Handler.Callback {
    private SettingPersonalGroupActivity activity;

    public SettingHandlerCallback(SettingPersonalGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null message is ignored.
        if (msg == null) {
            return false;
        }
        // 根据不同的信息类型进行分发
        switch (msg.what) {
            case 1:
                // 如果是弹出提示信息, 则在屏幕上显示指定的信息
                if (msg.obj != null) {
                    // Appending "" turns any obj type into its string form.
                    ToastUtil.show(activity, msg.obj + "");
                }
                break;
            case 2:
                // 如果是群详情, 则更新界面上显示的群详情内容
                SettingPersonalGroupActivity.refreshViews(activity);
                break;
        }
        // false is returned for every message, so the Handler's own handleMessage still runs
        // afterwards.
        return false;
    }
}
