/*
 * Deletes the current chat user as a friend after confirmation. It needs a network connection and
 * reports the outcome through FriendDeleteCallback.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.ToastUtil;

public final class FriendDeleteClickListener
        implements View.OnClickListener {
    /**
     * Package-private so the callback can reach the activity through this listener.
     */
    final ChatDetailActivity activity;

    public FriendDeleteClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (ChatDetailActivity.getDialog(activity) != null) {
            ChatDetailActivity.getDialog(activity).dismiss();
        }
        MyApplication.getInstance();
        if (MyApplication.checkNetworkConnected(activity)) {
            try {
                if (ChatDetailActivity.getFriendDialog(activity) != null) {
                    // Message 6 goes out before the delete starts, when the friend dialog exists.
                    ChatDetailActivity.getFriendHandler(activity).sendEmptyMessage(6);
                }
                FriendManager.deleteFriend(activity, ChatDetailActivity.getUserId(activity), new FriendDeleteCallback(this));
            } catch (Exception e) {
                ChatDetailActivity.getFriendLogger(activity).e(e.getMessage());

                ToastUtil.show(activity, R.drawable.popup_not_ok, "好友删除失败");
            }
        }
    }
}
