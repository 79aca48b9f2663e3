package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.common.SetSingleLineTextActivity;
import com.evmebex.android.core.utils.ToastUtil;

/**
 * SingleLineText页面的消息分发处理器: what 1 toasts a prompt, what 2 shows the length against the maximum
 */
public final class SingleLineTextHandler extends Handler {
    private SetSingleLineTextActivity activity;

    public SingleLineTextHandler(SetSingleLineTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                // what 1 shows msg.obj as a toast.
                case 1:
                    //显示提示
                    if (msg.obj != null) {
                        ToastUtil.show(activity, msg.obj.toString());
                    }
                    break;
                // what 2 shows the current length against the maximum, e.g. "5/" followed by
                // getMaxLength; a null obj leaves the counter unchanged.
                case 2:
                    if (msg.obj != null) {
                        SetSingleLineTextActivity.getCountView(activity).setText(msg.obj.toString() + "/" + SetSingleLineTextActivity.getMaxLength(activity));
                    }
                    break;
            }
        }
    }
}
