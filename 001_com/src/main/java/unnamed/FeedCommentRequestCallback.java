/*
 * Handles the reply to posting a comment on the feed detail screen. On success it clears the input
 * field and hides the keyboard, adds the returned comment, restores the default hint and resets
 * the reply id to an empty string. On failure it shows a toast with the error message.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.FeedDetailActivity;

public final class FeedCommentRequestCallback
        implements IVolleyRequestResult {
    /**
     * Package-visible so the clear and hint runnables can reach the screen through this callback.
     */
    final FeedDetailActivity activity;

    public FeedCommentRequestCallback(FeedDetailActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onRequestSuccess(boolean result, Object data, IVolleyRequestResult.ErrorMessage error) {
        if(FeedDetailActivity.getSendHandler(activity)!=null){
            FeedDetailActivity.getRequestHandler(activity).sendEmptyMessage(7);
        }
        if(result){
            activity.runOnUiThread(new FeedCommentClearRunnable(this));
            // The comment is added and the success toast shown only when data is a
            // FeedCommentEntity. The input is cleared in either case.
            if(data!=null && data instanceof FeedCommentEntity){
                FeedDetailActivity.addComment(activity, (FeedCommentEntity)data);
                ToastUtil.show(activity, "评论成功");
            }
            activity.runOnUiThread(new FeedCommentHintRunnable(this));

            FeedDetailActivity.setReplyToId(activity, "");
        }else{
            ToastUtil.show(activity, "评论失败"+error.getErrorMsg());
        }
    }
}
