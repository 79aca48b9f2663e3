/*
 * Receives the result of a friend delete started by FriendDeleteClickListener and reports it with
 * a toast.
 */
package unnamed;

import android.annotation.TargetApi;

import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.core.utils.ToastUtil;

/**
 * This annotation only marks the API level for lint checks.
 */
@TargetApi(16)
public class FriendDeleteCallback
        implements FriendManager.FriendActionCallback {
    private FriendDeleteClickListener owner;

    FriendDeleteCallback(FriendDeleteClickListener self) {
        this.owner = self;
    }

    @Override
    public final void onResult(boolean success, String response) {
        if (ChatDetailActivity.getRemoveDialog(owner.activity) != null) {
            // Message 7 goes out before the toast, whether or not the delete succeeded, whenever
            // the remove dialog exists.
            ChatDetailActivity.getRemoveHandler(owner.activity).sendEmptyMessage(7);
        }
        if (!success)
            ToastUtil.show(owner.activity, R.drawable.popup_not_ok, "好友删除失败");
        else
            ToastUtil.show(owner.activity, R.drawable.popup_ok, "好友删除成功");
    }
}
