/*
 * Pull-to-refresh listener for NewsCommentListActivity that maps the pull gesture to
 * requestMoreComments and the load-more gesture to reloadComments with false.
 */
package unnamed;

import com.evmebex.android.tag.activity.NewsCommentListActivity;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;

public final class CommentListRefreshListener implements PullToRefreshLayout.OnRefreshListener {
	private NewsCommentListActivity activity;
	
	public CommentListRefreshListener(NewsCommentListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh() {
		// The cursor is reset to an empty string first so that requestMoreComments runs with no
		// page cursor.
		NewsCommentListActivity.setPageCursor(activity, "");
		NewsCommentListActivity.requestMoreComments(activity);
	}

	@Override
	public final void onLoadMore() {
		NewsCommentListActivity.reloadComments(activity, false);
	}
}
