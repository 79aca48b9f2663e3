/*
 * Handles the result of posting a news comment for NewsCommentListActivity. It first clears the
 * stored comment service and sends message 7 if the handler exists. On success it posts
 * CommentClearTask, records the total count, appends a returned FeedCommentEntity, posts
 * CommentHintTask and resets the reply target. On failure it only toasts.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.TagNewsCommentService;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.tag.activity.NewsCommentListActivity;

/**
 * 评论结果回调
 *
 */
public final class NewsCommentResultCallback implements IVolleyRequestResult {

	final NewsCommentListActivity activity;

	public NewsCommentResultCallback(NewsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRequestSuccess(boolean result, Object obj,
			ErrorMessage error) {
		// 清除评论service
		NewsCommentListActivity.clearCommentRequest(activity, (TagNewsCommentService) null);
		if (NewsCommentListActivity.getSendHandler(activity) != null) {
			NewsCommentListActivity.getCloseHandler(activity)
					.sendEmptyMessage(7);
		}
		if (result) {
			activity.runOnUiThread(new CommentClearTask(this));
			// A successful result without a FeedCommentEntity still runs both UI tasks and clears
			// the reply target, but it adds nothing to the list and shows no success toast.
			if ( (obj != null)
					&& obj instanceof FeedCommentEntity) {
				FeedCommentEntity entity = (FeedCommentEntity) obj;
				if (entity != null) {
					NewsCommentListActivity.setTotalCommentCount(activity,
							entity.getComments_total());
					NewsCommentListActivity.appendComment(activity, entity);
				}
				ToastUtil.show(activity, "评论成功");
			}
			activity.runOnUiThread(new CommentHintTask(this));
			NewsCommentListActivity.setReplyTarget(activity, "");
		} else {
			ToastUtil.show(activity, "评论失败");
		}
	}
}
