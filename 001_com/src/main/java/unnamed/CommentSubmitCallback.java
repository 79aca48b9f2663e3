/*
 * Receives the result of a news comment submission for a NewsDetailWebViewActivity. It first drops
 * the activity's comment service reference and, when a main handler exists, sends message 2 to the
 * UI handler. On success it posts CommentInputClearer and CommentHintSetter to the UI thread and,
 * when the result is a FeedCommentEntity, sends message 3 carrying the comment total and shows a
 * success toast. On failure it sends message 1, but only when an error message was supplied.
 */
package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.TagNewsCommentService;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

public final class CommentSubmitCallback implements IVolleyRequestResult {
	final NewsDetailWebViewActivity activity;
	
	public CommentSubmitCallback(NewsDetailWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRequestSuccess(boolean success, Object objects, ErrorMessage errMsg) {
		NewsDetailWebViewActivity.clearCommentService(activity, (TagNewsCommentService)null);
		if (NewsDetailWebViewActivity.getMainHandler(activity) != null) {
			NewsDetailWebViewActivity.getUiHandler(activity).sendEmptyMessage(2);
		}
		if (success) {
			activity.runOnUiThread(new CommentInputClearer(this));
			if (objects != null && (objects instanceof FeedCommentEntity)) {
				FeedCommentEntity comment = (FeedCommentEntity)objects;
				if (NewsDetailWebViewActivity.getHandler(activity) != null && comment != null) {
					NewsDetailWebViewActivity.getHandler(activity).obtainMessage(3, comment.getComments_total()).sendToTarget();
				}
				ToastUtil.show(activity, "评论成功");
			}
			activity.runOnUiThread(new CommentHintSetter(this));
		} else {
			if (NewsDetailWebViewActivity.getHandler(activity) != null && errMsg != null) {
				NewsDetailWebViewActivity.getHandler(activity).obtainMessage(1).sendToTarget();
			}
		}
	}
}
