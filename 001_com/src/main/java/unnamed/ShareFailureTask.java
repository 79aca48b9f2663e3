/*
 * Runs on the UI thread after a failed share: it posts what=7 to the activity's timer handler,
 * shows a toast and, for any error code except 1000, closes the share screen.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.main.activity.ShareSelectActivity;

final class ShareFailureTask implements Runnable {
    private ShareCallback owner;
    private IVolleyRequestResult.ErrorMessage message;

    ShareFailureTask(ShareCallback shareCallback, IVolleyRequestResult.ErrorMessage errorMessage) {
        this.owner = shareCallback;
        this.message = errorMessage;
    }

    @Override
    public final void run() {
        if (ShareSelectActivity.getSearchHandler(owner.activity) != null) {
            ShareSelectActivity.getTimerHandler(owner.activity).sendEmptyMessage(7);
        }

        // Code 1000 shows a fixed network toast and leaves the screen open; any other code shows
        // the server's own message and then finishes.
        if (this.message.getErrorCode() == 1000) {
            ToastUtil.show(owner.activity, "网络不给力");
        } else {
            if (this.message.getErrorCode() == -86) {
                // Code -86 sets pendingFlag back to true after ShareCallback has cleared it.
                MyApplication.getInstance().pendingFlag = true;
                ToastUtil.show(owner.activity, this.message.getErrorMsg());
            } else {
                final String errorMsg = message.getErrorMsg();
                ToastUtil.show(owner.activity, errorMsg);
            }
            owner.activity.finish();
        }
    }
}
