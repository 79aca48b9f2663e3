package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.GroupAvatarModifyActivity;

/**
 * The messages of the group avatar screen: 1 shows its text as a toast.
 */
public final class AvatarMessageCallback implements Handler.Callback {

    private final GroupAvatarModifyActivity activity;

    public AvatarMessageCallback(GroupAvatarModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null && msg.what == 1 && msg.obj != null) {
            ToastUtil.show(activity, msg.obj.toString());
            return true;
        }
        return false;
    }
}
