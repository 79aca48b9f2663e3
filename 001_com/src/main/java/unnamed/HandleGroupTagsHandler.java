/*
 * A Handler.Callback for HandleGroupTagsActivity. what 1 toasts msg.obj's text when obj is
 * non-null, what 2 refreshes the tag views, and any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.HandleGroupTagsActivity;

public final class HandleGroupTagsHandler implements Handler.Callback {
    private HandleGroupTagsActivity activity;

    public HandleGroupTagsHandler(HandleGroupTagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (msg.obj != null)
                ToastUtil.show(activity, msg.obj.toString());
        } else if (msg.what == 2) {
            HandleGroupTagsActivity.refreshTagViews(activity);
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

}
