package unnamed;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.ToastUtil;

/**
 * Result of checking the friendship before chatting: sending is allowed once the check passes.
 */
public final class FriendCheckListener implements IVolleyRequestResult {

    private final ChatActivity activity;

    public FriendCheckListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        if (activity.isFinishing()) {
            return;
        }
        if (isSuccess) {
            ChatActivity.setCheckState(activity, ChatActivity.CheckState.CheckPass);
            ChatActivity.setSendEnabled(activity, true);
        } else {
            ChatActivity.setCheckState(activity, ChatActivity.CheckState.CheckFail);
            String msg = errorMessage == null ? null : errorMessage.getErrorMsg();
            ToastUtil.show(activity, msg == null || msg.isEmpty() ? "状态异常,请重试" : msg);
        }
    }
}
