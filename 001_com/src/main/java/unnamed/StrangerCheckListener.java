package unnamed;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.ToastUtil;

/**
 * Result of checking the permission to chat with a stranger before chatting: sending is allowed once the check passes.
 */
public final class StrangerCheckListener implements IVolleyRequestResult {

    private final ChatActivity activity;

    public StrangerCheckListener(ChatActivity activity) {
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
