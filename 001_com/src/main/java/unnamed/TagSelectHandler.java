/*
 * Handles selection-screen messages by their what value. A what 2 message restyles the join button
 * from the selected tag count, and a what 1 message toasts its obj. With nothing selected, the
 * button shows a prompt and one background. With at least one tag selected, it shows the join text
 * and another background.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.SelectAndJoinTagActivity;

public final class TagSelectHandler implements Handler.Callback {
    private SelectAndJoinTagActivity activity;
    public TagSelectHandler(SelectAndJoinTagActivity activity) {
        super();
        this.activity = activity;
    }

    public final boolean handleMessage(Message msg) {
        if(msg.what == 2) {
            // A null selection list counts like an empty one, so the prompt shows before any
            // selection exists.
            if (SelectAndJoinTagActivity.getSelectedTags(this.activity) == null || SelectAndJoinTagActivity.getSelectedTags(this.activity).size() <= 0) {
                SelectAndJoinTagActivity.getJoinButton(this.activity).setText("兄弟给个面子，至少选一个");
                SelectAndJoinTagActivity.getJoinButton(this.activity).setBackgroundDrawable(this.activity.getResources().getDrawable(2130837531));
            } else {
                SelectAndJoinTagActivity.getJoinButton(this.activity).setText("一键加入");
                SelectAndJoinTagActivity.getJoinButton(this.activity).setBackgroundDrawable(this.activity.getResources().getDrawable(2130837580));
            }
        } else {
            if(msg.what == 1) {
                if(msg.obj != null){
                    ToastUtil.show(this.activity, msg.obj.toString());
                }
            }
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
