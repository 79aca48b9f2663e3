/*
 * Receives the feed detail request result. It stores the parsed FeedDetailEntity on the activity
 * and applies it to the screen, or shows a failure toast.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.entitys.FeedDetailEntity;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class FeedDetailRequestCallback implements IVolleyRequestResult {
    private FeedDetailActivity activity;

    public FeedDetailRequestCallback(FeedDetailActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object data, IVolleyRequestResult.ErrorMessage error) {
        // Message 1 goes to the timeout handler first, whatever the result, as long as that
        // handler exists.
        if(FeedDetailActivity.getTimeoutHandler(activity)!=null){
            FeedDetailActivity.getTimeoutHandler(activity).sendEmptyMessage(1);
        }

        // The page index is reset to 1 on every reply, success or failure.
        FeedDetailActivity.resetPageIndex(activity, 1);
        if(result) {
            // A successful result whose data is null or not a FeedDetailEntity is reported with
            // the same toast as a failed request.
            if (data != null && data instanceof FeedDetailEntity) {
                FeedDetailActivity.setFeedDetail(activity, (FeedDetailEntity) data);
                FeedDetailActivity.applyFeedDetail(activity, FeedDetailActivity.getFeedDetail(activity));
            } else {
                ToastUtil.show(activity, "获取动态详情失败");
            }
        }else{
            ToastUtil.show(activity, "获取动态详情失败");
        }
    }
}
