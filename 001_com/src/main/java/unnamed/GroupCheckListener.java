package unnamed;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.ToastUtil;

/**
 * Result of checking the group membership before chatting: sending is allowed once the check passes.
 */
public final class GroupCheckListener implements IVolleyRequestResult {

    private final ChatActivity activity;

    public GroupCheckListener(ChatActivity activity) {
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
            ToastUtil.show(activity, msg == null || msg.isEmpty() ? "该群状态异常" : msg);
        }
    }
}
