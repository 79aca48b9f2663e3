/*
 * Handler callback for the tag screen. Message what 1 shows msg.obj as a toast, what 2 writes it
 * into the impression tip view, and any other code or a null obj is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.SetGroupTagActivity;

public final class GroupTagMessageHandler implements Handler.Callback {
    private SetGroupTagActivity activity;

    public GroupTagMessageHandler(final SetGroupTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj != null) {
                    ToastUtil.show(this.activity, msg.obj.toString());
                }
                break;
            case 2:
                if (msg.obj != null && SetGroupTagActivity.getImpressionTipView(this.activity) != null) {
                    SetGroupTagActivity.getImpressionTipView(this.activity).setText(msg.obj.toString());
                }
                break;
        }

        // Returning false lets the Handler's own handleMessage still run after this callback.
        return false;
    }
}
