/*
 * Handler callback for the image chooser that shows the message's obj as a toast for code 1 and
 * ignores every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.chat.activity.ChatImgChooseActivity;
import com.evmebex.android.core.utils.ToastUtil;

public final class ChatImgChooseHandler implements Handler.Callback {
    private ChatImgChooseActivity activity;

    public ChatImgChooseHandler(ChatImgChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj != null) {
                    // Concatenating with an empty string turns any obj into its toString text.
                    ToastUtil.show(activity, "" + msg.obj);
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage still run.
        return false;
    }

}
