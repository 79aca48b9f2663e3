package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.GroupNameModifyActivity;

/**
 * The messages of the group name editor: 1 shows its text as a toast, 2 shows its number as the
 * typed length against the limit.
 */
public final class NameModifyHandler extends Handler {

    private final GroupNameModifyActivity activity;

    public NameModifyHandler(GroupNameModifyActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj != null) {
            ToastUtil.show(activity, msg.obj.toString());
        } else if (msg.what == 2 && msg.obj != null && GroupNameModifyActivity.getCounterView(activity) != null) {
            GroupNameModifyActivity.getCounterView(activity).setText(
                    msg.obj + "/" + GroupNameModifyActivity.getMaxLength(activity));
        }
    }
}
