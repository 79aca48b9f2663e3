/*
 * Handles a loaded page of comments on the feed detail screen. It always posts message 1 first to
 * end the loading state. On success it either replaces or appends to the comment list and redraws
 * on the UI thread, or, for an empty reply, clears the list on the first page and steps the page
 * index back. A failed request also steps the page index back. A successful reply can then raise
 * the keyboard through a delayed message 2.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.FeedDetailActivity;

import java.util.ArrayList;

public final class FeedDetailCommentCallback implements IVolleyRequestResult {

    /* 所属 Activity */
    final FeedDetailActivity activity;

    /* 是否刷新，如果不刷新则使用分页 */
    private boolean refresh;

    /**
     * 初始化 FeedDetailCommentCallback, 通过指定的 doRefresh 进行刷新
     *
     * @param activity
     * @param doRefresh
     */
    public FeedDetailCommentCallback(FeedDetailActivity activity,
                                     boolean doRefresh) {
        this.activity = activity;
        this.refresh = doRefresh;
    }

    @Override
    public final void onRequestSuccess(boolean success, Object result,
                                       ErrorMessage errorMessage) {
        // 清除 Handler 的等待
        if (FeedDetailActivity.getTimeoutHandler(activity) != null) {
            // Message 1 is handled by FeedDetailHandlerCallback, which clears the loading flag and
            // stops the refresh layout.
            FeedDetailActivity.getTimeoutHandler(activity).obtainMessage(1)
                    .sendToTarget();
        }
        /* 获取评论数据 */
        if (success) { /* 有数据 */
            if (result != null && result instanceof ArrayList) {
                // A refresh or page 1 replaces the list, and later pages append to it. For
                // example, page 3 adds its comments after those of pages 1 and 2.
                if (refresh || FeedDetailActivity.getPageIndex(activity) == 1) {
                    if (FeedDetailActivity.getCommentList(activity) != null) {
                        FeedDetailActivity.getCommentList(activity)
                                .clear();
                    } else { /* 说明是第一次 */
                        // A null list is created on the first load so that the addAll below has a
                        // target.
                        FeedDetailActivity
                                .setCommentList(activity, new ArrayList());
                    }
                }
                /* 添加数据 */
                ArrayList array = (ArrayList) result;
                // The list is filled here, and the adapter redraw is handed to runOnUiThread
                // through FeedDetailCommentsRunnable.
                FeedDetailActivity.getCommentList(activity).addAll(array);
                /* 通知刷新 */
                activity.runOnUiThread(new FeedDetailCommentsRunnable(this));
            } else { /* 服务端无消息 */
                /* 刷新状态需要首页显示空页面 */
                if (refresh
                        || FeedDetailActivity.getPageIndex(activity) == 1) {
                    /* 清除现有集合 */
                    if (FeedDetailActivity.getCommentList(activity) != null) {
                        // A reply that is not a list, on a refresh or page 1, empties the list and
                        // redraws through FeedDetailClearRunnable, leaving an empty screen.
                        FeedDetailActivity.getCommentList(activity)
                                .clear();
                    } else { /* 说明是第一次 */
                        FeedDetailActivity
                                .setCommentList(activity, new ArrayList());
                    }
                    /* 通知刷新 */
                    activity.runOnUiThread(new FeedDetailClearRunnable(this));
                }
                /* 回退页码 */
                FeedDetailActivity.decrementPageIndex(activity);
                /* 显示 没有更多评论 */
                if (FeedDetailActivity.getCommentList(activity) != null
                        && FeedDetailActivity.getCommentList(activity).size() > 0) {
                    // The page index has just been stepped back, for example from 4 to 3. This
                    // toast appears only when earlier comments remain, so an empty first page
                    // shows no toast.
                    ToastUtil.show(activity, "没有更多评论");
                }
            }
            /* 如果 Handler 存在，且需要弹出键盘 */
            if (FeedDetailActivity.getTimeoutHandler(activity) != null
                    && FeedDetailActivity.isKeyboardShown(activity)) {
                // 防止时序问题，重置为 false
                FeedDetailActivity.resetKeyboardFlag(activity, false);
                // Message 2, 500 ms later, focuses the comment box and shows the soft keyboard
                // through FeedDetailHandlerCallback.
                FeedDetailActivity.getTimeoutHandler(activity).sendEmptyMessageDelayed(2, 500L);
            }
        } else { /* 请求失败 */
            /* 回退页码 */
            FeedDetailActivity.decrementPageIndex(activity);
        }
    }
}
