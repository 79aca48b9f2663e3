package unnamed;

import com.evmebex.android.chat.activity.TagMatchActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.ToastUtil;

/**
 * The matched chat could not be opened: the server's message is shown.
 */
public final class ShowErrorRunnable implements Runnable {

    private final TagMatchActivity activity;
    private final IVolleyRequestResult.ErrorMessage errorMessage;

    public ShowErrorRunnable(TagMatchActivity activity, IVolleyRequestResult.ErrorMessage errorMessage) {
        this.activity = activity;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        String msg = errorMessage == null ? null : errorMessage.getErrorMsg();
        ToastUtil.show(activity, msg == null || msg.isEmpty() ? "匹配失败，请重试" : msg);
    }
}
