/*
 * Runnable that redraws the comment list screen from the activity's current state: first the
 * header text, then which of two panels is visible and the adapter's data. Every value is read
 * through static accessors on NewsCommentListActivity, using the activity field of the callback
 * passed in.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.tag.activity.NewsCommentListActivity;

final class NewsCommentListRefresher implements Runnable {
	private CommentRequestCallback holder;
	
	NewsCommentListRefresher(CommentRequestCallback holder) {
		this.holder = holder;
	}
	
	@Override
	public final void run() {
		// A null or empty total count falls back to the fixed header label; the header view can be
		// null, so each branch checks it before setting text.
		if (!StringUtils.isEmptyOrNull(NewsCommentListActivity.getTotalCommentCount(holder.activity))) {
			if (NewsCommentListActivity.getHeaderTitle(holder.activity) != null) {
				NewsCommentListActivity.getHeaderTitle(holder.activity).setText(NewsCommentListActivity.getTotalCommentCount(holder.activity));
			}
		} else {
			if (NewsCommentListActivity.getHeaderTitle(holder.activity) != null) {
				NewsCommentListActivity.getHeaderTitle(holder.activity).setText("评论");
			}
		}
		// With at least one comment, the empty-tip layout is shown, the reply panel hidden and the
		// list handed to the adapter; a null or empty list swaps the two visibilities and leaves
		// the adapter untouched.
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
