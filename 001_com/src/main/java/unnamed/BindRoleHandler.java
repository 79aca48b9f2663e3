/*
 * Handler callback for AllBindRoleActivity that reacts only to message 1: it closes the loading
 * dialog and, when msg.obj is present, shows its text as a toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.AllBindRoleActivity;

    public final class BindRoleHandler implements Handler.Callback{

    private AllBindRoleActivity activity;

    public BindRoleHandler(AllBindRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
    if (msg != null && msg.what == 1) {
        activity.dismissLoadingDialog();
        if (msg.obj != null) {
            ToastUtil.show(activity, msg.obj.toString());
        }
    }
    // Returning false lets the Handler's own handleMessage run as well for every message,
    // including 1.
    return false;
}
}
