/*
 * Redraws the comment-order header on the feed detail screen, then sends message 6 through a
 * handler. Order 0 selects one text and tag image, and any other value selects the alternative
 * pair.
 */
package unnamed;

import com.evmebex.android.moments.activity.FeedDetailActivity;

/**
 * Class: FeedDetailLikeStateUpdater
 * <p>
 * Description: 评论排序方式显示更新
 * </p>
 */
public final class FeedDetailLikeStateUpdater implements Runnable {

    /* 所属Activity */
    private FeedDetailActivity activity;

    /**
     * Initialize FeedDetailLikeStateUpdater.
     *
     * @param activity
     */
    public FeedDetailLikeStateUpdater(FeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only 0 is tested, so every non-zero order shares the second text and icon.
        if (FeedDetailActivity.getCommentOrder(activity) == 0) {
            FeedDetailActivity.getHeaderText(activity).setText(
                    activity.getString(2131296655));
            FeedDetailActivity.getTagView(activity).setImageResource(
                    2130837927);
        } else {
            FeedDetailActivity.getHeaderText(activity).setText(
                    activity.getString(2131296656));
            FeedDetailActivity.getTagView(activity).setImageResource(
                    2130837928);
        }
        /* 如果 Handler 不为空 */
        if (FeedDetailActivity.getRefreshHandler(activity) != null) {
            // Message 6 is sent only after the header text and icon are updated.
            FeedDetailActivity.getLoadHandler(activity).sendEmptyMessage(6);
        }
    }
}
