/*
 * Handles the confirm button of the comment-report dialog. It first closes the dialog. When the
 * network is up and both the feed id and the selected comment's id are present, it sends a
 * comment-report request through the service manager with the current user's credentials. Only one
 * such request is held, in a shared static field, so a new click replaces any earlier one.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.FeedCommentReportService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.entitys.FeedCommentEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.moments.activity.FeedDetailActivity;

final class ConfirmCommentReportClickListener implements View.OnClickListener {
	private CommentReportClickListener parent;

	ConfirmCommentReportClickListener(CommentReportClickListener commentReportClickListener) {
		this.parent = commentReportClickListener;
	}

	@Override
	public final void onClick(View view) {
		if (FeedDetailActivity.getReportDialogOnConfirm(this.parent.activity) != null) {
			FeedDetailActivity.getReportDialogToConfirm(this.parent.activity).dismiss();
		}
		// With no connection, no request is built and only the network toast is shown.
		if (SysUtils.isNetWorkConnected(this.parent.activity)) {
			// A null or empty value at any step skips the request: feed info, feed id, the list
			// entry, its comment info, or the comment id. The stored position must be a valid
			// index into the comment list.
			if (!(FeedDetailActivity.getFeedInfo(this.parent.activity) == null
					|| StringUtils.isEmptyOrNull(FeedDetailActivity.getFeedInfo(this.parent.activity).getId())
					|| FeedDetailActivity.getCommentList(this.parent.activity).get(this.parent.position) == null
					|| ((FeedCommentEntity) FeedDetailActivity.getCommentList(this.parent.activity)
							.get(this.parent.position)).getCommentinfo() == null
					|| StringUtils.isEmptyOrNull(((FeedCommentEntity) FeedDetailActivity
							.getCommentList(this.parent.activity).get(this.parent.position))
									.getCommentinfo().getId()))) {
				FeedDetailActivity feedDetailActivity = this.parent.activity;
				String id = FeedDetailActivity.getFeedInfo(this.parent.activity).getId();
				String id2 = ((FeedCommentEntity) FeedDetailActivity.getCommentList(this.parent.activity)
						.get(this.parent.position)).getCommentinfo().getId();
				// A request still held from an earlier click is cancelled and dropped before the
				// new one is stored, so only the latest report stays active.
				if (R.feedCommentReportService != null) {
					R.feedCommentReportService.cancel();
					R.feedCommentReportService = null;
				}
				R.feedCommentReportService = new FeedCommentReportService(feedDetailActivity);
				// Parameter order is user id, user key, feed id, then comment id.
				R.feedCommentReportService.setParams(MyApplication.getInstance().getUserId2(),
						MyApplication.getInstance().getUserKey(), id, id2);
				// Nothing in this method waits on or reads the response. The request is queued and
				// the method moves straight on.
				R.feedCommentReportService.setCallback(new NoOpVolleyRequestCallback());
				ServiceManager.getInstance(feedDetailActivity).addRequest(R.feedCommentReportService);
			}
			ToastUtil.show(this.parent.activity, 2130837820, "\u4e3e\u62a5\u6210\u529f");
			return;
		}
		ToastUtil.show(this.parent.activity, "\u7f51\u7edc\u4e0d\u7ed9\u529b");
	}
}
