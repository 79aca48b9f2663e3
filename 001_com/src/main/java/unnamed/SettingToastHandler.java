/*
 * Shows the text of each what 2 message with a non-null obj as a toast on the settings screen, and
 * ignores all other messages. It returns false, so the Handler's own handleMessage also runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.SettingActivity;

public final class SettingToastHandler implements Handler.Callback {
    private SettingActivity activity;
    public SettingToastHandler(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final boolean handleMessage(Message msg) {
        if(msg != null && msg.what == 2 && msg.obj != null){
            ToastUtil.show(this.activity, msg.obj.toString());
        }
        return false;
    }
}
