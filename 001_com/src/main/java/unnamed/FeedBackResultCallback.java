/*
 * Receives the result of the feedback submission request. It first asks the UI handler to close
 * the progress dialog, then cancels and clears the static feedback service. It then reports the
 * outcome as a what 1 message to the activity's handler, the kind FeedBackHandler shows as a
 * toast. Only a successful request with error code 0 finishes the activity. Every other case shows
 * either the server's error text or a fixed failure text and leaves the screen open.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.main.activity.FeedBackActivity;

public final class FeedBackResultCallback
    implements IVolleyRequestResult
{

    private FeedBackActivity activity;

    public FeedBackResultCallback(FeedBackActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onRequestSuccess(boolean flag, Object obj, ErrorMessage errormessage)
    {
        if (FeedBackActivity.getProgressDialog(activity) != null)
        {
            // Message 7 is sent only when a progress dialog exists. Its meaning is left to the UI
            // handler.
            FeedBackActivity.getUiHandler(activity).sendEmptyMessage(7);
        }
        if (FeedBackActivity.getFeedBackService() != null)
        {
            // Cancelling and nulling the service means no request stays referenced once this
            // result has arrived.
            FeedBackActivity.getFeedBackService().cancel();
            FeedBackActivity.setFeedBackService(null);
        }
        if (flag)
        {
            // A success flag with error code 0 posts the fixed success text, then finishes the
            // activity even when no handler is set.
            if (errormessage != null && errormessage.getErrorCode() == 0)
            {
                if (FeedBackActivity.getHandler(activity) != null)
                {
                    FeedBackActivity.getHandler(activity).obtainMessage(1, "\u53CD\u9988\u6210\u529F\uFF0C\u8C22\u8C22\u60A8\u7684\u5EFA\u8BAE\uFF01").sendToTarget();
                }
                activity.finish();
            } else
            if (errormessage != null)
            {
                // A success flag with a nonzero code shows the server's message. A success flag
                // with no error object shows the fixed failure text instead.
                if (FeedBackActivity.getHandler(activity) != null)
                {
                    FeedBackActivity.getHandler(activity).obtainMessage(1, errormessage.getErrorMsg()).sendToTarget();
                    return;
                }
            } else
            if (FeedBackActivity.getHandler(activity) != null)
            {
                FeedBackActivity.getHandler(activity).obtainMessage(1, "\u53CD\u9988\u5931\u8D25").sendToTarget();
                return;
            }
        } else
        if (errormessage != null)
        {
            // A failed request uses the same fallback order: the server's message when one is
            // present, otherwise the fixed failure text.
            if (FeedBackActivity.getHandler(activity) != null)
            {
                FeedBackActivity.getHandler(activity).obtainMessage(1, errormessage.getErrorMsg()).sendToTarget();
                return;
            }
        } else
        if (FeedBackActivity.getHandler(activity) != null)
        {
            FeedBackActivity.getHandler(activity).obtainMessage(1, "\u53CD\u9988\u5931\u8D25").sendToTarget();
            return;
        }
    }
}
