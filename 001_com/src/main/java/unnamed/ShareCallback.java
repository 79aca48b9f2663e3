/*
 * Receives the result of a share request and clears the application's pendingFlag. It then hands
 * the outcome to ShareFailureTask or ShareSuccessTask on the share screen's UI thread, and those
 * tasks read the activity, title and content stored here.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.main.activity.ShareSelectActivity;

public final class ShareCallback implements IVolleyRequestResult {
    final ShareSelectActivity activity;
    final String shareTitle;
    final String shareContent;

    public ShareCallback(ShareSelectActivity dialog, String title, String content) {
        this.activity = dialog;
        this.shareTitle = title;
        this.shareContent = content;
    }

    @Override
    public final void onRequestSuccess(boolean success, Object response, ErrorMessage errorMessage) {
        MyApplication.getInstance().pendingFlag = false;

        if (!success) {
            activity.runOnUiThread(new ShareFailureTask(this, errorMessage));
        } else {
            activity.runOnUiThread(new ShareSuccessTask(this));
        }
    }
}
