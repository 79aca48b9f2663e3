/*
 * Runnable that toggles the comment list views from the comment list held by a
 * CommentRequestCallback's activity; unlike CommentListLoadUpdater it leaves the refresh layout
 * and header title untouched.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.tag.activity.NewsCommentListActivity;

final class CommentListVisibilityUpdater implements Runnable {
	private CommentRequestCallback holder;
	
	CommentListVisibilityUpdater(CommentRequestCallback holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		// A null list is treated like an empty one, showing the reply panel and hiding the
		// empty-tip layout.
		if (NewsCommentListActivity.getComments(holder.activity) != null && NewsCommentListActivity.getComments(holder.activity).size() > 0) {
			NewsCommentListActivity.getEmptyTipLayout(holder.activity).setVisibility(View.VISIBLE);
			NewsCommentListActivity.getReplyPanel(holder.activity).setVisibility(View.GONE);
			NewsCommentListActivity.getCommentAdapter(holder.activity).updateComments(NewsCommentListActivity.getComments(holder.activity));
		} else {
			NewsCommentListActivity.getReplyPanel(holder.activity).setVisibility(View.VISIBLE);
			NewsCommentListActivity.getEmptyTipLayout(holder.activity).setVisibility(View.GONE);
		}
	}
}
