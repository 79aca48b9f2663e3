/*
 * Handler callback for the feed detail screen. Message 1 ends loading: it clears the loading flag,
 * forwards message 7 and stops the refresh layout's refresh and load-more indicators. Message 2
 * focuses the comment box and shows the soft keyboard.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class FeedDetailHandlerCallback implements Handler.Callback {

    /* 所属Activity */
    private FeedDetailActivity activity;

    /**
     * Initialize FeedDetailHandlerCallback.
     *
     * @param activity
     */
    public FeedDetailHandlerCallback(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message != null) { /* 结束加载 */
            if (message.what == 1) {
                // The loading flag is cleared before any null-checked view work, so it resets even
                // when those views are absent.
                FeedDetailActivity.resetLoading(activity, false);
                if (FeedDetailActivity.getUiHandler(activity) != null) {
                    FeedDetailActivity.getFeedHandler(activity).sendEmptyMessage(7);
                }
                // Both indicators are stopped, because message 1 ends either a pull refresh or a
                // load-more.
                if (FeedDetailActivity.getRefreshLayout(activity) != null) {
                    FeedDetailActivity.getRefreshLayout(activity).stopRefreshing();
                    FeedDetailActivity.getRefreshLayout(activity)
                            .stopLoading();
                }
            }
            /* 弹出键盘 */
            if (message.what == 2) {
                // Focus is requested before showSoftInput, which opens the keyboard for that
                // field. The manager and the field must both be non-null.
                if (FeedDetailActivity.getInputMethodManager(activity) != null && FeedDetailActivity.getCommentEditText(activity) != null) {
                    FeedDetailActivity.getCommentEditText(activity).requestFocus();
                    FeedDetailActivity
                            .getInputMethodManager(activity)
                            .showSoftInput(FeedDetailActivity.getCommentEditText(activity),
                                    0);
                }
            }
        }
        // Returning false lets the Handler's own handleMessage see every message too.
        return false;
    }
}
